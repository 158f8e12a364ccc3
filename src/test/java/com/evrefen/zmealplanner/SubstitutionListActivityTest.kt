/*
 * Robolectric test of the substitution-list screen: one tab per category, with the list showing
 * the selected tab's items. Switching to the empty third tab must hide the list and show the
 * no-record text. Returning to the first tab must undo both.
 */
package com.evrefen.zmealplanner

import android.view.View
import android.widget.TextView

import com.evrefen.zmealplanner.mvvm.ui.substitution_list.SubstitutionListActivity
import com.google.android.material.tabs.TabLayout

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubstitutionListActivityTest : AppTest() {

    @Test
    fun showsTabPerCategoryWithItsItems() {
        val activity = start(SubstitutionListActivity::class.java)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // Tabs appear only after the categories arrive, so the test waits for the first one and
        // calls idle() before reading views.
        waitUntil { tabs.tabCount > 0 }
        idle()
        // Each tab's title is read from its custom view, a TextView, not from the tab's own text.
        assertEquals(listOf("Proteins", "Grains", "Snacks"), (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.customView as TextView).text })
        val items = activity.findViewById<View>(R.id.recyclerViewCategoryItem)
        val noRecord = activity.findViewById<View>(R.id.txtViewNoRecordFound)
        assertEquals(listOf("Turkey breast", "Tofu", "Eggs"), texts(items))

        tabs.getTabAt(1)!!.select()
        idle()
        assertEquals(listOf("Quinoa", "Whole wheat pasta"), texts(items))
        assertEquals(View.GONE, noRecord.visibility)

        tabs.getTabAt(2)!!.select()
        idle()
        // Snacks has no items, so the empty-state text takes the list's place.
        assertEquals(View.VISIBLE, noRecord.visibility)
        assertEquals(View.GONE, items.visibility)

        // Going back shows that the empty state is cleared and the first tab's three items return.
        tabs.getTabAt(0)!!.select()
        idle()
        assertEquals(View.GONE, noRecord.visibility)
        assertEquals(listOf("Turkey breast", "Tofu", "Eggs"), texts(items))
    }
}
