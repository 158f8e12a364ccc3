/*
 * Covers the reset-password screen reached from login. A known email must finish the screen, show
 * a confirmation toast and return to login. An empty or malformed email must be refused at once,
 * and an address without an account must be refused by the server while the screen stays open.
 * submit() types into the email field and presses submit.
 */
package com.evrefen.zmealplanner

import com.evrefen.zmealplanner.common.helpers.LoginManager
import com.evrefen.zmealplanner.mvvm.ui.forgot_password.ForgotPasswordActivity
import com.evrefen.zmealplanner.mvvm.ui.login.LoginActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordActivityTest : AppTest() {

    private fun submit(activity: ForgotPasswordActivity, email: String) {
        type(activity, R.id.edtTextEmail, email)
        click(activity, R.id.btnSubmit)
    }

    @Test
    fun sendsResetMailAndReturnsToLogin() {
        // Creates an account through the API and keeps its email. The session is then cleared, so
        // the flow starts from the login screen of a logged-out user.
        val email = signedUpUser().data!!.email!!
        LoginManager.logoutUser()
        val login = start(LoginActivity::class.java)
        click(login, R.id.txtViewForgotPassword)
        val activity = startNext(login, ForgotPasswordActivity::class.java)
        submit(activity, email)
        waitUntil { activity.isFinishing }
        assertEquals("A password reset link has been sent to your email.", ShadowToast.getTextOfLatestToast())
        startNext(activity, LoginActivity::class.java)
    }

    @Test
    fun checksEmailThenShowsRefusal() {
        val activity = start(ForgotPasswordActivity::class.java)
        submit(activity, "")
        assertEquals("Please enter email.", dialogMessage())
        submit(activity, "nobody")
        assertEquals("Please enter valid email.", dialogMessage())
        // nanoTime makes the address different on every run, so no account can exist for it.
        submit(activity, "nobody" + System.nanoTime() + "@mail.example")
        // This refusal comes from the server reply, so the test waits for it rather than reading
        // it right away.
        waitUntil { dialogMessage() == "No account found for this email." }
        assertFalse(activity.isFinishing)
    }
}
