/*
 * Lets the data-entry request report back in one of three ways: success with the parsed model,
 * failure with the server's message, or no connection.
 */
package com.evrefen.zmealplanner.mvvm.ui.registration.callback

import com.evrefen.zmealplanner.mvvm.ui.registration.model.DataEntryModel

interface DataEntryCallback {

    fun onDataEntrySuccess(dataEntryModel: DataEntryModel)

    fun onDataEntryUnSuccess(message: String)

    fun onDataEntryInternetError()

}
