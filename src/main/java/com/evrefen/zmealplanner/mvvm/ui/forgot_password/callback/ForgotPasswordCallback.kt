/*
 * Declares the three outcomes a forgot-password request reports: no connection, a parsed success
 * model, or a failure message.
 */
package com.evrefen.zmealplanner.mvvm.ui.forgot_password.callback

import com.evrefen.zmealplanner.mvvm.ui.forgot_password.model.ForgotPasswordModel

interface ForgotPasswordCallback
{
    fun onForgotPasswordInternetError()

    fun onForgotPasswordSuccess(forgotPasswordModel: ForgotPasswordModel)

    fun onForgotPasswordUnSuccess(message: String)

}
