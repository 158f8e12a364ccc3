/*
 * Lets the user browse monthly progress entries and add a new entry made of a date, a weight and a
 * photo. On creation it builds the month spinner, stamps today's date, attaches a horizontal photo
 * list and fetches the current month's entries through CommonViewModel; picking a month in the
 * spinner fetches again. A photo comes from the camera or the gallery through a bottom sheet,
 * after a runtime permission check. The photo is saved as a JPEG under external storage, reloaded
 * from that file and kept as a Base64 data string. The floating button validates the weight, posts
 * the date, weight and photo string, and fetches the list again on success; network outcomes
 * return through the ProgressSummerryCallback methods, which offer a retry when there is no
 * connection.
 */
package com.evrefen.zmealplanner.mvvm.ui.progress_tracker

import android.Manifest
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.DatePicker
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.evrefen.zmealplanner.common.Utility.Utils
import com.evrefen.zmealplanner.common.Utility.Utils.Companion.convertBitmapToBase64
import com.evrefen.zmealplanner.common.adapter.AdapterSpinner
import com.evrefen.zmealplanner.common.helpers.AlertDialogHelper.Companion.alertInternetError
import com.evrefen.zmealplanner.common.helpers.AlertDialogHelper.Companion.showMessage
import com.evrefen.zmealplanner.common.helpers.Progress
import com.evrefen.zmealplanner.common.interfaces.OnClickInterface
import com.evrefen.zmealplanner.common.requestresponse.ApiAdapter
import com.evrefen.zmealplanner.common.requestresponse.Const
import com.evrefen.zmealplanner.mvvm.ui.progress_tracker.callback.ProgressSummerryCallback
import com.evrefen.zmealplanner.mvvm.ui.progress_tracker.model.AddProgressSummeryModel
import com.evrefen.zmealplanner.mvvm.ui.progress_tracker.model.GetProgressSummerryModel
import com.evrefen.zmealplanner.mvvm.view_model.CommonViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dratenex.mvvm.ui.grocery_list_item.adapter.ProgressTrackerAdapter

import kotlinx.android.synthetic.main.activity_progress_tracker.*

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Implements ProgressSummerryCallback itself, so the view model observers below route each
 * response to this activity's own success, failure or internet-error method.
 */
class ProgressTrackerActivity : AppCompatActivity(), ProgressSummerryCallback {

    /**
     * Spinner rows, one map per month entry holding Const.KEY_ID and Const.KEY_NAME, built by
     * setProgressSummaryAdapter from the two lists below.
     */
    lateinit var arrOfMonthsWithHash: ArrayList<HashMap<String, String>>
    /**
     * Two-digit month codes aligned by index with arrOfMonths; index 0 pairs with the placeholder
     * row.
     */
    lateinit var arrOfMonthsId: java.util.ArrayList<String>
    lateinit var arrOfMonths: java.util.ArrayList<String>
    /**
     * Date sent with a new entry in yyyy-MM-dd form, set first to today and later by the date
     * picker.
     */
    lateinit var selectedDate: String
    /**
     * Last bitmap taken from the camera or reloaded from a saved file; setPhoto encodes it.
     */
    lateinit var bitMap: Bitmap
    /**
     * URI of the picked image, replaced by the saved copy's file URI once saveImage succeeds.
     */
    var image_uri: Uri? = null
    /**
     * Numeric parts of today's date; thisMonth is stored 1-based, unlike Calendar.MONTH.
     */
    var thisYear = 0
    var thisMonth = 0
    var thisDay = 0
    /**
     * Photo as a Base64 data-URI string, written by setPhoto and sent by the add request; it stays
     * empty until a photo is processed.
     */
    var imagePathInBase64: String? = ""

    /**
     * Filled by isValidate from the weight field and read by the add request, so validation must
     * run first.
     */
    lateinit var weight: String
    lateinit var progressTrackerAdapter: ProgressTrackerAdapter
    /**
     * Month and year sent by the fetch; the spinner replaces the month, while the year stays the
     * one set at creation.
     */
    var thisMonthInString = ""
    var thisDayInString = ""
    var thisYearInString = ""
    var imagePath: String = ""

    /**
     * Request codes that tie permission results and activity results to either the gallery flow or
     * the camera flow.
     */
    companion object {
        private var REQUEST_TAKE_PHOTO = 321
        private var REQUEST_SELECT_IMAGE_IN_ALBUM = 123
    }

    /**
     * Controls the photo-source sheet; a peek height of 0 keeps the collapsed sheet out of view.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * Entries shown in the photo list, replaced as a whole on each successful fetch.
     */
    lateinit var arrProgressSummery: ArrayList<GetProgressSummerryModel.Datum>

    /**
     * The order matters: the month lists must exist before the spinner adapter reads them, the
     * date strings must be set before the first fetch uses them, and the list adapter must be
     * attached before a fetch result reaches onGetProgressSummerySuccess.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.evrefen.zmealplanner.R.layout.activity_progress_tracker)
        arrProgressSummery = ArrayList()
        bottomSheet()
        manageClcikEvent()
        setArrayForMonth()
        setProgressSummaryAdapter()
        getCurrentMonthYearAndDate()
        setLayoutManager()
        callGetProgressSummerryApi()
    }

    /**
     * Horizontal, non-reversed list of progress photos backed by arrProgressSummery.
     */
    private fun setLayoutManager() {
        progressTrackerAdapter = ProgressTrackerAdapter(this, arrProgressSummery)
        recyclerViewPhotos.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
        recyclerViewPhotos.setAdapter(progressTrackerAdapter)
    }


    /**
     * A NoInternetException thrown inside the block leads to the internet-error dialog instead of
     * a request. Otherwise the progress indicator starts, and only the observer stops it. The view
     * model is scoped to this activity, so repeated calls reuse the same instance.
     */
    private fun callGetProgressSummerryApi() {
        try {
            ApiAdapter.getInstance(this)
            Progress.start(this)
            val commonViewModel = ViewModelProviders.of(this).get<CommonViewModel>(CommonViewModel::class.java)
            observeViewModel(commonViewModel)

        } catch (e: ApiAdapter.Companion.NoInternetException) {
            onGetProgressSummeryInternetError()
        }

    }

    private fun observeViewModel(commonViewModel: CommonViewModel) {
        // Each call registers a fresh observer on the returned LiveData, bound to this activity's
        // lifecycle; the response's status flag chooses between the success and failure callbacks.
        commonViewModel.getProgressSummeryResponse(thisMonthInString, thisYearInString)!!
                .observe(this, object : Observer<GetProgressSummerryModel> {
                    override fun onChanged(response: GetProgressSummerryModel?) {
                        // A null emission is ignored and leaves the progress indicator running.
                        if (response != null) {
                            Progress.stop()
                            if (response.status!!)
                                onGetProgressSummerySuccess(response)
                            else
                                onGetProgressSummeryUnSuccess(response.message!!)
                        }
                    }
                })
    }


    /**
     * Calendar.MONTH counts from 0, hence the increment. A single-digit day or month gets a
     * leading zero, so month index 2 becomes 3 and then "03", and day 7 becomes "07", giving
     * year-03-07.
     */
    private fun getCurrentMonthYearAndDate() {
        val c = Calendar.getInstance()
        thisYear = c.get(Calendar.YEAR)
        thisYearInString = thisYear.toString()
        thisMonth = c.get(Calendar.MONTH)
        thisMonth++
        thisDay = c.get(Calendar.DAY_OF_MONTH)

        if (thisDay.toString().length == 1) {
            thisDayInString = "0" + thisDay.toString()
        } else {
            thisDayInString = thisDay.toString()
        }
        if (thisMonth.toString().length == 1) {
            thisMonthInString = "0" + thisMonth.toString()
        } else {
            thisMonthInString = thisMonth.toString()
        }
        // This is the same yyyy-MM-dd shape the date picker produces, so the add request sees one
        // format either way.
        selectedDate = "$thisYearInString-$thisMonthInString-$thisDayInString"
        txtViewSelectedDate.text = selectedDate
    }

    /**
     * Pairs the names and ids by index, so both lists must have equal length; the result is
     * thirteen rows, with the placeholder first.
     */
    private fun setProgressSummaryAdapter() {
        arrOfMonthsWithHash = ArrayList<HashMap<String, String>>()
        for (i in 0 until arrOfMonths.size) {
            val hashMap = HashMap<String, String>()
            hashMap[Const.KEY_ID] = arrOfMonthsId[i]
            hashMap[Const.KEY_NAME] = arrOfMonths[i]

            arrOfMonthsWithHash.add(hashMap)
        }
        val adapterSpinner: AdapterSpinner = AdapterSpinner(this, com.evrefen.zmealplanner.R.layout.spinner_item, arrOfMonthsWithHash)
        spinnerProgressSummery.adapter = adapterSpinner
    }

    /**
     * The ids are the 1-based month numbers in two digits, matching thisMonthInString from
     * getCurrentMonthYearAndDate. "00" belongs to the placeholder and is never sent, since
     * position 0 is ignored on selection.
     */
    private fun setArrayForMonth() {
        arrOfMonths = java.util.ArrayList()
        arrOfMonths.add("Select Progress Summary")
        arrOfMonths.add("Month January")
        arrOfMonths.add("Month February")
        arrOfMonths.add("Month March")
        arrOfMonths.add("Month April")
        arrOfMonths.add("Month May")
        arrOfMonths.add("Month June")
        arrOfMonths.add("Month July")
        arrOfMonths.add("Month August")
        arrOfMonths.add("Month September")
        arrOfMonths.add("Month October")
        arrOfMonths.add("Month November")
        arrOfMonths.add("Month December")

        arrOfMonthsId = java.util.ArrayList()
        arrOfMonthsId.add("00")
        arrOfMonthsId.add("01")
        arrOfMonthsId.add("02")
        arrOfMonthsId.add("03")
        arrOfMonthsId.add("04")
        arrOfMonthsId.add("05")
        arrOfMonthsId.add("06")
        arrOfMonthsId.add("07")
        arrOfMonthsId.add("08")
        arrOfMonthsId.add("09")
        arrOfMonthsId.add("10")
        arrOfMonthsId.add("11")
        arrOfMonthsId.add("12")
    }

    /**
     * The dialog opens on today. The listener gets a 0-based month, which Calendar.set takes as
     * is, and SimpleDateFormat turns it back into a padded 1-based date; for example, month index
     * 0 and day 5 become year-01-05.
     */
    private fun openDatePicker() {
        // Get Current Date
        val c = Calendar.getInstance()
        var mYear = c.get(Calendar.YEAR)
        val mMonth = c.get(Calendar.MONTH)
        val mDay = c.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = DatePickerDialog(this,
                object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int,
                                           dayOfMonth: Int) {
                        val calendar = Calendar.getInstance()
                        calendar.set(year, monthOfYear, dayOfMonth)
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                        selectedDate = simpleDateFormat.format(calendar.time)
                        txtViewSelectedDate.text = selectedDate
                    }
                }, mYear, mMonth, mDay)
        datePickerDialog.setTitle("hh")
        datePickerDialog.show()
    }

    /**
     * Wires the toolbar, photo-source sheet, month spinner, date field and add button. It only
     * registers listeners, so it can run before the data setup that follows in onCreate.
     */
    private fun manageClcikEvent() {
        imgViewBack.setOnClickListener {
            finish()
        }

        txtViewToolTitle.text = "Progress Tracker"

        relLayImageFromGallery.setOnClickListener {
            selectFromGalleryPermission()
        }

        relLayImageFromCamera.setOnClickListener {
            selectFromCameraPermission()
        }

        touch_outside.setOnClickListener {
            collapseBottomSheet()
        }

        txtViewPhotos.setOnClickListener {
            Utils.hideKeyboardIfOpen(this)
            openBottomSheet()
        }

        spinnerProgressSummery.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == 0) {
                    // Position 0 is the "Select Progress Summary" placeholder.
                } else {
                    // Only the month changes; the fetch keeps thisYearInString, so every month is
                    // looked up in the year set at creation.
                    thisMonthInString = arrOfMonthsId[position]
                    callGetProgressSummerryApi()
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })
        txtViewSelectedDate.setOnClickListener {
            openDatePicker()
        }

        fab.setOnClickListener {
            onClickAddButton()
        }
    }

    /**
     * The add request runs only when isValidate passes, and isValidate also fills weight.
     */
    private fun onClickAddButton() {
        if (isValidate()) {
            callAddProgressSummeryApi()
        }
    }

    /**
     * Mirrors callGetProgressSummerryApi: with no connection it shows the retry dialog for adding;
     * otherwise it starts the progress indicator and observes the add response.
     */
    private fun callAddProgressSummeryApi() {
        try {
            ApiAdapter.getInstance(this)
            Progress.start(this)
            val commonViewModel = ViewModelProviders.of(this).get<CommonViewModel>(CommonViewModel::class.java)
            observeViewModelForAddProgressSummery(commonViewModel)

        } catch (e: ApiAdapter.Companion.NoInternetException) {
            onAddProgressSummeryInternetError()
        }

    }

    private fun observeViewModelForAddProgressSummery(commonViewModel: CommonViewModel) {
        // Sends the selected date, the validated weight and the current Base64 photo string; as
        // with the fetch, each call adds another observer.
        commonViewModel.getAddProgressResponse(selectedDate, weight, imagePathInBase64!!)!!
                .observe(this, object : Observer<AddProgressSummeryModel> {
                    override fun onChanged(response: AddProgressSummeryModel?) {
                        if (response != null) {
                            Progress.stop()
                            if (response.status!!)
                                onAddProgressSummerySuccess(response)
                            else
                                onAddProgressSummeryUnSuccess(response.message!!)
                        }
                    }
                })
    }

    private fun isValidate(): Boolean {
        // Stored in the field because the add request reads it afterwards.
        weight = edtTextWeight.text.toString()

        if (Utils.isEmptyOrNull(weight)) {
            showMessage(this, "Please enter weight.")
            return false
        }

        val imageUrl = "Test"
        if (Utils.isEmptyOrNull(imageUrl)) {
            showMessage(this, "Please select image.")
            return false
        }
        return true
    }

    /**
     * From Android M on, runtime permission is requested only when read or write storage is denied
     * and Settings.System.canWrite is false. The answer comes back in onRequestPermissionsResult
     * under REQUEST_SELECT_IMAGE_IN_ALBUM; older versions open the picker directly.
     */
    private fun selectFromGalleryPermission() {
        val readPermission: Int = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        val writePermission: Int = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (readPermission == PackageManager.PERMISSION_DENIED || writePermission == PackageManager.PERMISSION_DENIED) {
                if (!Settings.System.canWrite(this)) {
                    requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA), REQUEST_SELECT_IMAGE_IN_ALBUM)
                } else {
                    selectImageInAlbum()
                }
            } else {
                selectImageInAlbum()
            }
        } else {
            selectImageInAlbum()
        }
    }

    /**
     * Follows the same rule as the gallery check, with the camera permission added to the denial
     * test and results arriving under REQUEST_TAKE_PHOTO.
     */
    private fun selectFromCameraPermission() {
        val cameraPermission: Int = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        val readPermission: Int = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        val writePermission: Int = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (cameraPermission == PackageManager.PERMISSION_DENIED || readPermission == PackageManager.PERMISSION_DENIED || writePermission == PackageManager.PERMISSION_DENIED) {
                if (!Settings.System.canWrite(this)) {
                    requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA), REQUEST_TAKE_PHOTO)
                } else {
                    takePhoto()
                }
            } else {
                takePhoto()
            }
        } else {
            takePhoto()
        }
    }

    /**
     * Folder appended to the external storage root for saved photos.
     */
    private val IMAGE_DIRECTORY = "/ZMealPlanner"

    /**
     * Without an output URI, the camera app returns only a small bitmap in the result extras,
     * which onActivityResult reads. If no app can handle the intent, nothing happens.
     */
    fun takePhoto() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, REQUEST_TAKE_PHOTO)
        }
    }

    /**
     * Compresses the bitmap to JPEG at full quality in memory, then writes it to a file named by
     * the current millisecond time in IMAGE_DIRECTORY. It registers the file with the media
     * scanner, points image_uri at it and lets setPhoto reload and encode it. It returns the
     * absolute path, or an empty string after an IOException, in which case setPhoto is not
     * reached.
     */
    fun saveImage(myBitmap: Bitmap): String {
        val bytes = ByteArrayOutputStream()
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val imageDirectory = File((Environment.getExternalStorageDirectory()).toString() + IMAGE_DIRECTORY)
        // have the object build the directory structure, if needed.
        if (!imageDirectory.exists()) {
            imageDirectory.mkdirs()
        }
        try {
            val f = File(imageDirectory, ((Calendar.getInstance().getTimeInMillis()).toString() + ".jpg"))
            f.createNewFile()
            val fo = FileOutputStream(f)
            // use closes the stream also when the write fails.
            fo.use { it.write(bytes.toByteArray()) }
            MediaScannerConnection.scanFile(this, arrayOf(f.path), arrayOf("image/jpeg"), null)
            image_uri = Uri.fromFile(f)
            setPhoto()
            return f.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Reloads the bitmap from image_uri; a failed load only shows a toast, and the encoding then
     * uses bitMap as last assigned. Once the string is set, it hides the upload placeholder and
     * closes the source sheet.
     */
    fun setPhoto() {
        Log.e("image path", "----> " + image_uri)
        try {

            bitMap = MediaStore.Images.Media.getBitmap(contentResolver, image_uri)
        } catch (e: Exception) {
            Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show()
        }
        imgViewUpload.visibility = View.GONE
        imagePathInBase64 = "data:image/png;base64," + convertBitmapToBase64(bitMap)
        collapseBottomSheet()
    }

    /**
     * Any app offering image content may answer, and the chosen URI comes back in
     * onActivityResult.
     */
    fun selectImageInAlbum() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        if (intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, REQUEST_SELECT_IMAGE_IN_ALBUM)
        }
    }

    /**
     * Re-reads the current permission states rather than grantResults, so the flow continues only
     * when every permission it needs is held now; otherwise a settings hint is shown. The gallery
     * needs read and write storage, and the camera needs those plus camera.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_SELECT_IMAGE_IN_ALBUM) {
            val readPermission: Int = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            val writePermission: Int = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED)
                selectImageInAlbum() else {
                showMessage(this, getString(com.evrefen.zmealplanner.R.string.title_permission_setting))
            }
            return
        }
        if (requestCode == REQUEST_TAKE_PHOTO) {
            val cameraPermission: Int = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            val readPermission: Int = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            val writePermission: Int = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (cameraPermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) takePhoto() else {
                showMessage(this, getString(com.evrefen.zmealplanner.R.string.title_permission_setting))
            }
        }
    }

    /**
     * Both paths end in saveImage, so a gallery pick is copied into IMAGE_DIRECTORY as a new JPEG
     * and image_uri moves from the picked URI to that copy.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == REQUEST_TAKE_PHOTO)) {
            if (resultCode == RESULT_OK) {
                val extras = data!!.extras
                // The camera returns its image under the "data" extra.
                bitMap = extras!!["data"] as Bitmap
                saveImage(bitMap)
            }
        } else if ((requestCode == REQUEST_SELECT_IMAGE_IN_ALBUM && resultCode == RESULT_OK)) {
            if (data != null) {
                val selectedImageUri = data.data
                try {
                    val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, selectedImageUri)
                    image_uri = selectedImageUri
                    saveImage(bitmap)
                    return

                } catch (e: Exception) {
                    // An image that cannot be read or decoded attaches nothing, and the user is told so.
                    e.printStackTrace()
                    Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The sheet starts hidden, with a peek height of 0.
     */
    private fun bottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet)
        bottomSheetBehavior.peekHeight = 0
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

        // The outside-touch overlay is only shown while the sheet is expanded.
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // Resetting the peek height keeps the collapsed sheet fully hidden after
                        // any drag.
                        bottomSheetBehavior.peekHeight = 0
                        touch_outside.visibility = View.GONE

                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        touch_outside.visibility = View.VISIBLE
                    }
                    else -> {
                        touch_outside.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * Only an expanded sheet is collapsed; other states are left alone.
     */
    fun collapseBottomSheet() {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Acts as a toggle: a collapsed sheet opens, and any other state collapses it with a peek
     * height of 0.
     */
    fun openBottomSheet() {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            bottomSheetBehavior.peekHeight = 0
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * The retry handler re-runs the add request with the same date, weight and photo string.
     */
    override fun onAddProgressSummeryInternetError() {
        alertInternetError(this,onRetryAddProgressSummery)
    }

    /**
     * Fetches again for the current month and year so the new entry can appear.
     */
    override fun onAddProgressSummerySuccess(addProgressSummeryModel: AddProgressSummeryModel) {
        Toast.makeText(this, addProgressSummeryModel.message!!, Toast.LENGTH_LONG).show()
        callGetProgressSummerryApi()
    }

    override fun onAddProgressSummeryUnSuccess(message: String) {
        showMessage(this,message)
    }

    override fun onGetProgressSummeryInternetError() {
        alertInternetError(this,onRetryGetProgressSummery)
    }

    /**
     * Replaces the field's list with the response data and hands it to the adapter, which was
     * built with the earlier list.
     */
    override fun onGetProgressSummerySuccess(getProgressSummerryModel: GetProgressSummerryModel) {

        arrProgressSummery = getProgressSummerryModel.data!!
        progressTrackerAdapter.updateList(arrProgressSummery)
    }

    override fun onGetProgressSummeryUnSuccess(message: String) {
        showMessage(this,message)
    }

    /**
     * Passed to the internet-error dialog; a click repeats the add call, which raises the same
     * dialog again if the device is still offline.
     */
    internal val onRetryAddProgressSummery: OnClickInterface = object : OnClickInterface {
        override fun onClick() {
            callAddProgressSummeryApi()
        }

    }

    /**
     * Passed to the fetch's internet-error dialog; a click repeats the fetch with the current
     * month and year.
     */
    internal val onRetryGetProgressSummery: OnClickInterface = object : OnClickInterface {
        override fun onClick() {
            callGetProgressSummerryApi()
        }

    }
}
