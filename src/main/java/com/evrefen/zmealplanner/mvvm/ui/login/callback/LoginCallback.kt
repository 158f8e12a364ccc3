/*
 * Reports the three outcomes of a login request: no internet, success, or a failure message from
 * the server.
 */
package com.evrefen.zmealplanner.mvvm.ui.login.callback

import com.evrefen.zmealplanner.mvvm.ui.login.model.LoginModel

interface LoginCallback {

    fun onLoginInternetError()

    fun onLoginSuccess(loginModel: LoginModel)

    fun onLoginUnSuccess(message: String)

}
