/*
 * Tests the login screen with an account made in signUpThroughApi, which signs up through the API
 * and then logs out, so each test starts logged out with a known email. login() starts a new
 * activity on each call, fills both fields and presses login, then returns the activity for later
 * checks. The tests cover a successful login, a server refusal, the local checks in their order,
 * and a retry after an offline attempt.
 */
package com.evrefen.zmealplanner

import android.content.DialogInterface

import com.evrefen.zmealplanner.common.helpers.LoginManager
import com.evrefen.zmealplanner.mvvm.ui.dashboard.DashboardActivity
import com.evrefen.zmealplanner.mvvm.ui.login.LoginActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : AppTest() {

    private lateinit var email: String

    @Before
    fun signUpThroughApi() {
        email = signedUpUser().data!!.email!!
        LoginManager.logoutUser()
    }

    private fun login(email: String, password: String): LoginActivity {
        val activity = start(LoginActivity::class.java)
        type(activity, R.id.edtTextEmail, email)
        type(activity, R.id.edtTextPassword, password)
        click(activity, R.id.btnLogin)
        return activity
    }

    @Test
    fun logsInAndOpensDashboard() {
        // Uses the password the signed-up account is expected to have.
        val activity = login(email, "secret1")
        waitUntil { activity.isFinishing }
        startNext(activity, DashboardActivity::class.java)
        assertTrue(LoginManager.isLoggedIn())
        assertEquals(email, LoginManager.getUserData().data!!.email)
    }

    @Test
    fun refusalShowsServerMessage() {
        login(email, "wrong")
        // The message text comes from the server's reply, so the test waits for it.
        waitUntil { dialogMessage() == "Invalid email or password." }
        assertFalse(LoginManager.isLoggedIn())
    }

    @Test
    fun showsFirstFailingRule() {
        // Each call starts a fresh screen. The checks run in order (email present, email format,
        // password present), and each must show its dialog before any request is made.
        login("", "")
        assertEquals("Please enter email.", dialogMessage())
        login("not-an-email", "")
        assertEquals("Please enter valid email.", dialogMessage())
        login(email, "")
        assertEquals("Please enter password.", dialogMessage())
        assertFalse(LoginManager.isLoggedIn())
    }

    @Test
    fun noConnectionShowsRetryThatLogsInAgain() {
        lateinit var activity: LoginActivity
        // The attempt fails inside offline. The retry click after the block runs with the
        // connection restored and must complete the login.
        offline {
            activity = login(email, "secret1")
            assertEquals("Please check your internet connection and try again.", dialogMessage())
        }
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        waitUntil { activity.isFinishing }
        startNext(activity, DashboardActivity::class.java)
    }
}
