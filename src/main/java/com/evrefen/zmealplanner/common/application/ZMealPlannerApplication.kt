/*
 * Keeps process-wide handles to the running Application, set in onCreate, so static helpers can
 * reach a Context without being passed one.
 */
package com.evrefen.zmealplanner.common.application

import android.app.Application
import android.content.Context

class ZMealPlannerApplication : Application() {

    companion object {
        var instance: Context? = null
            private set
        lateinit var application: Application
        private var activityVisible = false
    }

    private var activityInForeground = false

    private var mInstance: ZMealPlannerApplication? = null


    override fun onCreate() {
        super.onCreate()
        // The statics and getInstance point at this object after onCreate; reading earlier throws.
        instance = this
        application = this
        mInstance = this
    }

    /**
     * mInstance belongs to this object, so this returns the receiver itself once onCreate has run.
     */
    @Synchronized
    fun getInstance(): ZMealPlannerApplication {
        return mInstance!!
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }
}
