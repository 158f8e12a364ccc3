/*
 * Robolectric test of the upgrade screen's links. Each plan button starts PaymentActivity with the
 * plan type in the SUBS_TYPE extra. The terms link opens TermsConditionActivity showing the terms
 * string resource, and its back image closes only that screen. The upgrade screen stays open
 * through all of this and closes only on the cross image.
 */
package com.evrefen.zmealplanner

import com.evrefen.zmealplanner.common.requestresponse.ConstIntent
import com.evrefen.zmealplanner.mvvm.ui.terms_condition.TermsConditionActivity
import com.evrefen.zmealplanner.mvvm.ui.upgrade.PaymentActivity
import com.evrefen.zmealplanner.mvvm.ui.upgrade.UpgradeActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UpgradeActivityTest : AppTest() {

    @Test
    fun plansOpenPaymentTermsLinkOpensTermsAndCrossCloses() {
        val activity = start(UpgradeActivity::class.java)
        click(activity, R.id.btnStartFreeTrialMonth)
        // The month button passes "month_subs" and the year button "year_subs", both started from
        // the same open upgrade screen.
        assertEquals("month_subs", startNext(activity, PaymentActivity::class.java).intent.getStringExtra(ConstIntent.SUBS_TYPE))
        click(activity, R.id.btnStartFreeTrialYear)
        assertEquals("year_subs", startNext(activity, PaymentActivity::class.java).intent.getStringExtra(ConstIntent.SUBS_TYPE))

        click(activity, R.id.txtViewTermsCondition)
        val terms = startNext(activity, TermsConditionActivity::class.java)
        assertEquals(terms.getString(R.string.terms_condition), text(terms, R.id.txtViewTerms))
        click(terms, R.id.imgViewBack)
        assertTrue(terms.isFinishing)

        // Neither plan button nor the terms link has finished the upgrade screen.
        assertFalse(activity.isFinishing)
        click(activity, R.id.imgViewCross)
        assertTrue(activity.isFinishing)
    }
}
