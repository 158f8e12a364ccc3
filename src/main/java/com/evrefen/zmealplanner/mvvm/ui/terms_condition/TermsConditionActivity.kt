/*
 * Inflates the terms layout, then sets the toolbar title in code and makes the back arrow close
 * the screen. The terms text itself comes only from the layout.
 */
package com.evrefen.zmealplanner.mvvm.ui.terms_condition

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.evrefen.zmealplanner.R

import kotlinx.android.synthetic.main.activity_terms_condition.*

/**
 * Shows the terms and conditions text of the layout.
 */
class TermsConditionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_condition)
        manageClickEvent()
    }

    private fun manageClickEvent() {
        txtViewToolTitle.text = "Terms and Conditions"
        imgViewBack.setOnClickListener { finish() }
    }
}
