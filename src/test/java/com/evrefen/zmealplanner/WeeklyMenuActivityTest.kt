/*
 * Robolectric tests of the weekly menu screen for a signed-up user. They cover the week heading,
 * the meals with their recipes and ingredients, the serving sizes only paid users see, and the
 * links to the shopping and substitution lists. The paid flag in LoginManager decides whether a
 * serving-size tap or the substitution link leads to UpgradeActivity. weeklyMenu signs up, opens
 * the screen and waits for its data, so each test starts from a loaded list.
 */
package com.evrefen.zmealplanner

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dratenex.mvvm.ui.grocery_list_item.adapter.WeeklyMenuAdapter
import com.evrefen.zmealplanner.common.helpers.LoginManager
import com.evrefen.zmealplanner.mvvm.ui.shopping_list.ShoppingListActivity
import com.evrefen.zmealplanner.mvvm.ui.substitution_list.SubstitutionListActivity
import com.evrefen.zmealplanner.mvvm.ui.upgrade.UpgradeActivity
import com.evrefen.zmealplanner.mvvm.ui.weekly_menu.WeeklyMenuActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1500dp")
class WeeklyMenuActivityTest : AppTest() {

    private fun weeklyMenu(): WeeklyMenuActivity {
        signedUpUser()
        val activity = start(WeeklyMenuActivity::class.java)
        waitUntil { text(activity, R.id.txtViewDate).isNotEmpty() }
        idle()
        return activity
    }

    @Test
    fun showsWeekAndMealsWithItemsAndSendsFreeUserToUpgrade() {
        val activity = weeklyMenu()
        assertEquals("Week 1: Monday to Sunday", text(activity, R.id.txtViewDate))
        val list = activity.findViewById<View>(R.id.recyclerViewWeeklyList)
        // A meal gives its name, recipe title and instructions, then each ingredient followed by
        // its size cell, which reads "Serving size" for a free user.
        assertEquals(listOf("Breakfast", "Oat porridge with berries", "Cook the oats in milk.", "Rolled oats", "Serving size",
            "Blueberries", "Serving size", "Lunch"), texts(list).take(8))
        // Only the presence of the dinner rows is checked, not their position.
        assertTrue(texts(list).containsAll(listOf("Dinner", "Salmon fillet")))

        list.findViewById<View>(R.id.txtViewServingSize).performClick()
        assertEquals(UpgradeActivity::class.java.name, nextStarted(activity).component!!.className)

        // A row drawn again for an item that lacks its meal name keeps nothing of what it showed.
        val adapter = (list as RecyclerView).adapter as WeeklyMenuAdapter
        // The item is changed in place in the adapter's own list, and updateList is handed that
        // same list to redraw it.
        adapter.arrWeeklyPlayItems[0].mealName = null
        adapter.arrWeeklyPlayItems[0].title = "Porridge"
        adapter.updateList(adapter.arrWeeklyPlayItems)
        idle()
        // Before the change the first three texts were "Breakfast", "Oat porridge with berries"
        // and "Cook the oats in milk."; after it the name reads "" and the title "Porridge".
        assertEquals(listOf("", "Porridge", "Cook the oats in milk."), texts(list).take(3))
    }

    @Test
    fun paidUserSeesServingSizes() {
        LoginManager.setIsPaidUser(true)
        val activity = weeklyMenu()
        val list = activity.findViewById<View>(R.id.recyclerViewWeeklyList)
        // Indices 3 to 6 hold the first two ingredients and their sizes, places that read "Serving
        // size" for a free user.
        assertEquals(listOf("Rolled oats", "40 g", "Blueberries", "1/2 cup"), texts(list).subList(3, 7))
        list.findViewById<View>(R.id.txtViewServingSize).performClick()
        // For a paid user the size cell starts no screen.
        assertEquals(null, nextStarted(activity))
    }

    @Test
    fun linksOpenShoppingListAndSubstitutionListForPaidUsersOnly() {
        val activity = weeklyMenu()
        // The shopping list opens even for a free user.
        click(activity, R.id.txtViewShoppingList)
        assertEquals(ShoppingListActivity::class.java.name, nextStarted(activity).component!!.className)
        click(activity, R.id.txtViewSubstitutionList)
        assertEquals(UpgradeActivity::class.java.name, nextStarted(activity).component!!.className)
        // The flag changes while the screen is open and the next tap already follows it, so the
        // paid check is made at click time.
        LoginManager.setIsPaidUser(true)
        click(activity, R.id.txtViewSubstitutionList)
        assertEquals(SubstitutionListActivity::class.java.name, nextStarted(activity).component!!.className)
        // None of the links closes the weekly menu.
        assertFalse(activity.isFinishing)
    }
}
