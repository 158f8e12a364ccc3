/*
 * Robolectric tests of where the splash screen leads. It goes to LoginActivity without a session
 * and to DashboardActivity once signedUpUser has created one. startedAfterSplash advances the main
 * looper's clock by hand to pin down when the next screen is started.
 */
package com.evrefen.zmealplanner

import com.evrefen.zmealplanner.common.application.ZMealPlannerApplication
import com.evrefen.zmealplanner.common.helpers.LoginManager
import com.evrefen.zmealplanner.mvvm.ui.dashboard.DashboardActivity
import com.evrefen.zmealplanner.mvvm.ui.login.LoginActivity
import com.evrefen.zmealplanner.mvvm.ui.splash.SplashActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest : AppTest() {

    private fun startedAfterSplash(): String {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // At 1900 ms nothing has started, and at 2000 ms the next screen is started and the splash
        // is finishing. The splash delay thus lies above 1900 ms and at most 2000 ms.
        shadowOf(splash.mainLooper).idleFor(Duration.ofMillis(1900))
        assertNull(nextStarted(splash))
        shadowOf(splash.mainLooper).idleFor(Duration.ofMillis(100))
        assertTrue(splash.isFinishing)
        return nextStarted(splash).component!!.className
    }

    @Test
    fun opensLoginWithoutSession() {
        assertEquals(LoginActivity::class.java.name, startedAfterSplash())
        // Also checks that the application's getInstance returns the running application object.
        assertSame(app, (app as ZMealPlannerApplication).getInstance())
    }

    @Test
    fun opensDashboardWithSession() {
        signedUpUser()
        assertEquals(DashboardActivity::class.java.name, startedAfterSplash())
    }
}
