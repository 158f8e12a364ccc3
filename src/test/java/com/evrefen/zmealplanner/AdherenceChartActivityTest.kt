/*
 * Robolectric tests of the daily adherence chart against the stub server that AppTest starts, each
 * run with a newly signed-up user. Every test opens today's chart, dismisses the "No record
 * found." alert, drives the six tick and cross pairs, and reads back which icons Picasso loaded.
 * Expected percentages come from six items, so four ticks show "66.67" and three show "50.0". A
 * save counts as done once the button label changes from "Save Chart" to "See Chart".
 */
package com.evrefen.zmealplanner

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.ImageView

import com.evrefen.zmealplanner.mvvm.ui.adherence_chart.AdherenceChartActivity
import com.evrefen.zmealplanner.mvvm.ui.adherence_chart.WeeklyAdherenceChartActivity
import com.evrefen.zmealplanner.mvvm.ui.adherence_chart.model.SendAdherenceModel
import com.evrefen.zmealplanner.mvvm.view_model.CommonViewModel

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class AdherenceChartActivityTest : AppTest() {

    /**
     * Both lists follow the screen's item order, so index i in ticks and crosses belongs to the
     * same item. Both icons and the naming test rely on that pairing.
     */
    private val ticks = listOf(R.id.imgViewBreakfastTick, R.id.imgViewSnackTick, R.id.imgViewLunchTick,
        R.id.imgViewSnack1Tick, R.id.imgViewDinnerTick, R.id.imgViewExerciseTodayTick)
    private val crosses = listOf(R.id.imgViewBreakfastCros, R.id.imgViewSnackCros, R.id.imgViewLunchCros,
        R.id.imgViewSnack1Cros, R.id.imgViewDinnerCros, R.id.imgViewExerciseTodayCros)

    @Before
    fun logIn() {
        signedUpUser()
    }

    /** The chart of today, once the server said it has no record of it. */
    private fun emptyChart(): AdherenceChartActivity {
        val activity = start(AdherenceChartActivity::class.java)
        waitUntil { dialogMessage() == "No record found." }
        // Dismissing the alert stops a later waitUntil on "No record found." from matching this
        // stale dialog instead of a new one.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        return activity
    }

    private fun pick(activity: AdherenceChartActivity, day: LocalDate) {
        click(activity, R.id.txtViewDate)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based, so a LocalDate with monthValue 3 is set as 2.
        picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Which icons are filled: "1" for a tick, "0" for a cross, "" for neither, per item. */
    private fun icons(activity: AdherenceChartActivity) = ticks.indices.joinToString(",") { i ->
        val tick = imageOf(activity.findViewById<ImageView>(ticks[i]))
        val cross = imageOf(activity.findViewById<ImageView>(crosses[i]))
        // An item reads "1" or "0" only when one icon is filled and the other unfilled, and ""
        // when both are unfilled. Any other mix, such as both filled, gives "?" so the assertion
        // fails visibly.
        if (tick == R.mipmap.ic_check_fill && cross == R.mipmap.ic_cross_un_fill) "1"
        else if (cross == R.mipmap.ic_cross_fill && tick == R.mipmap.ic_check_un_fill) "0"
        else if (tick == R.mipmap.ic_check_un_fill && cross == R.mipmap.ic_cross_un_fill) "" else "?"
    }

    @Test
    fun savesDayWithoutRecordAndOpensWeeklyChart() {
        val activity = emptyChart()
        assertEquals(LocalDate.now().toString(), text(activity, R.id.txtViewDate))
        assertEquals(",,,,,", icons(activity))
        assertEquals("Save Chart", text(activity, R.id.btnSeeChart))

        listOf(ticks[0], ticks[1], ticks[2], ticks[3], crosses[4], crosses[5]).forEach { click(activity, it) }
        assertEquals("1,1,1,1,0,0", icons(activity))
        click(activity, R.id.btnSeeChart)
        waitUntil { text(activity, R.id.btnSeeChart) == "See Chart" }
        // Four ticks out of six: 4 / 6 × 100 = 66.666…, shown as 66.67.
        assertEquals("66.67", text(activity, R.id.txtViewAdherenceResult))

        click(activity, R.id.btnSeeChart)
        // Once the day is saved, the same button starts the weekly chart instead of saving again.
        assertEquals(WeeklyAdherenceChartActivity::class.java.name, nextStarted(activity).component!!.className)
    }

    @Test
    fun pickedDayWithRecordShowsItsTicksAndPercentage() {
        val day = LocalDate.now().minusDays(3)
        val stored = SendAdherenceModel()
        stored.date = day.toString()
        stored.breakfast = 1
        stored.snack = 0
        stored.lunch = 1
        stored.evening_snack = 0
        stored.dinner = 1
        stored.excercise = 1
        // The record is stored through the view model before the screen opens, so the screen can
        // only learn it from the server.
        await(CommonViewModel(app).addAdherenceChartData(stored))

        val activity = emptyChart()
        pick(activity, day)
        waitUntil { text(activity, R.id.btnSeeChart) == "See Chart" }
        assertEquals(day.toString(), text(activity, R.id.txtViewDate))
        // Breakfast, lunch, dinner and exercise are 1, so 4 of 6 again gives 66.67.
        assertEquals("1,0,1,0,1,1", icons(activity))
        assertEquals("66.67", text(activity, R.id.txtViewAdherenceResult))
    }

    @Test
    fun tickAndCrossExcludeEachOtherAndTapAgainClears() {
        val activity = emptyChart()
        click(activity, ticks[0])
        assertEquals("1,,,,,", icons(activity))
        click(activity, crosses[0])
        assertEquals("0,,,,,", icons(activity))
        click(activity, ticks[0])
        assertEquals("1,,,,,", icons(activity))
        // A second tap on the filled tick clears the item instead of keeping it.
        click(activity, ticks[0])
        assertEquals(",,,,,", icons(activity))
        click(activity, R.id.btnSeeChart)
        assertEquals("Please select breakfast option.", dialogMessage())
    }

    @Test
    fun saveNamesFirstItemLeftUnchosen() {
        val activity = emptyChart()
        val names = listOf("breakfast", "snack", "lunch", "evening snack", "dinner", "exercise")
        for (i in names.indices) {
            click(activity, R.id.btnSeeChart)
            assertEquals("Please select " + names[i] + " option.", dialogMessage())
            // Each pass fills the item just named, so the next save names the following item. Even
            // indices get a tick, so items 0, 2 and 4 are ticked: 3 of 6 gives 50.0.
            click(activity, if (i % 2 == 0) ticks[i] else crosses[i])
        }
        click(activity, R.id.btnSeeChart)
        waitUntil { text(activity, R.id.btnSeeChart) == "See Chart" }
        assertEquals("50.0", text(activity, R.id.txtViewAdherenceResult))
    }

    @Test
    fun pickingAnotherDateStartsFromThatDatesOwnState() {
        val activity = emptyChart()
        listOf(ticks[0], ticks[1], ticks[2], ticks[3], crosses[4], crosses[5]).forEach { click(activity, it) }
        click(activity, R.id.btnSeeChart)
        waitUntil { text(activity, R.id.btnSeeChart) == "See Chart" }

        pick(activity, LocalDate.now().minusDays(1))
        waitUntil { dialogMessage() == "No record found." }
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        // A date without a record shows 0.0 and no icons, so nothing carries over from today's
        // saved choices.
        assertEquals("0.0", text(activity, R.id.txtViewAdherenceResult))
        assertEquals(",,,,,", icons(activity))
        click(activity, R.id.btnSeeChart)
        assertEquals("Please select breakfast option.", dialogMessage())
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        // Three crosses then three ticks give 50.0, unlike today's 66.67, so the last check can
        // tell which day was loaded.
        listOf(crosses[0], crosses[1], crosses[2], ticks[3], ticks[4], ticks[5]).forEach { click(activity, it) }
        assertEquals("0,0,0,1,1,1", icons(activity))
        click(activity, R.id.btnSeeChart)
        waitUntil { text(activity, R.id.btnSeeChart) == "See Chart" }
        assertEquals("50.0", text(activity, R.id.txtViewAdherenceResult))

        pick(activity, LocalDate.now())
        // This waits on the percentage and not on an alert, since today now has a stored record.
        waitUntil { text(activity, R.id.txtViewAdherenceResult) == "66.67" }
        assertEquals("1,1,1,1,0,0", icons(activity))
    }
}
