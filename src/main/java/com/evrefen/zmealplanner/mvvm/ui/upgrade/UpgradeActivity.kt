/*
 * Offers monthly and yearly free-trial buttons that each open PaymentActivity with the plan type
 * in the SUBS_TYPE extra. It also has a terms link that opens TermsConditionActivity and a close
 * icon that finishes the screen.
 */
package com.evrefen.zmealplanner.mvvm.ui.upgrade

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.evrefen.zmealplanner.R
import com.evrefen.zmealplanner.common.requestresponse.ConstIntent
import com.evrefen.zmealplanner.mvvm.ui.terms_condition.TermsConditionActivity

import kotlinx.android.synthetic.main.activity_upgrade.*

class UpgradeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upgrade)

        manageClickEvent()
    }

    private fun manageClickEvent() {
        imgViewCross!!.setOnClickListener { finish() }

        txtViewTermsCondition!!.setOnClickListener { onClickTermsCondition() }

        btnStartFreeTrialMonth!!.setOnClickListener {
            val intent = Intent(this, PaymentActivity::class.java)
            // PaymentActivity treats only "month_subs" as monthly, so any other value, including
            // "year_subs" below, selects the yearly plan.
            intent.putExtra(ConstIntent.SUBS_TYPE,"month_subs")
            startActivity(intent)
        }

        btnStartFreeTrialYear!!.setOnClickListener {
            val intent = Intent(this, PaymentActivity::class.java)
            intent.putExtra(ConstIntent.SUBS_TYPE,"year_subs")
            startActivity(intent)
        }
    }

    private fun onClickTermsCondition() {
        startActivity(Intent(this,TermsConditionActivity::class.java))
    }
}
