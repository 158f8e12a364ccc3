/*
 * Handles the sign-in screen. onCreate wires three buttons, to log in, to open sign-up and to open
 * the forgot-password screen. A login tap copies the typed email and password into fields,
 * validates them, then asks CommonViewModel for a login response together with the device ID,
 * showing progress until a non-null response arrives. The response goes to the LoginCallback
 * methods this class implements: a true status saves the session and opens the dashboard, a false
 * one shows the server message, and a NoInternetException opens a retry dialog that repeats the
 * whole tap.
 */
package com.evrefen.zmealplanner.mvvm.ui.login

import android.content.Intent
import android.os.Bundle
import android.provider.Settings

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.evrefen.zmealplanner.R
import com.evrefen.zmealplanner.common.Utility.Utils
import com.evrefen.zmealplanner.common.helpers.AlertDialogHelper
import com.evrefen.zmealplanner.common.helpers.LoginManager
import com.evrefen.zmealplanner.common.helpers.Progress
import com.evrefen.zmealplanner.common.interfaces.OnClickInterface
import com.evrefen.zmealplanner.common.requestresponse.ApiAdapter
import com.evrefen.zmealplanner.mvvm.ui.dashboard.DashboardActivity
import com.evrefen.zmealplanner.mvvm.ui.forgot_password.ForgotPasswordActivity
import com.evrefen.zmealplanner.mvvm.ui.login.callback.LoginCallback
import com.evrefen.zmealplanner.mvvm.ui.login.model.LoginModel
import com.evrefen.zmealplanner.mvvm.ui.registration.RegisterActivity
import com.evrefen.zmealplanner.mvvm.ui.terms_condition.TermsConditionActivity
import com.evrefen.zmealplanner.mvvm.view_model.CommonViewModel

import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : AppCompatActivity(), LoginCallback {

    // Filled from the two input fields in onClickLogin on every tap. isValidate and
    // observeViewModelForLogin read them, so neither may run before that assignment.
    lateinit var email: String
    lateinit var password: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        manageClickEvents()
    }

    private fun manageClickEvents() {
        btnLogin.setOnClickListener { onClickLogin() }
        txtViewSignUp.setOnClickListener { openSignuPage() }
        txtViewForgotPassword.setOnClickListener { forgotPasswordEvent() }
    }

    private fun onClickTermsCondition() {
        startActivity(Intent(this, TermsConditionActivity::class.java))
    }

    private fun openSignuPage() {
        startActivity(Intent(this, RegisterActivity::class.java))
    }

    // Reads both fields fresh on each tap, so a retry from the internet-error dialog uses whatever
    // the user has typed since.
    private fun onClickLogin() {
        email = edtTextEmail.text.toString()
        password = edtTextPassword.text.toString()
        if (isValidate()) {
            callLoginApi()
        }
    }

    private fun forgotPasswordEvent() {
        startActivity(Intent(this, ForgotPasswordActivity::class.java))
    }

    private fun callLoginApi() {
        // The device's ANDROID_ID from secure settings is sent along with the credentials.
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        try {
            // getInstance runs before Progress.start, so if it throws NoInternetException no
            // progress indicator has been started when the retry dialog appears.
            ApiAdapter.getInstance(this)
            Progress.start(this)
            val viewModel = ViewModelProviders.of(this).get(CommonViewModel::class.java)
            observeViewModelForLogin(viewModel, deviceId)

        } catch (e: ApiAdapter.Companion.NoInternetException) {
            onLoginInternetError()
        }
    }

    private fun observeViewModelForLogin(viewModel: CommonViewModel, deviceId: String) {

        // A null emission is ignored and leaves the progress indicator running. A non-null one
        // stops it and branches on status, where a null status, or a null message on failure,
        // throws.
        viewModel.getLoginResponse(email, password, deviceId)!!
            .observe(this, Observer { response ->
                if (response != null) {
                    Progress.stop()
                    if (response.status!!) {
                        onLoginSuccess(response)
                    } else {
                        onLoginUnSuccess(response.message!!)
                    }
                }
            })
    }

    // Checks run in order: empty email, malformed email, then empty password. The first failure
    // shows its message and returns false, so at most one dialog appears per tap. For example, an
    // empty email with an empty password shows only the email message.
    private fun isValidate(): Boolean {

        if (Utils.isEmptyOrNull(email)) {
            AlertDialogHelper.showMessage(this, "Please enter email.")
            return false
        }

        if (!Utils.isValidEmail(email)) {
            AlertDialogHelper.showMessage(this, "Please enter valid email.")
            return false
        }


        if (Utils.isEmptyOrNull(password)) {
            AlertDialogHelper.showMessage(this, "Please enter password.")
            return false
        }

        return true
    }

    // Handed to the internet-error dialog. Its click repeats the whole login tap, including
    // validation.
    internal val onRetryLogin = object : OnClickInterface {
        override fun onClick() {
            onClickLogin()
        }
    }

    override fun onLoginInternetError() {
        AlertDialogHelper.alertInternetError(this, onRetryLogin)
    }

    override fun onLoginSuccess(loginModel: LoginModel) {
        // The session is stored before the dashboard starts. finishAffinity then closes this
        // activity and those below it in the task, so pressing back does not return to login.
        LoginManager.createLoginSession(loginModel)

        startActivity(Intent(this, DashboardActivity::class.java))
        finishAffinity()
    }

    override fun onLoginUnSuccess(message: String) {
        AlertDialogHelper.showMessage(this, message)
    }


}
