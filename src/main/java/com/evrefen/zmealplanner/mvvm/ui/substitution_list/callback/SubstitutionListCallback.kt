/*
 * A substitution-list request ends in one of these: the parsed model, a server message to show, or
 * no connection.
 */
package com.evrefen.zmealplanner.mvvm.ui.substitution_list.callback

import com.evrefen.zmealplanner.mvvm.ui.substitution_list.model.SubstitutionListModel

interface SubstitutionListCallback {
    fun onSubstitutionListSuccess(substitutionListModel: SubstitutionListModel)
    fun onSubstitutionListUnSuccess(message: String)
    fun onSubstitutionListInternetError()
}
