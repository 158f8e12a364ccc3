/*
 * Starts the order screen for a signed-up user, waits until its web view has loaded a page, and
 * expects the order address that the server supplies.
 */
package com.evrefen.zmealplanner

import android.webkit.WebView

import com.evrefen.zmealplanner.mvvm.ui.order_here.OrderHereActivity

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrderHereActivityTest : AppTest() {

    @Test
    fun webViewLoadsUrlFromServer() {
        signedUpUser()
        val activity = start(OrderHereActivity::class.java)
        val webView = shadowOf(activity.findViewById<WebView>(R.id.webViewOrderHere))
        waitUntil { webView.lastLoadedUrl != null }
        assertEquals("https://www.app-host.example/order-here", webView.lastLoadedUrl)
    }
}
