/*
 * Reports the same three outcomes for signup, except that success delivers a LoginModel rather
 * than a SignupModel.
 */
package com.evrefen.zmealplanner.mvvm.ui.registration.callback

import com.evrefen.zmealplanner.mvvm.ui.login.model.LoginModel

interface SignupCallback {

    fun onSignupSuccess(signupModel: LoginModel)

    fun onSignupUnSuccess(message: String)

    fun onSignupInternetError()

}
