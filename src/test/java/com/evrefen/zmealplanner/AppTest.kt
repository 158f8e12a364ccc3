package com.evrefen.zmealplanner

import android.app.Activity
import android.app.Application
import android.os.Looper

import androidx.lifecycle.LiveData

import com.evrefen.zmealplanner.common.helpers.LoginManager
import com.evrefen.zmealplanner.common.requestresponse.ApiAdapter
import com.evrefen.zmealplanner.mvvm.ui.login.model.LoginModel
import com.evrefen.zmealplanner.mvvm.view_model.CommonViewModel
import com.squareup.picasso.PicassoProvider

import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import stubserver.StubServer

import java.net.URL
import java.util.concurrent.atomic.AtomicInteger

/**
 * Does Android's part for the tests: starts the stub server at the base_url setting and Picasso's
 * provider, and lets replies from the server reach the main looper.
 */
abstract class AppTest {

    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startHost() {
        StubServer.ensureRunning(URL(app.getString(R.string.base_url)).port)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /** Runs the main looper until the condition holds, as a device would while a reply comes. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun <T> await(liveData: LiveData<T>?): T {
        waitUntil { liveData!!.value != null }
        return liveData!!.value!!
    }

    /** A new user signed up through the app's API, with the session stored as sign-up does. */
    fun signedUpUser(): LoginModel {
        val email = "user" + counter.incrementAndGet() + System.nanoTime() + "@mail.example"
        ApiAdapter.getInstance(app)
        val user = await(CommonViewModel(app).getSignupResponse(email, "secret1"))
        LoginManager.createLoginSession(user)
        return user
    }

    fun nextStarted(activity: Activity) = shadowOf(activity).nextStartedActivity

    companion object {
        private val counter = AtomicInteger()
    }
}
