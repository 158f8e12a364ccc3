/*
 * Drives the dashboard for free users, paid users and users who are temporarily paid. dashboard()
 * starts the screen and waits until the logout view has a click listener, which marks the user
 * type reply as handled; tests click only after that point. opens() clicks a tile and returns the
 * class name of the intent the activity started. assertPaidState compares the stored paid flag
 * with the upgrade labels and radio icons on screen. Tests create the session with signedUpUser,
 * and also boughtPremium for paid cases, before starting the screen.
 */
package com.evrefen.zmealplanner

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView

import com.evrefen.zmealplanner.common.helpers.LoginManager
import com.evrefen.zmealplanner.mvvm.ui.adherence_chart.AdherenceChartActivity
import com.evrefen.zmealplanner.mvvm.ui.dashboard.DashboardActivity
import com.evrefen.zmealplanner.mvvm.ui.help.HelpActivity
import com.evrefen.zmealplanner.mvvm.ui.login.LoginActivity
import com.evrefen.zmealplanner.mvvm.ui.order_here.OrderHereActivity
import com.evrefen.zmealplanner.mvvm.ui.progress_tracker.ProgressTrackerActivity
import com.evrefen.zmealplanner.mvvm.ui.shopping_list.ShoppingListActivity
import com.evrefen.zmealplanner.mvvm.ui.substitution_list.SubstitutionListActivity
import com.evrefen.zmealplanner.mvvm.ui.upgrade.UpgradeActivity
import com.evrefen.zmealplanner.mvvm.ui.weekly_menu.WeeklyMenuActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest : AppTest() {

    /**
     * Maps each premium tile to the screen it must open for a paid user. For a free user, every
     * one of these tiles must open the upgrade screen instead.
     */
    private val premiumTiles = mapOf(
        R.id.relLaySubstitutionList to SubstitutionListActivity::class.java,
        R.id.relLayOrderHere to OrderHereActivity::class.java,
        R.id.relLayProgressTracker to ProgressTrackerActivity::class.java,
        R.id.relLayAdherenceChart to AdherenceChartActivity::class.java)
    /**
     * Lists the labels shown beside premium tiles while the user is free, in the same order as
     * premiumTiles.
     */
    private val upgradeTexts = listOf(R.id.txtViewSubstitutionListUpgradeText, R.id.txtViewOrderHereUpgradeText,
        R.id.txtViewProgressTrackerUpgradeText, R.id.txtViewAdherenceChartUpgradeText)
    /**
     * Holds five icons, one more than there are premium tiles, because the home workout icon also
     * follows the paid state.
     */
    private val radioIcons = listOf(R.id.imgViewAvailableSubstitutionList, R.id.imgViewAvailableOrderHere,
        R.id.imgViewAvailableProgressTracker, R.id.imgViewAvailableAdherenceChart, R.id.imgViewHomeWorkout)

    /** The dashboard once the user type reply has come and set up its clicks. */
    private fun dashboard(): DashboardActivity {
        val activity = start(DashboardActivity::class.java)
        // A click made before the listeners are attached would start nothing, so the tests wait
        // for this before calling opens.
        waitUntil { shadowOf(activity.findViewById<View>(R.id.txtViewLogout)).onClickListener != null }
        return activity
    }

    private fun opens(activity: DashboardActivity, id: Int): String {
        click(activity, id)
        // component!! throws for an intent without a component. That is why the home workout tile,
        // which starts an implicit view intent, is checked through nextStarted directly.
        return nextStarted(activity).component!!.className
    }

    private fun assertPaidState(activity: DashboardActivity, paid: Boolean) {
        assertEquals(paid, LoginManager.isPaidUser())
        // A paid user gets GONE labels; a free user gets VISIBLE ones.
        val labels = if (paid) View.GONE else View.VISIBLE
        upgradeTexts.forEach { assertEquals(labels, activity.findViewById<View>(it).visibility) }
        val icon = if (paid) R.mipmap.ic_radio_on else R.mipmap.ic_radio_off
        // imageOf is compared with mipmap ids, so each icon must be set from a resource for this
        // check to match.
        radioIcons.forEach { assertEquals(icon, imageOf(activity.findViewById<ImageView>(it))) }
    }

    @Test
    fun freeUserIsSentToUpgradeForPremiumTiles() {
        signedUpUser()
        val activity = dashboard()
        assertPaidState(activity, false)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.adView).visibility)
        assertEquals(WeeklyMenuActivity::class.java.name, opens(activity, R.id.relLayWeeklyMenu))
        assertEquals(ShoppingListActivity::class.java.name, opens(activity, R.id.relLayShoppingList))
        assertEquals(HelpActivity::class.java.name, opens(activity, R.id.relLayHowItWorks))
        // Clicks every premium tile in turn on the same activity; each click must start the
        // upgrade screen.
        premiumTiles.keys.forEach { assertEquals(UpgradeActivity::class.java.name, opens(activity, it)) }

        click(activity, R.id.relLayHomeWorkout)
        // The home workout tile leaves the app: the test expects a view intent for a web address.
        val browser = nextStarted(activity)
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.app-host.example/select-your-coach", browser.dataString)
    }

    @Test
    fun paidUserOpensPremiumScreens() {
        signedUpUser()
        boughtPremium()
        val activity = dashboard()
        assertPaidState(activity, true)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.adView).visibility)
        premiumTiles.forEach { (tile, screen) -> assertEquals(screen.name, opens(activity, tile)) }
    }

    @Test
    fun backAsksBeforeLeaving() {
        signedUpUser()
        val activity = dashboard()
        activity.onBackPressed()
        assertEquals("Are you sure you want to exit.", dialogMessage())
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE)
        // The negative button must leave the activity running; the positive button below must
        // finish it.
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun logoutClearsSessionButKeepsPurchase() {
        signedUpUser()
        boughtPremium()
        val activity = dashboard()
        click(activity, R.id.txtViewLogout)
        assertEquals("Are you sure you want to logout ?", dialogMessage())
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        // Logout finishes the dashboard after the confirmation, and only then is the login screen
        // expected as the next start.
        waitUntil { activity.isFinishing }
        startNext(activity, LoginActivity::class.java)
        assertFalse(LoginManager.isLoggedIn())
        // Logout must clear only the login state; the paid flag and the stored purchase data stay
        // in place.
        assertTrue(LoginManager.isPaidUser())
        assertTrue(LoginManager.isGooglePurchaseDataAvailable())
    }

    @Test
    fun rewardedVideoMakesUserPaidForFiveMinutes() {
        signedUpUser()
        val activity = dashboard()
        click(activity, R.id.imgViewVideoAdd)
        assertEquals("Take a peek inside zMealPlanner Premium after watching this video!", dialogMessage())
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)

        // The ads SDK reports that the user watched the whole video.
        activity.onRewardedVideoCompleted()
        assertPaidState(activity, true)
        assertEquals(SubstitutionListActivity::class.java.name, opens(activity, R.id.relLaySubstitutionList))

        // Advances the main looper's clock. After 290 seconds the user must still be paid, and
        // after 11 more (301 in all) the paid state must be gone. This brackets the expiry between
        // those two points, around five minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(290))
        assertTrue(LoginManager.isPaidUser())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        // The screen itself must revert its labels and icons when the time runs out, not only the
        // stored flag.
        assertPaidState(activity, false)
        assertEquals(UpgradeActivity::class.java.name, opens(activity, R.id.relLaySubstitutionList))
    }

    @Test
    fun noConnectionShowsRetryForUserType() {
        signedUpUser()
        boughtPremium()
        lateinit var activity: DashboardActivity
        // The user type request fails offline, so the retry dialog must appear.
        offline {
            activity = start(DashboardActivity::class.java)
            assertEquals("Please check your internet connection and try again.", dialogMessage())
        }
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        // The session already holds a purchase, so the paid flag becoming true shows that the
        // retried request completed. The screen is checked only after that.
        waitUntil { LoginManager.isPaidUser() }
        assertPaidState(activity, true)
    }
}
