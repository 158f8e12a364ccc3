/*
 * Exercises the payment screen by calling the billing library's purchase callback directly.
 * payment() builds the activity with an optional plan type extra and runs it through setup. It
 * returns the controller so tests can pause and resume, because a reported purchase is saved only
 * when the activity resumes. purchaseReported feeds a monthly purchase, built from JSON, into
 * onPurchasesUpdated. The tests cover a missing plan type, the plan text and id for each type,
 * billing launched without a purchase, a saved purchase, a cancelled one, and failures while
 * saving.
 */
package com.evrefen.zmealplanner

import android.content.DialogInterface
import android.content.Intent

import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.evrefen.zmealplanner.common.helpers.LoginManager
import com.evrefen.zmealplanner.common.requestresponse.Const
import com.evrefen.zmealplanner.common.requestresponse.ConstIntent
import com.evrefen.zmealplanner.mvvm.ui.dashboard.DashboardActivity
import com.evrefen.zmealplanner.mvvm.ui.login.model.LoginModel
import com.evrefen.zmealplanner.mvvm.ui.upgrade.PaymentActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest : AppTest() {

    /**
     * A null type leaves the extra out entirely; withoutPlanTypeSaysSoAndCloses uses this case.
     */
    private fun payment(subsType: String?): ActivityController<PaymentActivity> {
        val intent = Intent(app, PaymentActivity::class.java)
        if (subsType != null) intent.putExtra(ConstIntent.SUBS_TYPE, subsType)
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // checks made in onCreate have run before get() returns.
        return Robolectric.buildActivity(PaymentActivity::class.java, intent).setup()
    }

    /** Google Play reports a bought monthly subscription. */
    private fun purchaseReported(activity: PaymentActivity) {
        // Builds a purchase whose productId is the monthly plan constant and whose autoRenewing is
        // true; the test below checks the order id and the auto-renew flag.
        val json = "{\"orderId\":\"GPA.3312-7640-1234-56789\",\"packageName\":\"com.evrefen.zmealplanner\"," +
            "\"productId\":\"" + Const.GOOGLE_PLAY_MONTHLY_PLAN + "\",\"purchaseTime\":1765870000000," +
            "\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"autoRenewing\":true}"
        // The purchase must be stored in LoginManager as soon as it is reported, before any
        // resume.
        activity.onPurchasesUpdated(BillingClient.BillingResponse.OK, mutableListOf(Purchase(json, "signature")))
    }

    @Test
    fun withoutPlanTypeSaysSoAndCloses() {
        val activity = payment(null).get()
        assertEquals("Something went wrong please try again later.", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun planTextAndIdFollowType() {
        val monthly = payment("month_subs").get()
        assertEquals("( Monthly : $9.99 )", text(monthly, R.id.txtViewSubscriptionType))
        assertEquals(Const.GOOGLE_PLAY_MONTHLY_PLAN, monthly.googlePlayPlanId)
        val yearly = payment("year_subs").get()
        assertEquals("( Yearly : $79.99 )", text(yearly, R.id.txtViewSubscriptionType))
        assertEquals(Const.GOOGLE_PLAY_YEARLY_PLAN, yearly.googlePlayPlanId)
    }

    @Test
    fun payAndPlanListLaunchBillingThatAnswersUnpaid() {
        signedUpUser()
        val controller = payment("month_subs")
        val activity = controller.get()
        click(activity, R.id.btnPayMembership)

        val plans = activity.findViewById<RecyclerView>(R.id.recyclerViewPlanList)
        // Empty row texts are dropped, so only plan labels are compared.
        assertEquals(listOf("Monthly (9.9)", "Yearly (79.9)"), texts(plans).filter { it.isNotEmpty() })
        // Clicking the second row must switch the plan id to yearly, replacing the monthly id
        // taken from the extra.
        plans.getChildAt(1).performClick()
        assertEquals(Const.GOOGLE_PLAY_YEARLY_PLAN, activity.googlePlayPlanId)

        // A pause and resume runs the resume-time purchase handling. With nothing reported,
        // nothing may be saved and no screen may be started.
        controller.pause().resume()
        idle()
        assertFalse(LoginManager.isGooglePurchaseDataAvailable())
        assertNull(nextStarted(activity))
    }

    @Test
    fun reportedPurchaseIsSavedOnResumeAndMakesUserPremium() {
        signedUpUser()
        val controller = payment("month_subs")
        val activity = controller.get()
        purchaseReported(activity)
        assertEquals("GPA.3312-7640-1234-56789", LoginManager.getGooglePlayPurchaseData().orderId)
        assertTrue(LoginManager.getGooglePlayPurchaseData().isAutoRenewing)

        controller.pause().resume()
        // Resume sends the stored purchase. The screen must finish and open the dashboard, and the
        // paid flag is set later, so the test waits for it.
        waitUntil { activity.isFinishing }
        startNext(activity, DashboardActivity::class.java)
        waitUntil { LoginManager.isPaidUser() }
    }

    @Test
    fun cancelledPurchaseSavesNothing() {
        signedUpUser()
        val controller = payment("month_subs")
        // A cancel arrives with a null purchase list.
        controller.get().onPurchasesUpdated(BillingClient.BillingResponse.USER_CANCELED, null)
        controller.pause().resume()
        idle()
        assertFalse(LoginManager.isGooglePurchaseDataAvailable())
        assertNull(nextStarted(controller.get()))
    }

    @Test
    fun saveFailuresAreShown() {
        // Creates a session holding only a user id of Int.MAX_VALUE, which the server is expected
        // not to know; that is what produces the "User not found." toast below.
        val unknown = LoginModel()
        unknown.data = unknown.Data()
        unknown.data!!.userId = Int.MAX_VALUE
        LoginManager.createLoginSession(unknown)
        val controller = payment("month_subs")
        val activity = controller.get()
        purchaseReported(activity)

        // Pausing comes before offline so that only the resume, and the save it starts, runs
        // without a connection.
        controller.pause()
        offline {
            controller.resume()
            assertEquals("Please check your internet connection and try again.", dialogMessage())
        }
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        // After the retry the server refuses the save. The refusal is shown as a toast and the
        // screen stays open.
        waitUntil { ShadowToast.getTextOfLatestToast() == "User not found." }
        assertFalse(activity.isFinishing)
    }
}
