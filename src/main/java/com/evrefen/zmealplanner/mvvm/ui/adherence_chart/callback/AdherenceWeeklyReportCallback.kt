/*
 * Declares the outcomes of fetching a weekly adherence report: success hands over the parsed
 * weekly chart model, unsuccess carries a message, and the internet-error callback takes no
 * argument.
 */
package com.evrefen.zmealplanner.mvvm.ui.adherence_chart.callback

import com.evrefen.zmealplanner.mvvm.ui.adherence_chart.model.AdhensiveWeeklyChartModel

interface AdherenceWeeklyReportCallback {

    fun onGetAdherenceWeeklyReportSuccess(getAdherenceChartModel : AdhensiveWeeklyChartModel)


    fun onGetAdherenceWeeklyReportUnSuccess(message : String)

    fun onGetAdherenceWeeklyReportInternetError()

}
