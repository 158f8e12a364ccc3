/*
 * Checks the help list. Once the questions have loaded, clicking a row's arrow must insert that
 * row's answer right below it, and clicking the arrow again must remove the answer. texts(list)
 * reads the rows in order, so an open answer adds one entry between its question and the next.
 */
package com.evrefen.zmealplanner

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evrefen.zmealplanner.mvvm.ui.help.HelpActivity

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HelpActivityTest : AppTest() {

    @Test
    fun arrowOpensAndClosesAnswer() {
        val activity = start(HelpActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.adapter!!.itemCount > 0 }
        // Idles once more after items exist, so the rows are laid out before their texts are read.
        idle()
        assertEquals("How It Works", text(activity, R.id.txtViewToolTitle))
        assertEquals(listOf("How do I follow the weekly menu?", "Can I swap a food I do not like?",
            "How do I track my progress?"), texts(list))

        // Child 1 is the second question. Opening it puts the answer at child 2, so the same index
        // reaches the arrow again to close it.
        list.getChildAt(1).findViewById<View>(R.id.imgViewDropdown).performClick()
        idle()
        assertEquals(listOf("How do I follow the weekly menu?", "Can I swap a food I do not like?",
            "Premium members can pick any food of the same category from the substitution list.",
            "How do I track my progress?"), texts(list))

        list.getChildAt(1).findViewById<View>(R.id.imgViewDropdown).performClick()
        idle()
        assertEquals(3, texts(list).size)
    }
}
