/*
 * Robolectric test of the weekly adherence chart. Today's six values are stored through
 * CommonViewModel before the screen opens. The chart must then show six rows, with Monday as the
 * first column, an icon only in today's column and the week's percentage. row turns each chart row
 * into one string, so a whole row is compared at once.
 */
package com.evrefen.zmealplanner

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evrefen.zmealplanner.mvvm.ui.adherence_chart.WeeklyAdherenceChartActivity
import com.evrefen.zmealplanner.mvvm.ui.adherence_chart.model.SendAdherenceModel
import com.evrefen.zmealplanner.mvvm.view_model.CommonViewModel

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class WeeklyAdherenceChartActivityTest : AppTest() {

    /**
     * Column order of the day icons, Monday to Sunday, matching DayOfWeek values 1 to 7 less one.
     */
    private val days = listOf(R.id.imgViewMon, R.id.imgViewTues, R.id.imgViewWes, R.id.imgViewThu,
        R.id.imgViewFri, R.id.imgViewSat, R.id.imgViewSun)

    /** A row as "name:" and per day "1" for a tick, "0" for a cross, "" for no icon. */
    private fun row(view: View) = (view.findViewById<TextView>(R.id.txtViewName).text.toString() + ":" +
        days.joinToString(",") { id ->
            val icon = view.findViewById<ImageView>(id)
            if (icon.visibility != View.VISIBLE) ""
            else when (shadowOf(icon.drawable).createdFromResId) {
                R.mipmap.ic_tick -> "1"
                R.mipmap.ic_cross_red -> "0"
                else -> "?"
            }
        })

    @Test
    fun showsSixRowsMondayFirstAndWeekPercentage() {
        signedUpUser()
        val today = SendAdherenceModel()
        today.date = LocalDate.now().toString()
        today.breakfast = 1
        today.snack = 0
        today.lunch = 1
        today.evening_snack = 1
        today.dinner = 0
        today.excercise = 1
        // Awaiting the save before the screen starts means the week it loads already holds today's
        // record.
        await(CommonViewModel(app).addAdherenceChartData(today))

        val activity = start(WeeklyAdherenceChartActivity::class.java)
        waitUntil { text(activity, R.id.txtViewPercentage).isNotEmpty() }
        idle()
        // Four of the six values are 1, and 4/6 rounded to two decimals is 66.67.
        assertEquals("66.67", text(activity, R.id.txtViewPercentage))
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewWeeklyChart)
        // Monday is 1 in DayOfWeek, so Monday maps to column 0 and Sunday to 6. On a Wednesday,
        // column 2, week("1") is ",,1,,,,".
        val column = LocalDate.now().dayOfWeek.value - 1
        fun week(value: String) = (0 until 7).joinToString(",") { if (it == column) value else "" }
        assertEquals(listOf("Breakfast:" + week("1"), "Snack:" + week("0"), "Lunch:" + week("1"),
            "Evening Snack:" + week("1"), "Dinner:" + week("0"), "Excercise:" + week("1")),
            (0 until list.childCount).map { row(list.getChildAt(it)) })
    }
}
