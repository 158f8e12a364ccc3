/*
 * Shows a splash layout, then after a fixed delay opens the dashboard if LoginManager reports a
 * logged-in user, or the login screen otherwise, and finishes itself so Back does not return to
 * it. The handler and runnable are fields because onCreate posts the runnable and onDestroy must
 * remove that same instance.
 */
package com.evrefen.zmealplanner.mvvm.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.evrefen.zmealplanner.R
import com.evrefen.zmealplanner.common.helpers.LoginManager
import com.evrefen.zmealplanner.mvvm.ui.dashboard.DashboardActivity
import com.evrefen.zmealplanner.mvvm.ui.login.LoginActivity

class SplashActivity : AppCompatActivity() {
    internal lateinit var handler: Handler
    internal lateinit var myRunnable: Runnable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        handler = Handler();
        myRunnable = Runnable {
            if(LoginManager.isLoggedIn()){
                startActivity(Intent(this, DashboardActivity::class.java))
            }else{
                startActivity(Intent(this, LoginActivity::class.java))
            }
            finish()
        }
        handler.postDelayed(myRunnable, SPLASH_TIME_OUT.toLong())
    }

    override fun onDestroy() {
        // Leaving the splash before the delay ends opens no screen after it.
        handler.removeCallbacks(myRunnable)
        super.onDestroy()
    }
    companion object {
         /**
          * Delay in milliseconds handed to postDelayed; the setter is private, so other code can
          * read it but not change it.
          */
         var SPLASH_TIME_OUT : Int = 2000
             private set
    }

}
