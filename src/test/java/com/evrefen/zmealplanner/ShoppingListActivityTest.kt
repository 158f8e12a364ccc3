/*
 * Robolectric tests of the shopping-list screen for a signed-up user: the week heading, the
 * category rows with their items, and how the quantity column differs by account. A free user sees
 * "Serving size" in place of each quantity, and a tap on it starts UpgradeActivity. A paid user
 * sees the quantities themselves.
 */
package com.evrefen.zmealplanner

import android.view.View

import com.evrefen.zmealplanner.common.helpers.LoginManager
import com.evrefen.zmealplanner.mvvm.ui.shopping_list.ShoppingListActivity
import com.evrefen.zmealplanner.mvvm.ui.upgrade.UpgradeActivity

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1500dp")
class ShoppingListActivityTest : AppTest() {

    private fun shoppingList(): ShoppingListActivity {
        signedUpUser()
        val activity = start(ShoppingListActivity::class.java)
        // The date heading filling in marks that the list data has arrived, and idle() runs before
        // any row is read.
        waitUntil { text(activity, R.id.txtViewDate).isNotEmpty() }
        idle()
        return activity
    }

    @Test
    fun showsWeekAndCategoriesWithItems() {
        val activity = shoppingList()
        assertEquals("Week 1: Monday to Sunday", text(activity, R.id.txtViewDate))
        val list = activity.findViewById<View>(R.id.recyclerViewShoppingList)
        assertEquals(listOf("Produce", "Blueberries", "Serving size", "Mixed greens", "Serving size",
            "Meat and Fish", "Chicken breast", "Serving size", "Salmon fillet", "Serving size"), texts(list))
        // findViewById returns the first match, so this taps the size cell of the first item,
        // Blueberries.
        list.findViewById<View>(R.id.txtViewServingSize).performClick()
        assertEquals(UpgradeActivity::class.java.name, nextStarted(activity).component!!.className)
    }

    @Test
    fun paidUserSeesQuantities() {
        // The paid flag is set before the screen starts, so its rows are bound with quantities
        // from the first draw.
        LoginManager.setIsPaidUser(true)
        val activity = shoppingList()
        val list = activity.findViewById<View>(R.id.recyclerViewShoppingList)
        assertEquals(listOf("Produce", "Blueberries", "3 cups", "Mixed greens", "14 cups"), texts(list).take(5))
    }
}
