/*
 * Receives a logout request's outcome: a parsed response, a server failure message, or lost
 * connectivity.
 */
package com.evrefen.zmealplanner.mvvm.ui.dashboard.callbacks

import com.evrefen.zmealplanner.mvvm.ui.dashboard.models.LogoutModel

interface LogoutCallback {
    fun onLogoutSuccess(logoutModel: LogoutModel)
    fun onLogoutUnSuccess(message: String)
    fun onLogoutInternetError()
}
