/*
 * Robolectric tests of the registration screen. They cover a sign-up reached from the login
 * screen, the form checks that refuse a sign-up before any session exists, and a sign-up with an
 * email that is already taken. Each test fills the three fields and presses the sign-up button
 * through signUp. It then judges the outcome by the screen started next, the dialog text and
 * LoginManager's session.
 */
package com.evrefen.zmealplanner

import com.evrefen.zmealplanner.common.helpers.LoginManager
import com.evrefen.zmealplanner.mvvm.ui.login.LoginActivity
import com.evrefen.zmealplanner.mvvm.ui.registration.DataEntryActivity
import com.evrefen.zmealplanner.mvvm.ui.registration.RegisterActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest : AppTest() {

    /**
     * Email, password and confirmation are typed in that order and the button is pressed last, so
     * each call is one full submission of the form.
     */
    private fun signUp(activity: RegisterActivity, email: String, password: String, confirmation: String) {
        type(activity, R.id.edtTextEmail, email)
        type(activity, R.id.edtTextPassword, password)
        type(activity, R.id.edtTextConfirmPassword, confirmation)
        click(activity, R.id.btnSignUp)
    }

    @Test
    fun signsUpFromLoginAndOpensProfile() {
        val login = start(LoginActivity::class.java)
        click(login, R.id.txtViewSignUp)
        val activity = startNext(login, RegisterActivity::class.java)
        // The nanoTime suffix gives every run a fresh address, so this sign-up is not refused as
        // already registered, which takenEmailShowsServerMessage shows happens for a used email.
        signUp(activity, "new" + System.nanoTime() + "@mail.example", "secret1", "secret1")
        // Registration counts as done only once this screen is finishing, and only then is the
        // DataEntryActivity it started opened.
        waitUntil { activity.isFinishing }
        startNext(activity, DataEntryActivity::class.java)
        assertTrue(LoginManager.isLoggedIn())
        assertEquals("no", LoginManager.getUserData().data!!.isPremium)
    }

    @Test
    fun checksFieldsBeforeCalling() {
        val activity = start(RegisterActivity::class.java)
        signUp(activity, "", "", "")
        // The cases go from an empty email, to "new@mail" without the ".example" part the next
        // case adds, to an empty password, and then to mismatched passwords. Each message
        // therefore names the first check that fails.
        assertEquals("Please enter email.", dialogMessage())
        signUp(activity, "new@mail", "", "")
        assertEquals("Please enter valid email.", dialogMessage())
        signUp(activity, "new@mail.example", "", "")
        assertEquals("Please enter password.", dialogMessage())
        signUp(activity, "new@mail.example", "secret1", "secret2")
        assertEquals("Password and confirm password do not match.", dialogMessage())
        // None of the four refused submissions may leave a session behind.
        assertFalse(LoginManager.isLoggedIn())
    }

    @Test
    fun takenEmailShowsServerMessage() {
        val email = signedUpUser().data!!.email!!
        // The account from signedUpUser is logged out first, so the register screen opens with no
        // session and the final isLoggedIn check shows the refused sign-up did not start one.
        LoginManager.logoutUser()
        signUp(start(RegisterActivity::class.java), email, "secret1", "secret1")
        // This message appears only after the reply to the sign-up arrives, so the test waits for
        // it instead of reading the dialog at once.
        waitUntil { dialogMessage() == "This email is already registered." }
        assertFalse(LoginManager.isLoggedIn())
    }
}
