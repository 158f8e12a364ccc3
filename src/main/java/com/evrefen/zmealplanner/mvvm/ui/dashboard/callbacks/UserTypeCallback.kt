/*
 * Receives a user-type request's outcome: a parsed response, a server failure message, or lost
 * connectivity.
 */
package com.evrefen.zmealplanner.mvvm.ui.dashboard.callbacks

import com.evrefen.zmealplanner.mvvm.ui.dashboard.models.UserTypeModel

interface UserTypeCallback {
    fun onUserTypeSuccess(userTypeModel: UserTypeModel)
    fun onUserTypeUnSuccess(message: String)
    fun onUserTypeInternetError()
}
