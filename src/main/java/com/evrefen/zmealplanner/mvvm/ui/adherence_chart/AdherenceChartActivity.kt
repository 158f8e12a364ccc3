/*
 * Lets the user record, for one date, whether each of six daily items was kept, and shows what is
 * stored for that date. The items are breakfast, snack, lunch, evening snack, dinner and exercise.
 * On start and after each date pick, it fetches the stored chart for selectedDate through
 * CommonViewModel. A successful reply fills the tick or cross icon of each item and shows the
 * percentage; a failed reply empties the icons and turns the main button into a save action. Taps
 * on the icons set one result field per item to 1, 0 or -1, and saving sends the six fields with
 * the date once none is -1, while isDataAvailable decides whether the main button saves or opens
 * the weekly chart screen.
 */
package com.evrefen.zmealplanner.mvvm.ui.adherence_chart

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.evrefen.zmealplanner.R
import com.evrefen.zmealplanner.common.helpers.AlertDialogHelper
import com.evrefen.zmealplanner.common.helpers.Progress
import com.evrefen.zmealplanner.common.interfaces.OnClickInterface
import com.evrefen.zmealplanner.common.requestresponse.ApiAdapter
import com.evrefen.zmealplanner.mvvm.ui.adherence_chart.callback.AdherenceChartCallback
import com.evrefen.zmealplanner.mvvm.ui.adherence_chart.model.AddAdherenceChartModel
import com.evrefen.zmealplanner.mvvm.ui.adherence_chart.model.GetAdherenceChartModel
import com.evrefen.zmealplanner.mvvm.ui.adherence_chart.model.SendAdherenceModel
import com.evrefen.zmealplanner.mvvm.view_model.CommonViewModel
import com.squareup.picasso.Picasso

import java.text.SimpleDateFormat
import java.util.Calendar

class AdherenceChartActivity : AppCompatActivity(), AdherenceChartCallback {

    /**
     * Date in year-month-day form with a two-digit month and day. It is sent with both the fetch
     * and the save request, so getCurrentMonthYearAndDate must assign it before the first fetch.
     */
    lateinit var selectedDate: String

    /**
     * Whether the tick icon of each item is currently filled. A tick tap reads it to choose
     * between clearing and selecting, and it is set false whenever the matching cross is selected.
     */
    var isBreakfastSelectedForTick: Boolean = false
    var isSnackSelectedForTick: Boolean = false
    var isLunchSelectedForTick: Boolean = false
    var isSnackAfterLunchSelectedForTick: Boolean = false
    var isDinnerSelectedForTick: Boolean = false
    var isExerciseSelectedForTick: Boolean = false

    /**
     * Cross counterparts of the tick flags. After any tap, at most one of an item's tick and cross
     * flags is true.
     */
    var isBreakfastSelectedForCross: Boolean = false
    var isSnackSelectedForCross: Boolean = false
    var isLunchSelectedForCross: Boolean = false
    var isDinnerSelectedForCross: Boolean = false
    var isSnackAfterLunchSelectedForCross: Boolean = false
    var isExerciseSelectedForCross: Boolean = false

    /**
     * The per-item choice sent on save: 1 for a tick, 0 for a cross and -1 for no choice yet.
     * isValidate refuses to save while any of them is -1.
     */
    var breakFastResultBit: Int = -1
    var snackResultBit: Int = -1
    var lunchResultBit: Int = -1
    var eveningSnackResultBit: Int = -1
    var dinnerResultBit: Int = -1
    var exerciseResultBit: Int = -1

    /**
     * Filled only by getCurrentMonthYearAndDate, which stores the month one-based and pads the
     * string forms with zeros to build selectedDate.
     */
    var thisMonth: Int = 0
    var thisDay: Int = 0
    var thisYear: Int = 0
    var thisMonthInString: String = ""
    var thisDayInString: String = ""
    var thisYearInString: String = ""

    /**
     * True after a successful fetch or save, which makes the main button open the weekly chart
     * instead of saving. A failed fetch sets it back to false.
     */
    var isDataAvailable: Boolean = false

    /**
     * Holds the last successful fetch reply. onGetAdherenceChartSuccess assigns it just before
     * setData reads it, so a read before any successful fetch would throw.
     */
    lateinit var getAdherenceChartModel: GetAdherenceChartModel


    /*Event Listeners*/
    internal val onRetryGetAdhrenceChartData: OnClickInterface = object : OnClickInterface {
        // Retry action given to the no-internet alert for fetching. It re-runs the whole fetch for
        // selectedDate as it stands at retry time.
        override fun onClick() {
            getAdherenceChartData()
        }

    }

    /*Event Listeners*/
    internal val onRetryAddAdhrenceChartData: OnClickInterface = object : OnClickInterface {
        // Retry action for the no-internet alert on saving. It validates again and rebuilds the
        // request from the result fields as they are when the retry is tapped.
        override fun onClick() {
            onClickAddAdherenceButton()
        }

    }

    /**
     * Order matters here. The layout must be set before any findViewById, and
     * getCurrentMonthYearAndDate must set selectedDate before getAdherenceChartData reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_adherence_chart)
        manageClickEvent()
        getCurrentMonthYearAndDate()
        getAdherenceChartData()
    }

    /**
     * Starts a fetch for selectedDate. When offline, the internet alert is shown in place of the
     * spinner and no request is made.
     */
    private fun getAdherenceChartData() {
        try {
            // Throws NoInternetException when there is no connection
            ApiAdapter.getInstance(this)
            // ApiAdapter.getInstance runs first so that, when offline, its exception skips this
            // line and no spinner is left running.
            Progress.start(this)
            // ViewModelProviders.of(this) returns the same CommonViewModel instance for the life
            // of this activity, so the fetch and the save share one view model.
            val viewModel = ViewModelProviders.of(this).get(CommonViewModel::class.java)
            observeViewModel(viewModel)
        } catch (e: ApiAdapter.Companion.NoInternetException) {
            onGetAdherenceChartInternetError()
        }
    }

    /**
     * Builds the save request from selectedDate and the six result fields; nothing is sent when
     * validation fails. Example: ticks on every item but a cross on dinner send 1, 1, 1, 1, 0, 1.
     */
    private fun onClickAddAdherenceButton() {
        if (isValidate()) {
            val sendAdherenceModel = SendAdherenceModel()
            sendAdherenceModel.date = selectedDate
            sendAdherenceModel.breakfast = breakFastResultBit
            sendAdherenceModel.snack = snackResultBit
            sendAdherenceModel.lunch = lunchResultBit
            sendAdherenceModel.evening_snack = eveningSnackResultBit
            sendAdherenceModel.dinner = dinnerResultBit
            sendAdherenceModel.excercise = exerciseResultBit
            callAddAdherenceChartData(sendAdherenceModel)
        }
    }

    /**
     * Checks the items in screen order and stops at the first unset one, so each tap shows at most
     * one message. Returns true only when all six fields are 0 or 1.
     */
    private fun isValidate(): Boolean {
        if (breakFastResultBit == -1) {
            AlertDialogHelper.showMessage(this, "Please select breakfast option.")
            return false
        }
        if (snackResultBit == -1) {
            AlertDialogHelper.showMessage(this, "Please select snack option.")
            return false
        }
        if (lunchResultBit == -1) {
            AlertDialogHelper.showMessage(this, "Please select lunch option.")
            return false
        }
        if (eveningSnackResultBit == -1) {
            AlertDialogHelper.showMessage(this, "Please select evening snack option.")
            return false
        }
        if (dinnerResultBit == -1) {
            AlertDialogHelper.showMessage(this, "Please select dinner option.")
            return false
        }
        if (exerciseResultBit == -1) {
            AlertDialogHelper.showMessage(this, "Please select exercise option.")
            return false
        }
        return true
    }

    /**
     * Same offline check and spinner handling as the fetch, but for sending the given save
     * request.
     */
    private fun callAddAdherenceChartData(sendAdherenceModel: SendAdherenceModel) {
        try {
            // Throws NoInternetException when there is no connection
            ApiAdapter.getInstance(this)
            Progress.start(this)
            val viewModel = ViewModelProviders.of(this).get(CommonViewModel::class.java)
            observeViewModelForAddAdherenceChartData(viewModel, sendAdherenceModel)
        } catch (e: ApiAdapter.Companion.NoInternetException) {
            onAddAdherenceChartInternetError()
        }

    }

    /**
     * The !! makes a null LiveData from the view model throw here. The observer is tied to this
     * activity's lifecycle, so replies are delivered only while the activity is started.
     */
    private fun observeViewModel(viewModel: CommonViewModel) {
        val liveData = viewModel.getAdherenceChartResponse(selectedDate)!!
        liveData.observe(this, object : Observer<GetAdherenceChartModel> {
            override fun onChanged(getAdherenceChartModel: GetAdherenceChartModel?) {
                // A null value is ignored, and the spinner keeps running until a non-null reply
                // arrives.
                if (getAdherenceChartModel != null) {
                    // The spinner is stopped before branching, so both a success reply and a
                    // failure reply dismiss it.
                    Progress.stop()
                    if (getAdherenceChartModel.status!!) {
                        onGetAdherenceChartSuccess(getAdherenceChartModel)
                    } else {
                        onGetAdherenceChartUnSuccess(getAdherenceChartModel.message!!)
                    }
                }
            }

        })
    }

    /**
     * Mirrors observeViewModel for the save reply, routing it to the add success or failure
     * callback.
     */
    private fun observeViewModelForAddAdherenceChartData(viewModel: CommonViewModel, sendAdherenceModel: SendAdherenceModel) {
        val liveData = viewModel.addAdherenceChartData(sendAdherenceModel)!!
        liveData.observe(this, object : Observer<AddAdherenceChartModel> {
            override fun onChanged(addAdherenceChartModel: AddAdherenceChartModel?) {
                if (addAdherenceChartModel != null) {
                    Progress.stop()
                    if (addAdherenceChartModel.status!!) {
                        onAddAdherenceChartSuccess(addAdherenceChartModel)
                    } else {
                        onAddAdherenceChartUnSuccess(addAdherenceChartModel.message!!)
                    }
                }
            }

        })
    }

    /**
     * Builds today's date into selectedDate and shows it. Example: a Calendar.MONTH of 2 becomes 3
     * and is padded to "03", and day 5 becomes "05", so the string ends in "-03-05".
     */
    private fun getCurrentMonthYearAndDate() {
        val currentTime = Calendar.getInstance()
        thisYear = currentTime.get(Calendar.YEAR)
        thisYearInString = thisYear.toString()
        thisMonth = currentTime.get(Calendar.MONTH)
        // Calendar.MONTH counts from 0, so this step makes January 1 rather than 0.
        thisMonth++
        thisDay = currentTime.get(Calendar.DAY_OF_MONTH)

        // Single-digit values get a leading zero, so the string has the same two-digit form that
        // the date picker path produces through SimpleDateFormat.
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

        // The same string is shown in the date view and sent with each request.
        selectedDate = thisYearInString + "-" + thisMonthInString + "-" + thisDayInString


        val tvDate = findViewById<TextView>(R.id.txtViewDate)
        tvDate.text = selectedDate
    }

    /**
     * The dialog opens on today's date, not on selectedDate. Confirming a date replaces
     * selectedDate, clears all choices and fetches again.
     */
    private fun openDatePicker() {
        // Get Current Date
        val c = Calendar.getInstance()
        val mYear = c.get(Calendar.YEAR)
        val mMonth = c.get(Calendar.MONTH)
        val mDay = c.get(Calendar.DAY_OF_MONTH)


        val datePickerDialog = DatePickerDialog(
                this,
                object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(
                            view: DatePicker?, year: Int, monthOfYear: Int,
                            dayOfMonth: Int) {
                        val cal = Calendar.getInstance()
                        // The picker's monthOfYear is zero-based, like Calendar's own month, so it
                        // is passed on unchanged. The time of day stays at now and is dropped by
                        // the format below.
                        cal.set(year, monthOfYear, dayOfMonth)
                        // The "yyyy-MM-dd" pattern pads the month and day to two digits, matching
                        // the form built by getCurrentMonthYearAndDate.
                        val df = SimpleDateFormat("yyyy-MM-dd")
                        selectedDate = df.format(cal.getTime())

                        val tvDate = findViewById<TextView>(R.id.txtViewDate)
                        tvDate.text = selectedDate

                        // Picking a date starts from no choices, as a fresh screen does, and
                        // refetches immediately.
                        breakFastResultBit = -1
                        snackResultBit = -1
                        lunchResultBit = -1
                        eveningSnackResultBit = -1
                        dinnerResultBit = -1
                        exerciseResultBit = -1
                        isBreakfastSelectedForTick = false
                        isSnackSelectedForTick = false
                        isLunchSelectedForTick = false
                        isSnackAfterLunchSelectedForTick = false
                        isDinnerSelectedForTick = false
                        isExerciseSelectedForTick = false
                        isBreakfastSelectedForCross = false
                        isSnackSelectedForCross = false
                        isLunchSelectedForCross = false
                        isDinnerSelectedForCross = false
                        isSnackAfterLunchSelectedForCross = false
                        isExerciseSelectedForCross = false
                        // The fetch reply then redraws the icons, either with the stored choices
                        // or emptied.
                        getAdherenceChartData()

                    }
                },
                mYear,
                mMonth,
                mDay
        )

        datePickerDialog.setTitle("hh")
        datePickerDialog.show()

    }

    /**
     * Wires the title, the date view, the back icon, the main button and twelve tick and cross
     * icons. The tick and cross icons of each item work as a three-state choice stored in that
     * item's result field.
     */
    private fun manageClickEvent() {
        val txtViewToolTitle = findViewById<TextView>(R.id.txtViewToolTitle)
        txtViewToolTitle.text = "Plan Adherence Chart"

        val txtViewDate = findViewById<TextView>(R.id.txtViewDate)
        txtViewDate.setOnClickListener {
            openDatePicker()
        }

        val imgViewBack = findViewById<ImageView>(R.id.imgViewBack)
        imgViewBack.setOnClickListener {
            this.finish()
        }


        // One button does two jobs, and isDataAvailable chooses between them at the moment of the
        // tap.
        val button = findViewById<Button>(R.id.btnSeeChart)
        button.setOnClickListener {

            if (isDataAvailable) {
                openWeeklyChartReportActivity()
            } else {
                onClickAddAdherenceButton()
            }

        }

        // Breakfast tick. Tapping a selected tick clears the choice to -1; otherwise the tap
        // selects 1, clears the cross flag and empties the cross icon. Example: with the cross
        // chosen (0), a tick tap gives 1 and a false cross flag.
        val imgViewBreakfastTick = findViewById<ImageView>(R.id.imgViewBreakfastTick)
        imgViewBreakfastTick.setOnClickListener {

            // The flag, not the icon image, picks the branch.
            if (isBreakfastSelectedForTick) {
                breakFastResultBit = -1
                Picasso.get().load(R.mipmap.ic_check_un_fill).into(imgViewBreakfastTick)
                isBreakfastSelectedForTick = false
            } else {
                breakFastResultBit = 1
                isBreakfastSelectedForCross = false
                Picasso.get().load(R.mipmap.ic_check_fill).into(imgViewBreakfastTick)
                val imgViewBreakfastCros = findViewById<ImageView>(R.id.imgViewBreakfastCros)
                Picasso.get().load(R.mipmap.ic_cross_un_fill).into(imgViewBreakfastCros)
                isBreakfastSelectedForTick = true
            }

        }

        // Breakfast cross, the mirror of the tick. It stores 0 and empties the tick icon, and
        // tapping a selected cross clears the choice back to -1.
        val imgViewBreakfastCros = findViewById<ImageView>(R.id.imgViewBreakfastCros)
        imgViewBreakfastCros.setOnClickListener {

            if (isBreakfastSelectedForCross) {
                breakFastResultBit = -1
                Picasso.get().load(R.mipmap.ic_cross_un_fill).into(imgViewBreakfastCros)
                isBreakfastSelectedForCross = false
            } else {
                breakFastResultBit = 0
                isBreakfastSelectedForTick = false
                Picasso.get().load(R.mipmap.ic_cross_fill).into(imgViewBreakfastCros)
                val imgViewBreakfastTick = findViewById<ImageView>(R.id.imgViewBreakfastTick)
                Picasso.get().load(R.mipmap.ic_check_un_fill).into(imgViewBreakfastTick)
                isBreakfastSelectedForCross = true
            }

        }

        // The snack tick and cross follow the same three-state pattern as breakfast, on
        // snackResultBit.
        val imgViewSnackTick = findViewById<ImageView>(R.id.imgViewSnackTick)
        imgViewSnackTick.setOnClickListener {

            if (isSnackSelectedForTick) {
                snackResultBit = -1
                Picasso.get().load(R.mipmap.ic_check_un_fill).into(imgViewSnackTick)
                isSnackSelectedForTick = false
            } else {
                snackResultBit = 1
                isSnackSelectedForCross = false
                Picasso.get().load(R.mipmap.ic_check_fill).into(imgViewSnackTick)
                val imgViewSnackCros = findViewById<ImageView>(R.id.imgViewSnackCros)
                Picasso.get().load(R.mipmap.ic_cross_un_fill).into(imgViewSnackCros)
                isSnackSelectedForTick = true
            }

        }

        val imgViewSnackCros = findViewById<ImageView>(R.id.imgViewSnackCros)
        imgViewSnackCros.setOnClickListener {

            if (isSnackSelectedForCross) {
                snackResultBit = -1
                Picasso.get().load(R.mipmap.ic_cross_un_fill).into(imgViewSnackCros)
                isSnackSelectedForCross = false
            } else {
                snackResultBit = 0
                isSnackSelectedForTick = false
                Picasso.get().load(R.mipmap.ic_cross_fill).into(imgViewSnackCros)
                val imgViewSnackTick = findViewById<ImageView>(R.id.imgViewSnackTick)
                Picasso.get().load(R.mipmap.ic_check_un_fill).into(imgViewSnackTick)
                isSnackSelectedForCross = true
            }

        }

        // The lunch pair follows the same pattern, on lunchResultBit.
        val imgViewLunchTick = findViewById<ImageView>(R.id.imgViewLunchTick)
        imgViewLunchTick.setOnClickListener {

            if (isLunchSelectedForTick) {
                lunchResultBit = -1
                Picasso.get().load(R.mipmap.ic_check_un_fill).into(imgViewLunchTick)
                isLunchSelectedForTick = false
            } else {
                lunchResultBit = 1
                isLunchSelectedForCross = false
                Picasso.get().load(R.mipmap.ic_check_fill).into(imgViewLunchTick)
                val imgViewLunchCros = findViewById<ImageView>(R.id.imgViewLunchCros)
                Picasso.get().load(R.mipmap.ic_cross_un_fill).into(imgViewLunchCros)
                isLunchSelectedForTick = true
            }

        }

        val imgViewLunchCros = findViewById<ImageView>(R.id.imgViewLunchCros)
        imgViewLunchCros.setOnClickListener {

            if (isLunchSelectedForCross) {
                lunchResultBit = -1
                Picasso.get().load(R.mipmap.ic_cross_un_fill).into(imgViewLunchCros)
                isLunchSelectedForCross = false
            } else {
                lunchResultBit = 0
                isLunchSelectedForTick = false
                Picasso.get().load(R.mipmap.ic_cross_fill).into(imgViewLunchCros)
                val imgViewLunchTick = findViewById<ImageView>(R.id.imgViewLunchTick)
                Picasso.get().load(R.mipmap.ic_check_un_fill).into(imgViewLunchTick)
                isLunchSelectedForCross = true
            }

        }


        // The Snack1 icons drive eveningSnackResultBit and the SnackAfterLunch tick and cross
        // flags.
        val imgViewSnack1Tick = findViewById<ImageView>(R.id.imgViewSnack1Tick)
        imgViewSnack1Tick.setOnClickListener {

            if (isSnackAfterLunchSelectedForTick) {
                eveningSnackResultBit = -1
                Picasso.get().load(R.mipmap.ic_check_un_fill).into(imgViewSnack1Tick)
                isSnackAfterLunchSelectedForTick = false
            } else {
                eveningSnackResultBit = 1
                isSnackAfterLunchSelectedForCross = false
                Picasso.get().load(R.mipmap.ic_check_fill).into(imgViewSnack1Tick)
                val imgViewSnack1Cros = findViewById<ImageView>(R.id.imgViewSnack1Cros)
                Picasso.get().load(R.mipmap.ic_cross_un_fill).into(imgViewSnack1Cros)
                isSnackAfterLunchSelectedForTick = true
            }

        }

        val imgViewSnack1Cros = findViewById<ImageView>(R.id.imgViewSnack1Cros)
        imgViewSnack1Cros.setOnClickListener {

            if (isSnackAfterLunchSelectedForCross) {
                eveningSnackResultBit = -1
                Picasso.get().load(R.mipmap.ic_cross_un_fill).into(imgViewSnack1Cros)
                isSnackAfterLunchSelectedForCross = false
            } else {
                eveningSnackResultBit = 0
                isSnackAfterLunchSelectedForTick = false
                Picasso.get().load(R.mipmap.ic_cross_fill).into(imgViewSnack1Cros)
                val imgViewSnack1Tick = findViewById<ImageView>(R.id.imgViewSnack1Tick)
                Picasso.get().load(R.mipmap.ic_check_un_fill).into(imgViewSnack1Tick)
                isSnackAfterLunchSelectedForCross = true
            }

        }


        // The dinner pair follows the same pattern, on dinnerResultBit.
        val imgViewDinnerTick = findViewById<ImageView>(R.id.imgViewDinnerTick)
        imgViewDinnerTick.setOnClickListener {

            if (isDinnerSelectedForTick) {
                dinnerResultBit = -1
                Picasso.get().load(R.mipmap.ic_check_un_fill).into(imgViewDinnerTick)
                isDinnerSelectedForTick = false
            } else {
                dinnerResultBit = 1
                isDinnerSelectedForCross = false
                Picasso.get().load(R.mipmap.ic_check_fill).into(imgViewDinnerTick)
                val imgViewDinnerCros = findViewById<ImageView>(R.id.imgViewDinnerCros)
                Picasso.get().load(R.mipmap.ic_cross_un_fill).into(imgViewDinnerCros)
                isDinnerSelectedForTick = true
            }

        }

        val imgViewDinnerCros = findViewById<ImageView>(R.id.imgViewDinnerCros)
        imgViewDinnerCros.setOnClickListener {

            if (isDinnerSelectedForCross) {
                dinnerResultBit = -1
                Picasso.get().load(R.mipmap.ic_cross_un_fill).into(imgViewDinnerCros)
                isDinnerSelectedForCross = false
            } else {
                dinnerResultBit = 0
                isDinnerSelectedForTick = false
                Picasso.get().load(R.mipmap.ic_cross_fill).into(imgViewDinnerCros)
                val imgViewDinnerTick = findViewById<ImageView>(R.id.imgViewDinnerTick)
                Picasso.get().load(R.mipmap.ic_check_un_fill).into(imgViewDinnerTick)
                isDinnerSelectedForCross = true
            }

        }


        // The exercise pair follows the same pattern, on exerciseResultBit.
        val imgViewExerciseTodayTick = findViewById<ImageView>(R.id.imgViewExerciseTodayTick)
        imgViewExerciseTodayTick.setOnClickListener {

            if (isExerciseSelectedForTick) {
                exerciseResultBit = -1
                Picasso.get().load(R.mipmap.ic_check_un_fill).into(imgViewExerciseTodayTick)
                isExerciseSelectedForTick = false
            } else {
                exerciseResultBit = 1
                isExerciseSelectedForCross = false
                Picasso.get().load(R.mipmap.ic_check_fill).into(imgViewExerciseTodayTick)
                val imgViewExerciseTodayCros = findViewById<ImageView>(R.id.imgViewExerciseTodayCros)
                Picasso.get().load(R.mipmap.ic_cross_un_fill).into(imgViewExerciseTodayCros)
                isExerciseSelectedForTick = true
            }

        }

        val imgViewExerciseTodayCros = findViewById<ImageView>(R.id.imgViewExerciseTodayCros)
        imgViewExerciseTodayCros.setOnClickListener {

            if (isExerciseSelectedForCross) {
                exerciseResultBit = -1
                Picasso.get().load(R.mipmap.ic_cross_un_fill).into(imgViewExerciseTodayCros)
                isExerciseSelectedForCross = false
            } else {
                exerciseResultBit = 0
                isExerciseSelectedForTick = false
                Picasso.get().load(R.mipmap.ic_cross_fill).into(imgViewExerciseTodayCros)
                val imgViewExerciseTodayTick = findViewById<ImageView>(R.id.imgViewExerciseTodayTick)
                Picasso.get().load(R.mipmap.ic_check_un_fill).into(imgViewExerciseTodayTick)
                isExerciseSelectedForCross = true
            }

        }

    }

    /**
     * Opens the weekly chart screen. The intent carries no extras.
     */
    private fun openWeeklyChartReportActivity() {
        val intent = Intent(this, WeeklyAdherenceChartActivity::class.java)
        startActivity(intent)
    }

    /**
     * When offline at fetch time, the alert offers a retry wired to onRetryGetAdhrenceChartData.
     */
    override fun onGetAdherenceChartInternetError() {
        AlertDialogHelper.alertInternetError(this, onRetryGetAdhrenceChartData)
    }

    /**
     * The reply is stored first because setData reads it from the field, not from a parameter.
     */
    override fun onGetAdherenceChartSuccess(getAdherenceChartModel: GetAdherenceChartModel) {
        this.getAdherenceChartModel = getAdherenceChartModel
        setData()
    }

    /**
     * Empties all twelve icons and labels the button "See Chart". setData uses it as a clean base
     * before filling in the stored choices.
     */
    private fun setUnFillValues() {

        var button = findViewById<Button>(R.id.btnSeeChart)
        button.setText("See Chart")

        var imgView = findViewById<ImageView>(R.id.imgViewBreakfastTick)
        Picasso.get().load(R.mipmap.ic_check_un_fill).into(imgView)

        imgView = findViewById<ImageView>(R.id.imgViewBreakfastCros)
        Picasso.get().load(R.mipmap.ic_cross_un_fill).into(imgView)

        imgView = findViewById<ImageView>(R.id.imgViewSnackTick)
        Picasso.get().load(R.mipmap.ic_check_un_fill).into(imgView)

        imgView = findViewById<ImageView>(R.id.imgViewSnackCros)
        Picasso.get().load(R.mipmap.ic_cross_un_fill).into(imgView)

        imgView = findViewById<ImageView>(R.id.imgViewLunchTick)
        Picasso.get().load(R.mipmap.ic_check_un_fill).into(imgView)

        imgView = findViewById<ImageView>(R.id.imgViewLunchCros)
        Picasso.get().load(R.mipmap.ic_cross_un_fill).into(imgView)

        imgView = findViewById<ImageView>(R.id.imgViewSnack1Tick)
        Picasso.get().load(R.mipmap.ic_check_un_fill).into(imgView)

        imgView = findViewById<ImageView>(R.id.imgViewSnack1Cros)
        Picasso.get().load(R.mipmap.ic_cross_un_fill).into(imgView)

        imgView = findViewById<ImageView>(R.id.imgViewDinnerTick)
        Picasso.get().load(R.mipmap.ic_check_un_fill).into(imgView)

        imgView = findViewById<ImageView>(R.id.imgViewDinnerCros)
        Picasso.get().load(R.mipmap.ic_cross_un_fill).into(imgView)

        imgView = findViewById<ImageView>(R.id.imgViewExerciseTodayTick)
        Picasso.get().load(R.mipmap.ic_check_un_fill).into(imgView)

        imgView = findViewById<ImageView>(R.id.imgViewExerciseTodayCros)
        Picasso.get().load(R.mipmap.ic_cross_un_fill).into(imgView)

    }

    /**
     * Empties every tick and cross icon and labels the button "Save Chart". The result fields and
     * tick/cross flags are left as they are; picking a date resets them.
     */
    private fun setDefaultData() {

        var button = findViewById<Button>(R.id.btnSeeChart)
        button.setText("Save Chart")

        var imgView = findViewById<ImageView>(R.id.imgViewBreakfastTick)
        Picasso.get().load(R.mipmap.ic_check_un_fill).into(imgView)

        imgView = findViewById<ImageView>(R.id.imgViewBreakfastCros)
        Picasso.get().load(R.mipmap.ic_cross_un_fill).into(imgView)

        imgView = findViewById<ImageView>(R.id.imgViewSnackTick)
        Picasso.get().load(R.mipmap.ic_check_un_fill).into(imgView)

        imgView = findViewById<ImageView>(R.id.imgViewSnackCros)
        Picasso.get().load(R.mipmap.ic_cross_un_fill).into(imgView)

        imgView = findViewById<ImageView>(R.id.imgViewLunchTick)
        Picasso.get().load(R.mipmap.ic_check_un_fill).into(imgView)

        imgView = findViewById<ImageView>(R.id.imgViewLunchCros)
        Picasso.get().load(R.mipmap.ic_cross_un_fill).into(imgView)

        imgView = findViewById<ImageView>(R.id.imgViewSnack1Tick)
        Picasso.get().load(R.mipmap.ic_check_un_fill).into(imgView)

        imgView = findViewById<ImageView>(R.id.imgViewSnack1Cros)
        Picasso.get().load(R.mipmap.ic_cross_un_fill).into(imgView)

        imgView = findViewById<ImageView>(R.id.imgViewDinnerTick)
        Picasso.get().load(R.mipmap.ic_check_un_fill).into(imgView)

        imgView = findViewById<ImageView>(R.id.imgViewDinnerCros)
        Picasso.get().load(R.mipmap.ic_cross_un_fill).into(imgView)

        imgView = findViewById<ImageView>(R.id.imgViewExerciseTodayTick)
        Picasso.get().load(R.mipmap.ic_check_un_fill).into(imgView)

        imgView = findViewById<ImageView>(R.id.imgViewExerciseTodayCros)
        Picasso.get().load(R.mipmap.ic_cross_un_fill).into(imgView)
    }

    /**
     * Shows a stored day. It first marks data as available, so the main button opens the weekly
     * chart, and then fills one icon per item.
     */
    private fun setData() {
        isDataAvailable = true
        // Every icon is emptied first, so only the stored choice of each item shows.
        setUnFillValues()
        // data must be non-null when status is true, or this throws. Only icons are updated here;
        // the result fields and tick/cross flags are not set from the stored day.
        val adherenceData = getAdherenceChartModel.data!!
        var imgView = findViewById<ImageView>(R.id.imgViewBreakfastTick)
        // Only "1" counts as kept, and any other value fills the cross instead. Example: "0" fills
        // the breakfast cross and leaves the tick empty.
        if (adherenceData.breakfast.equals("1", true)) {
            Picasso.get().load(R.mipmap.ic_check_fill).into(imgView)
        } else {
            imgView = findViewById<ImageView>(R.id.imgViewBreakfastCros)
            Picasso.get().load(R.mipmap.ic_cross_fill).into(imgView)
        }

        imgView = findViewById<ImageView>(R.id.imgViewSnackTick)
        if (adherenceData.snack.equals("1", true)) {
            Picasso.get().load(R.mipmap.ic_check_fill).into(imgView)
        } else {
            imgView = findViewById<ImageView>(R.id.imgViewSnackCros)
            Picasso.get().load(R.mipmap.ic_cross_fill).into(imgView)
        }

        imgView = findViewById<ImageView>(R.id.imgViewLunchTick)
        if (adherenceData.lunch.equals("1", true)) {
            Picasso.get().load(R.mipmap.ic_check_fill).into(imgView)
        } else {
            imgView = findViewById<ImageView>(R.id.imgViewLunchCros)
            Picasso.get().load(R.mipmap.ic_cross_fill).into(imgView)
        }

        imgView = findViewById<ImageView>(R.id.imgViewSnack1Tick)
        if (adherenceData.eveningSnack.equals("1", true)) {
            Picasso.get().load(R.mipmap.ic_check_fill).into(imgView)
        } else {
            imgView = findViewById<ImageView>(R.id.imgViewSnack1Cros)
            Picasso.get().load(R.mipmap.ic_cross_fill).into(imgView)
        }

        imgView = findViewById<ImageView>(R.id.imgViewDinnerTick)
        if (adherenceData.dinner.equals("1", true)) {
            Picasso.get().load(R.mipmap.ic_check_fill).into(imgView)
        } else {
            imgView = findViewById<ImageView>(R.id.imgViewDinnerCros)
            Picasso.get().load(R.mipmap.ic_cross_fill).into(imgView)
        }

        imgView = findViewById<ImageView>(R.id.imgViewExerciseTodayTick)

        // Unlike the other items, exercise uses !!, so a null value throws here instead of showing
        // a cross.
        if (adherenceData.excercise!!.equals("1", true)) {
            Picasso.get().load(R.mipmap.ic_check_fill).into(imgView)
        } else {
            imgView = findViewById<ImageView>(R.id.imgViewExerciseTodayCros)
            Picasso.get().load(R.mipmap.ic_cross_fill).into(imgView)
        }

        // The percentage comes from the same data object. isDataAvailable is already true at this
        // point, so setButtonText takes its first branch.
        setButtonText(getAdherenceChartModel.data!!.percentage)
    }

    /**
     * The label and the result text follow isDataAvailable, not the argument. A null percentage is
     * accepted only on the false branch, which shows "0.0". Example: 50.0 with data available
     * shows "50.0" and "See Chart".
     */
    private fun setButtonText(percentage: Double?) {
        if (isDataAvailable) {
            var button = findViewById<Button>(R.id.btnSeeChart)
            button.setText("See Chart")
            val txtViewAdherenceResult = findViewById<TextView>(R.id.txtViewAdherenceResult)
            // The percentage of the fetched or the just saved day; a null one throws on !!.
            txtViewAdherenceResult.text = percentage!!.toString()
        } else {
            var button = findViewById<Button>(R.id.btnSeeChart)
            button.setText("Save Chart")
            val txtViewAdherenceResult = findViewById<TextView>(R.id.txtViewAdherenceResult)
            txtViewAdherenceResult.text = "0.0"
        }
    }

    override fun onGetAdherenceChartUnSuccess(message: String) {
        isDataAvailable = false
        // A failed fetch is treated as nothing saved for this date: the icons are emptied, the
        // button switches to saving and the result shows "0.0".
        setDefaultData()
        setButtonText(null)
        AlertDialogHelper.showMessage(this, message)
    }

    /**
     * When offline at save time, the retry validates and sends again.
     */
    override fun onAddAdherenceChartInternetError() {
        AlertDialogHelper.alertInternetError(this, onRetryAddAdhrenceChartData)
    }

    /**
     * The icons stay as the user tapped them. The button becomes "See Chart" and shows the saved
     * percentage, so the next tap opens the weekly chart instead of saving again.
     */
    override fun onAddAdherenceChartSuccess(addAdherenceChartModel: AddAdherenceChartModel) {
        isDataAvailable = true
        setButtonText(addAdherenceChartModel.data!!.percentage)
    }

    private fun checkBooleanAndReturnInt(data: Boolean): Int {
        if (data) {
            return 1
        } else {
            return 0
        }

    }

    /**
     * isDataAvailable is left unchanged, so the button keeps its current job and the user can try
     * saving again.
     */
    override fun onAddAdherenceChartUnSuccess(message: String) {
        AlertDialogHelper.showMessage(this, message)
    }
}
