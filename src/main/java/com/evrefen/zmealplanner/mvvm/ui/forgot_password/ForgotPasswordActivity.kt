/*
 * Collects an email, validates it and requests a password reset through CommonViewModel, with a
 * progress indicator shown while waiting. The submit button and the retry action of the
 * no-internet dialog both run clickEvent. It copies the text field into email before validating,
 * so email is set before the view model is queried. A true status shows a toast, opens
 * LoginActivity and closes this screen and the ones below it. A false status shows the server
 * message in a dialog.
 */
package com.evrefen.zmealplanner.mvvm.ui.forgot_password

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.evrefen.zmealplanner.R
import com.evrefen.zmealplanner.common.Utility.Utils
import com.evrefen.zmealplanner.common.helpers.AlertDialogHelper
import com.evrefen.zmealplanner.common.helpers.Progress
import com.evrefen.zmealplanner.common.interfaces.OnClickInterface
import com.evrefen.zmealplanner.common.requestresponse.ApiAdapter
import com.evrefen.zmealplanner.mvvm.ui.forgot_password.callback.ForgotPasswordCallback
import com.evrefen.zmealplanner.mvvm.ui.forgot_password.model.ForgotPasswordModel
import com.evrefen.zmealplanner.mvvm.ui.login.LoginActivity
import com.evrefen.zmealplanner.mvvm.view_model.CommonViewModel

class ForgotPasswordActivity : AppCompatActivity(), ForgotPasswordCallback {

    /**
     * Assigned only in clickEvent; reading it before the first submit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var email : String
    /**
     * Retry goes through clickEvent, so the field is re-read and re-validated instead of reusing
     * the earlier value.
     */
    internal val onRetrySubmit = object : OnClickInterface {
        override fun onClick() {
            clickEvent()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        menageClickEvent()
    }


    private fun menageClickEvent() {
        findViewById<TextView>(R.id.txtViewLogin).setOnClickListener {
            btnLoginClicked()
        }

        findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            clickEvent()
        }
    }

    private fun btnLoginClicked() {
        // Returns to whatever screen launched this one rather than starting a new login screen.
        finish()
    }

    private fun clickEvent() {
        email = findViewById<EditText>(R.id.edtTextEmail).text.toString()

        if (isValidate()) {
            callForgotPasswordApi()
        }

    }

    private fun callForgotPasswordApi() {

        // Only ApiAdapter's NoInternetException is caught; it routes to the retry dialog.
        try {
            ApiAdapter.getInstance(this)
            Progress.start(this)
            // ViewModelProviders.of(this) returns the same CommonViewModel for this activity on
            // every submit.
            val commonViewModel = ViewModelProviders.of(this).get(CommonViewModel::class.java)
            observeViewModelForForgotPassword(commonViewModel)

        } catch (e: ApiAdapter.Companion.NoInternetException) {
            onForgotPasswordInternetError()
        }
    }

    private fun observeViewModelForForgotPassword(viewModel: CommonViewModel) {
        viewModel.getForgotPasswordResponse(email)!!.observe(this, Observer { forgotPasswordModel ->

            if (forgotPasswordModel != null) {
                // The progress indicator is stopped only when a non-null model arrives.
                Progress.stop()

                // status must be present, and message must be present when status is false; !!
                // throws otherwise.
                if (forgotPasswordModel.status!!)
                    onForgotPasswordSuccess(forgotPasswordModel)
                else
                    onForgotPasswordUnSuccess(forgotPasswordModel.message!!)
            }
        })
    }

    private fun isValidate(): Boolean {

        // The empty check runs first, so blank input gets its own prompt instead of the
        // invalid-format one.
        if (Utils.isEmptyOrNull(email)) {
            AlertDialogHelper.showMessage(this, "Please enter email.")
            return false
        } else if (!Utils.isValidEmail(email)) {
            AlertDialogHelper.showMessage(this, "Please enter valid email.")
            return false
        }
        return true
    }

    override fun onForgotPasswordInternetError() {
        AlertDialogHelper.alertInternetError(this, onRetrySubmit)
    }

    override fun onForgotPasswordSuccess(forgotPasswordModel: ForgotPasswordModel) {
        Toast.makeText(this, forgotPasswordModel.message, Toast.LENGTH_SHORT)
                .show()

        startActivity(Intent(this,LoginActivity::class.java))
        // LoginActivity is already started, so it survives, and Back will not return to this
        // screen.
        finishAffinity()
    }

    override fun onForgotPasswordUnSuccess(message: String) {
        AlertDialogHelper.showMessage(this, message)
    }
}
