/*
 * Checks what the content screens share. Each screen started while offline must show the
 * connection retry dialog, and must reach its loaded state once the dialog's positive button is
 * pressed. The three screens that carry a banner must show it to a free user and hide it from a
 * paid one. Both tests reuse the readiness checks in loaded, so a banner is read only after its
 * screen's data has arrived. logIn creates a signed-up user before every test.
 */
package com.evrefen.zmealplanner

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.webkit.WebView

import androidx.recyclerview.widget.RecyclerView

import com.evrefen.zmealplanner.common.helpers.LoginManager
import com.evrefen.zmealplanner.mvvm.ui.help.HelpActivity
import com.evrefen.zmealplanner.mvvm.ui.order_here.OrderHereActivity
import com.evrefen.zmealplanner.mvvm.ui.shopping_list.ShoppingListActivity
import com.evrefen.zmealplanner.mvvm.ui.substitution_list.SubstitutionListActivity
import com.evrefen.zmealplanner.mvvm.ui.weekly_menu.WeeklyMenuActivity
import com.google.android.material.tabs.TabLayout

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * What the content screens share: the retry dialog when offline, and banners for free users only.
 */
@RunWith(RobolectricTestRunner::class)
class ContentScreensTest : AppTest() {

    /**
     * Holds one readiness predicate per activity class. Each predicate looks for a sign that data
     * reached the views: a non-empty date text, at least one tab, a non-empty list, or a URL
     * loaded into the web view. The help check uses adapter!!, so it throws rather than returning
     * false if the adapter is not set yet.
     */
    private val loaded: Map<Class<out Activity>, (Activity) -> Boolean> = mapOf(
        WeeklyMenuActivity::class.java to { a -> text(a, R.id.txtViewDate).isNotEmpty() },
        ShoppingListActivity::class.java to { a -> text(a, R.id.txtViewDate).isNotEmpty() },
        SubstitutionListActivity::class.java to { a -> a.findViewById<TabLayout>(R.id.tabLayout).tabCount > 0 },
        HelpActivity::class.java to { a -> a.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount > 0 },
        OrderHereActivity::class.java to { a -> shadowOf(a.findViewById<WebView>(R.id.webViewOrderHere)).lastLoadedUrl != null })

    /**
     * Maps each screen to its banner view id. Every key must also be a key of loaded, because
     * bannerVisibility calls getValue, which throws for a missing key. The map's order (help,
     * weekly menu, shopping list) fixes the order of the returned visibility list.
     */
    private val banners = mapOf(
        HelpActivity::class.java to R.id.adViewh,
        WeeklyMenuActivity::class.java to R.id.adVieww,
        ShoppingListActivity::class.java to R.id.adViews)

    @Before
    fun logIn() {
        signedUpUser()
    }

    @Test
    fun noConnectionShowsRetryThatAsksAgain() {
        for ((screen, isLoaded) in loaded) {
            // Declared lateinit because it is assigned inside the offline lambda but used after
            // the block ends.
            lateinit var activity: Activity
            // Only the start and the dialog check run offline. The retry click comes after the
            // block, so the second attempt is made with the connection restored.
            offline {
                activity = start(screen)
                assertEquals("Please check your internet connection and try again.", dialogMessage())
            }
            clickDialogButton(DialogInterface.BUTTON_POSITIVE)
            // This becomes true only if the retry requests the data again; the first attempt
            // failed while offline.
            waitUntil { isLoaded(activity) }
        }
    }

    private fun bannerVisibility(paid: Boolean): List<Int> {
        // The paid flag is set before any screen starts, so every screen sees it when it decides
        // on its banner.
        LoginManager.setIsPaidUser(paid)
        return banners.map { (screen, banner) ->
            val activity = start(screen)
            // Waits for the screen's data before reading the banner, so a visibility set only when
            // data arrives is the one compared.
            waitUntil { loaded.getValue(screen)(activity) }
            activity.findViewById<View>(banner).visibility
        }
    }

    @Test
    fun bannersShowForFreeUsersOnly() {
        // Each list has one entry per banner, in the order of the banners map.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), bannerVisibility(false))
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), bannerVisibility(true))
    }
}
