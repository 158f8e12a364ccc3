/*
 * Loads and shows a weekly adherence chart. On creation it sets up the toolbar, shows a progress
 * indicator and observes the weekly report from the shared view model. When a non-null report with
 * a true status arrives, each day's entry is split into six per-meal string lists that share index
 * order. Those lists, plus the overall percentage text, feed a vertical list adapter. The lists
 * must be filled before setLayoutManager runs, because the adapter reads these lateinit fields.
 */
package com.evrefen.zmealplanner.mvvm.ui.adherence_chart

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.evrefen.zmealplanner.R
import com.evrefen.zmealplanner.common.helpers.Progress
import com.evrefen.zmealplanner.common.requestresponse.ApiAdapter
import com.evrefen.zmealplanner.mvvm.ui.adherence_chart.callback.AdherenceWeeklyReportCallback
import com.evrefen.zmealplanner.mvvm.ui.adherence_chart.model.AdhensiveWeeklyChartModel
import com.evrefen.zmealplanner.mvvm.view_model.CommonViewModel
import com.dratenex.mvvm.ui.grocery_list_item.adapter.WeeklyChartAdapter
import kotlinx.android.synthetic.main.activity_weekly_adherence_chart.*

class WeeklyAdherenceChartActivity : AppCompatActivity(),
    AdherenceWeeklyReportCallback {
    lateinit var adapter: WeeklyChartAdapter
    // Holds the report entries; the six lists below are rebuilt from it on each successful report,
    // one string per entry.
    lateinit var arrayListWeaklyChart: ArrayList<AdhensiveWeeklyChartModel.Data.Datum>
    lateinit var arrListBreakfast: ArrayList<String>
    lateinit var arrListLunch: ArrayList<String>
    lateinit var arrListSnack: ArrayList<String>
    lateinit var arrListDinner: ArrayList<String>
    lateinit var arrListExcersice: ArrayList<String>
    lateinit var arrListtEveningSnack: ArrayList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weekly_adherence_chart)
        manageClickEvent()
        getWeeeklyChartDataApi()
    }

    private fun getWeeeklyChartDataApi() {
        try {
            // If this call throws the no-internet exception, Progress.start is skipped, so no
            // indicator is left showing.
            ApiAdapter.getInstance(this)
            Progress.start(this)
            val viewModel = ViewModelProviders.of(this).get(CommonViewModel::class.java)
            observeViewModel(viewModel)
        } catch (e: ApiAdapter.Companion.NoInternetException) {
            onGetAdherenceWeeklyReportInternetError()
        }
    }

    private fun observeViewModel(viewModel: CommonViewModel) {
        // The double-bang needs getWeeklyReportResponse to return non-null; the observer is bound
        // to this activity's lifecycle, so it stops after destruction.
        viewModel.getWeeklyReportResponse()!!.observe(this, object : Observer<AdhensiveWeeklyChartModel> {
            override fun onChanged(t: AdhensiveWeeklyChartModel?) {
                // A null emission is ignored and leaves the progress indicator running.
                if (t != null) {
                    Progress.stop()
                    // Both status and, on failure, message must be non-null or the double-bang
                    // throws.
                    if (t.status!!) {
                        onGetAdherenceWeeklyReportSuccess(t)
                    } else {
                        onGetAdherenceWeeklyReportUnSuccess(t.message!!)
                    }
                }
            }
        })
    }

    private fun manageClickEvent() {
        txtViewToolTitle.text = "Weekly Adherence Chart"
        imgViewBack.setOnClickListener {
            finish()
        }
    }

    private fun setLayoutManager() {
        // Argument order is breakfast, snack, lunch, evening snack, dinner, exercise, which
        // differs from the field order and must match the adapter's constructor.
        adapter = WeeklyChartAdapter(
            this@WeeklyAdherenceChartActivity,
            arrListBreakfast,
            arrListSnack,
            arrListLunch,
            arrListtEveningSnack,
            arrListDinner,
            arrListExcersice
        )

        recyclerViewWeeklyChart.layoutManager =
        LinearLayoutManager(this@WeeklyAdherenceChartActivity, LinearLayoutManager.VERTICAL, false)
        recyclerViewWeeklyChart.adapter = adapter
    }

     override fun onGetAdherenceWeeklyReportSuccess(getAdherenceChartModel: AdhensiveWeeklyChartModel) {
        arrayListWeaklyChart = getAdherenceChartModel.data!!.data!!
        arrListBreakfast = ArrayList<String>()
        arrListLunch = ArrayList<String>()
        arrListSnack = ArrayList<String>()
        arrListExcersice = ArrayList<String>()
        arrListtEveningSnack = ArrayList<String>()
        arrListDinner = ArrayList<String>()
        // With seven entries, each of the six lists ends with seven strings, and index i in every
        // list is the same entry.
        for(index in 0 until arrayListWeaklyChart.size){
            val adhensiveChartModel = arrayListWeaklyChart[index]

            arrListBreakfast.add(adhensiveChartModel.data!!.breakfast)
            arrListSnack.add(adhensiveChartModel.data!!.snack)
            arrListLunch.add(adhensiveChartModel.data!!.lunch)
            arrListtEveningSnack.add(adhensiveChartModel.data!!.eveningSnack)
            arrListDinner.add(adhensiveChartModel.data!!.dinner)
            arrListExcersice.add(adhensiveChartModel.data!!.excercise)

        }
        // String concatenation turns the percentage into text; a null percentage shows as "null".
        txtViewPercentage.text = ""+getAdherenceChartModel.data!!.percentage
        // Runs on every successful report, so each one replaces the previous adapter.
        setLayoutManager()

    }

    override fun onGetAdherenceWeeklyReportInternetError() {
    }

    override fun onGetAdherenceWeeklyReportUnSuccess(message: String) {
    }

}
