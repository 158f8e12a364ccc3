package com.evrefen.zmealplanner

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.evrefen.zmealplanner.mvvm.ui.splash.SplashActivity

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.time.Duration

/**
 * README's start example: Robolectric plays Android, which launches SplashActivity; after the
 * splash delay it prints the screen that opened and its visible texts. Run it with
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
class StartApp : AppTest() {

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(splash.mainLooper).idleFor(Duration.ofMillis(SplashActivity.SPLASH_TIME_OUT.toLong()))
        val intent = nextStarted(splash)
        @Suppress("UNCHECKED_CAST")
        val screenClass = Class.forName(intent.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(screenClass, intent).setup().get()
        println("Screen: " + screenClass.simpleName)
        printTexts(screen.window.decorView)
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is EditText) println("  [" + view.hint + "]")
        else if (view is TextView && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
