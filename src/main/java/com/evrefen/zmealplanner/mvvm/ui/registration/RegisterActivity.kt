/*
 * Tapping sign-up rereads the three fields and validates them before anything else runs. Only then
 * does it check connectivity through ApiAdapter, start the progress indicator and observe the view
 * model's sign-up LiveData. A reply with status true is stored as the login session before
 * DataEntryActivity replaces the whole task, and any other reply shows the server's message.
 * Offline, Retry on the no-internet alert runs the whole path again from the fields.
 */
package com.evrefen.zmealplanner.mvvm.ui.registration

import android.content.Intent
import android.os.Bundle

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
import com.evrefen.zmealplanner.mvvm.ui.login.model.LoginModel
import com.evrefen.zmealplanner.mvvm.ui.registration.callback.SignupCallback
import com.evrefen.zmealplanner.mvvm.view_model.CommonViewModel

import kotlinx.android.synthetic.main.activity_register.*

/**
 * Signs a new user up, stores the session and goes on to the profile screen.
 */
class RegisterActivity : AppCompatActivity(), SignupCallback {

    // These are set from the fields on every tap before validation runs. Reading them any earlier
    // throws, since they are lateinit.
    lateinit var email: String
    lateinit var password: String
    lateinit var confirmPassword: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        manageClickEvents()
    }

    private fun manageClickEvents() {
        btnSignUp.setOnClickListener { onClickSignup() }
        txtViewLogin.setOnClickListener { finish() }
    }

    private fun onClickSignup() {
        email = edtTextEmail.text.toString()
        password = edtTextPassword.text.toString()
        confirmPassword = edtTextConfirmPassword.text.toString()
        if (isValidate()) {
            callSignupApi()
        }
    }

    private fun callSignupApi() {
        try {
            // This is called only for its connectivity check. It throws NoInternetException before
            // Progress.start, so an offline tap never leaves the indicator showing.
            ApiAdapter.getInstance(this)
            Progress.start(this)
            val viewModel = ViewModelProviders.of(this).get(CommonViewModel::class.java)
            observeViewModelForSignup(viewModel)
        } catch (e: ApiAdapter.Companion.NoInternetException) {
            onSignupInternetError()
        }
    }

    private fun observeViewModelForSignup(viewModel: CommonViewModel) {
        // The observer skips null values, so the indicator stops only on a real reply. Because
        // status is unwrapped with !!, a reply lacking status throws here instead of reaching the
        // failure branch.
        viewModel.getSignupResponse(email, password)!!
            .observe(this, Observer { response ->
                if (response != null) {
                    Progress.stop()
                    if (response.status!!) {
                        onSignupSuccess(response)
                    } else {
                        onSignupUnSuccess(response.message!!)
                    }
                }
            })
    }

    /**
     * The repository sends the password as its own confirmation, so the two fields are compared
     * here, after the other rules.
     */
    private fun isValidate(): Boolean {
        // Checks stop at the first failure, in this order. For example, an empty email with
        // mismatched passwords reports only "Please enter email."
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

        // This is a plain comparison that does not trim, so "abc" and "abc " count as different
        // here.
        if (password != confirmPassword) {
            AlertDialogHelper.showMessage(this, "Password and confirm password do not match.")
            return false
        }

        return true
    }

    // Retry goes through onClickSignup and not callSignupApi, so edits made while the alert was
    // showing are read and validated again.
    internal val onRetrySignup = object : OnClickInterface {
        override fun onClick() {
            onClickSignup()
        }
    }

    override fun onSignupInternetError() {
        AlertDialogHelper.alertInternetError(this, onRetrySignup)
    }

    override fun onSignupSuccess(signupModel: LoginModel) {
        LoginManager.createLoginSession(signupModel)

        startActivity(Intent(this, DataEntryActivity::class.java))
        // finishAffinity closes this screen and every activity below it in the task, so Back from
        // the profile screen does not return to sign-up or login.
        finishAffinity()
    }

    override fun onSignupUnSuccess(message: String) {
        AlertDialogHelper.showMessage(this, message)
    }
}
