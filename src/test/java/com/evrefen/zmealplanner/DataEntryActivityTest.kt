/*
 * Fills the registration form, then checks what it stores and which message it shows when input is
 * missing. select() sets a spinner position and idles the main looper, so the activity's selection
 * callback has run before the next step. savesProfileAndOpensDashboard reads the profile back
 * through CommonViewModel's user type request and compares every saved field.
 * showsFirstFailingRule fills one field per step and expects, after each submit, the message for
 * the first field still missing.
 */
package com.evrefen.zmealplanner

import android.widget.Spinner

import com.evrefen.zmealplanner.mvvm.ui.dashboard.DashboardActivity
import com.evrefen.zmealplanner.mvvm.ui.registration.DataEntryActivity
import com.evrefen.zmealplanner.mvvm.view_model.CommonViewModel

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DataEntryActivityTest : AppTest() {

    private fun select(activity: DataEntryActivity, id: Int, position: Int) {
        activity.findViewById<Spinner>(id).setSelection(position)
        // setSelection delivers the item-selected callback through the main looper, so without
        // idling the activity might not have seen the choice when the form is sent.
        idle()
    }

    @Test
    fun savesProfileAndOpensDashboard() {
        signedUpUser()
        val activity = start(DataEntryActivity::class.java)
        val gender = activity.findViewById<Spinner>(R.id.spinnerGender)
        // Position 0 is a prompt, so position 2, chosen below, is Female.
        assertEquals(listOf("Select Gender", "Male", "Female"), (0 until gender.count).map { gender.adapter.getItem(it) })
        assertEquals(13, activity.findViewById<Spinner>(R.id.spinnerInch).count)
        assertEquals(6, activity.findViewById<Spinner>(R.id.spinnerActivityLevel).count)

        type(activity, R.id.edtTextEnterName, "Ann")
        type(activity, R.id.edtTextEnterAge, "34")
        select(activity, R.id.spinnerGender, 2)
        // Height position 5, inch position 7 and activity level position 3 are expected back as
        // "5", "7" and "Moderately Active".
        select(activity, R.id.spinnerHeight, 5)
        select(activity, R.id.spinnerInch, 7)
        type(activity, R.id.edtTextWeight, "61")
        select(activity, R.id.spinnerActivityLevel, 3)
        click(activity, R.id.btnSendData)
        waitUntil { activity.isFinishing }
        assertEquals("Registration Success", ShadowToast.getTextOfLatestToast())
        startNext(activity, DashboardActivity::class.java)

        // data!![0] takes the first returned record and throws if the reply holds none.
        val stored = await(CommonViewModel(app).getUserTypeResponse("device")).data!![0]
        assertEquals(listOf("Ann", "34", "Female", "5", "7", "61", "Moderately Active"),
            listOf(stored.name, stored.age, stored.gender, stored.heightFeet, stored.heightInch, stored.weight, stored.activityLevel))
    }

    @Test
    fun showsFirstFailingRule() {
        signedUpUser()
        val activity = start(DataEntryActivity::class.java)
        // Each step adds one more field on top of the earlier ones. Selecting feet alone still
        // gives the height message, so both the feet and the inch spinners must be set before
        // height passes.
        val steps = listOf<Pair<() -> Unit, String>>(
            Pair({ }, "Please enter name."),
            Pair({ type(activity, R.id.edtTextEnterName, "Ann") }, "Please enter age."),
            Pair({ type(activity, R.id.edtTextEnterAge, "34") }, "Please select gender."),
            Pair({ select(activity, R.id.spinnerGender, 1) }, "Please select height."),
            Pair({ select(activity, R.id.spinnerHeight, 5) }, "Please select height."),
            Pair({ select(activity, R.id.spinnerInch, 7) }, "Please enter weight."),
            Pair({ type(activity, R.id.edtTextWeight, "61") }, "Please select activity level."))
        for ((fill, message) in steps) {
            fill()
            click(activity, R.id.btnSendData)
            // The message is read right after the click without waiting, so these checks must run
            // before any request is made.
            assertEquals(message, dialogMessage())
        }
    }
}
