package com.evrefen.zmealplanner

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData

import com.evrefen.zmealplanner.common.helpers.LoginManager
import com.evrefen.zmealplanner.common.requestresponse.ApiAdapter
import com.evrefen.zmealplanner.common.requestresponse.Const
import com.evrefen.zmealplanner.mvvm.ui.login.model.LoginModel
import com.evrefen.zmealplanner.mvvm.ui.upgrade.model.GooglePlayPurchaseModel
import com.evrefen.zmealplanner.mvvm.view_model.CommonViewModel
import com.squareup.picasso.PicassoProvider

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import stubserver.StubServer

import java.net.URL
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/**
 * Does Android's part for the tests: starts the stub server at the base_url setting and Picasso's
 * provider, gives the device an ANDROID_ID, and lets replies from the server reach the main looper.
 */
abstract class AppTest {

    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startHost() {
        StubServer.ensureRunning(URL(app.getString(R.string.base_url)).port)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }

    /** Runs the main looper until the condition holds, as a device would while a reply comes. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(5)
            idle()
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

    /** The stored user buys premium: the purchase is saved on the server as PaymentActivity does it. */
    fun boughtPremium() {
        val purchase = GooglePlayPurchaseModel()
        purchase.orderId = "GPA.0000-0000-0000-00000"
        purchase.subscriptionId = Const.GOOGLE_PLAY_MONTHLY_PLAN
        purchase.purchaseToken = "token"
        LoginManager.createGooglePlayPurchaseSession(purchase)
        assertTrue(await(CommonViewModel(app).callSaveGooglePayTransactionInfo()).status!!)
    }

    fun nextStarted(activity: Activity) = shadowOf(activity).nextStartedActivity

    fun <T : Activity> start(activityClass: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(activityClass, intent).setup().get()

    fun <T : Activity> startNext(from: Activity, activityClass: Class<T>): T {
        val intent = nextStarted(from)
        assertEquals(activityClass.name, intent.component!!.className)
        return start(activityClass, intent)
    }

    /** The texts of the visible text views under the view, in layout order. */
    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        if (view is TextView) return listOf(view.text.toString())
        if (view !is ViewGroup) return emptyList()
        return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    }

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    fun type(activity: Activity, id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** The message of the latest dialog while it shows an alert, else null. */
    fun dialogMessage(): String? {
        val dialog = ShadowDialog.getLatestDialog() as? AlertDialog ?: return null
        return if (dialog.isShowing) dialog.findViewById<TextView>(android.R.id.message)!!.text.toString() else null
    }

    fun clickDialogButton(which: Int) {
        latestDialog().getButton(which).performClick()
        idle()
    }

    /** The mipmap that Picasso put into the view. */
    fun imageOf(view: ImageView): Int {
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            view.drawable != null
        }
        return shadowOf((view.drawable as BitmapDrawable).bitmap).createdFromResId
    }

    /** Runs the block with the device offline, as ConnectivityManager reports it. */
    fun offline(block: () -> Unit) {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        try {
            block()
        } finally {
            connectivity.setActiveNetworkInfo(network)
        }
    }

    companion object {
        private val counter = AtomicInteger()
    }
}
