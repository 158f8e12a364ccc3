/*
 * Drives the progress tracker through picking a date, choosing a photo from the camera or the
 * gallery after a permission request, adding an entry, and switching months. It also checks how an
 * error status reaches LiveData observers. logIn signs up and sets the write-settings app op to
 * its default mode. tracker() starts the screen and waits until its latest dialog has closed.
 * installAppFor registers an activity so that camera or gallery intents resolve, and
 * choosePhotoSource clicks a source and answers the permission request the screen makes. Photos
 * are 8x8 bitmaps, encoded as PNG wherever bytes are needed.
 */
package com.evrefen.zmealplanner

import android.app.Activity
import android.app.AppOpsManager
import android.app.DatePickerDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.Spinner

import com.evrefen.zmealplanner.mvvm.ui.progress_tracker.ProgressTrackerActivity
import com.evrefen.zmealplanner.mvvm.view_model.CommonViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.time.LocalDate
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class ProgressTrackerActivityTest : AppTest() {

    @Before
    fun logIn() {
        signedUpUser()
        // As on a device, the app may not write system settings until the user allows it.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_DEFAULT)
    }

    /** The tracker once this month's entries have come. */
    private fun tracker(): ProgressTrackerActivity {
        val activity = start(ProgressTrackerActivity::class.java)
        // getLatestDialog must return a dialog here, so the screen must show one on start;
        // otherwise this throws instead of waiting.
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        return activity
    }

    /**
     * Returns the texts of the entry list in row order; the tests compare these against a date and
     * a weight label.
     */
    private fun entries(activity: Activity) = texts(activity.findViewById(R.id.recyclerViewPhotos))

    private fun sheetState(activity: Activity): Int {
        // Advances the main looper's clock by one second before reading the state, so a sheet that
        // moves through delayed work has settled.
        idleFor(1000)
        return BottomSheetBehavior.from(activity.findViewById<View>(R.id.bottom_sheet)).state
    }

    private fun png(): ByteArray {
        val png = ByteArrayOutputStream()
        // Compresses an 8x8 bitmap to PNG; PNG ignores the quality value of 100. The bytes serve
        // as a real image for the content resolver and for base64 photos.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        return png.toByteArray()
    }

    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Installs an app that handles the intent, as a device with a camera and a gallery has. */
    private fun installAppFor(filter: IntentFilter) {
        // Activities started with an implicit intent match only filters that include the default
        // category, so every filter gets it.
        filter.addCategory(Intent.CATEGORY_DEFAULT)
        // The class name is derived from the filter's first action, so camera and gallery each get
        // their own activity.
        val app = ComponentName("com.example.photos", "com.example.photos." + filter.getAction(0))
        shadowOf(this.app.packageManager).addActivityIfNotPresent(app)
        shadowOf(this.app.packageManager).addIntentFilterForActivity(app, filter)
    }

    /** Clicks a photo source and answers the permission request, granting it or not. */
    private fun choosePhotoSource(activity: ProgressTrackerActivity, source: Int, grant: Boolean) {
        click(activity, source)
        // The system's permission dialog answers.
        shadowOf(activity).nextStartedActivityForResult
        val request = shadowOf(activity).lastRequestedPermission
        // Grants the permissions in the shadow application as well, so later permission checks by
        // the activity agree with the result passed below; when grant is false they stay denied.
        if (grant) shadowOf(app).grantPermissions(*request.requestedPermissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { result })
        idle()
    }

    @Test
    fun addsEntryWithCameraPhotoAndPickedDate() {
        installAppFor(IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE))
        val activity = tracker()
        // The selected date starts as today in ISO form.
        assertEquals(LocalDate.now().toString(), text(activity, R.id.txtViewSelectedDate))
        assertEquals(emptyList<String>(), entries(activity))

        // The first of the month stays inside the current month, so the new entry still appears in
        // this month's list.
        val day = LocalDate.now().withDayOfMonth(1)
        click(activity, R.id.txtViewSelectedDate)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The date picker counts months from 0, hence monthValue - 1.
        picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(day.toString(), text(activity, R.id.txtViewSelectedDate))

        click(activity, R.id.txtViewPhotos)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheetState(activity))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.touch_outside).visibility)
        choosePhotoSource(activity, R.id.relLayImageFromCamera, true)
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // Returns the photo as a bitmap in the "data" extra, the key where a camera's capture
        // intent puts its thumbnail.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
        // After a photo arrives, the sheet must collapse and the upload placeholder must be
        // hidden.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheetState(activity))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.imgViewUpload).visibility)
        // The photo is kept as a base64 data URI with a PNG prefix.
        assertTrue(activity.imagePathInBase64!!.startsWith("data:image/png;base64,"))

        type(activity, R.id.edtTextWeight, "70.5")
        click(activity, R.id.fab)
        waitUntil { entries(activity).isNotEmpty() }
        assertEquals("Progress added.", ShadowToast.getTextOfLatestToast())
        // A row shows the chosen date and the weight with a "Weight: " prefix.
        assertEquals(listOf(day.toString(), "Weight: 70.5"), entries(activity))
        val shown = activity.findViewById<View>(R.id.recyclerViewPhotos).findViewById<ImageView>(R.id.imgViewProgressTracker)
        // Each poll advances the clock by 200 ms, so image loading that is posted or delayed can
        // deliver its drawable.
        waitUntil {
            idleFor(200)
            shown.drawable != null
        }
    }

    @Test
    fun galleryPhotoIsTakenOncePermissionsAreGranted() {
        installAppFor(IntentFilter(Intent.ACTION_GET_CONTENT).apply { addDataType("image/*") })
        val activity = tracker()
        choosePhotoSource(activity, R.id.relLayImageFromGallery, true)
        val gallery = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)

        val picked = Uri.parse("content://media/external/images/media/7")
        // Makes the content resolver return the PNG bytes for the picked URI, so the activity can
        // read and encode them.
        shadowOf(app.contentResolver).registerInputStream(picked, ByteArrayInputStream(png()))
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.imgViewUpload).visibility)
        assertTrue(activity.imagePathInBase64!!.startsWith("data:image/png;base64,"))
        assertNotNull(activity.image_uri!!.path)
    }

    @Test
    fun deniedPermissionsShowSettingsMessage() {
        // Starts a fresh activity for each source, so each denial is checked on its own screen.
        for (source in listOf(R.id.relLayImageFromCamera, R.id.relLayImageFromGallery)) {
            val activity = tracker()
            choosePhotoSource(activity, source, false)
            assertEquals(activity.getString(R.string.title_permission_setting), dialogMessage())
            // The permission intent was already consumed, so null means no camera or gallery
            // intent followed the denial.
            assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
        }
    }

    @Test
    fun addNeedsWeight() {
        val activity = tracker()
        click(activity, R.id.fab)
        assertEquals("Please enter weight.", dialogMessage())
    }

    @Test
    fun monthSpinnerLoadsThatMonthsEntries() {
        val now = LocalDate.now()
        // Picks day 10 of the previous month, or of February when the current month is January;
        // for example, month 7 gives month 6 and month 1 gives month 2. The entry therefore always
        // falls in a different month of the same year, and day 10 exists in every month.
        val other = now.withDayOfMonth(10).withMonth(if (now.monthValue == 1) 2 else now.monthValue - 1)
        // Stores two entries through the view model before the screen starts: one in the other
        // month with weight 68 and no photo, and one today with weight 70 and a photo.
        await(CommonViewModel(app).getAddProgressResponse(other.toString(), "68", ""))
        val photo = "data:image/png;base64," + Base64.getEncoder().encodeToString(png())
        await(CommonViewModel(app).getAddProgressResponse(now.toString(), "70", photo))
        val activity = tracker()
        assertEquals(listOf(now.toString(), "Weight: 70"), entries(activity))
        val shown = activity.findViewById<View>(R.id.recyclerViewPhotos).findViewById<ImageView>(R.id.imgViewProgressTracker)
        waitUntil {
            idleFor(200)
            shown.drawable != null
        }

        // The test treats the spinner position as the month number, 1 to 12.
        activity.findViewById<Spinner>(R.id.spinnerProgressSummery).setSelection(other.monthValue)
        // Waits until the list changes, then checks that it holds exactly the other month's entry.
        waitUntil { entries(activity) != listOf(now.toString(), "Weight: 70") }
        assertEquals(listOf(other.toString(), "Weight: 68"), entries(activity))
        // The row that showed this month's photo shows none for an entry without one.
        idleFor(1000)
        assertEquals(null, shown.drawable)
    }

    @Test
    fun errorStatusReachesObserversAsNull() {
        // The server refuses a photo that is not base64 with an error status and no JSON body.
        val reply = CommonViewModel(app).getAddProgressResponse(LocalDate.now().toString(), "70", "data:image/png;base64,?")!!
        var replies = 0
        // observeForever needs no lifecycle owner and counts every dispatch, including one that
        // carries null.
        reply.observeForever { replies++ }
        waitUntil { replies > 0 }
        // An error status must arrive as a null value instead of a parsed reply.
        assertEquals(null, reply.value)
    }
}
