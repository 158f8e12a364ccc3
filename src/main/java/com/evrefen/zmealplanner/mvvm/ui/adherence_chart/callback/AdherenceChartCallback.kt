/*
 * Declares the outcomes of adding and fetching an adherence chart: success hands over the parsed
 * model, the unsuccess callbacks carry a message, and the internet-error callbacks take no
 * argument.
 */
package com.evrefen.zmealplanner.mvvm.ui.adherence_chart.callback

import com.evrefen.zmealplanner.mvvm.ui.adherence_chart.model.AddAdherenceChartModel
import com.evrefen.zmealplanner.mvvm.ui.adherence_chart.model.GetAdherenceChartModel

interface AdherenceChartCallback {

    fun onAddAdherenceChartSuccess(addAdherenceChartModel : AddAdherenceChartModel)

    fun onAddAdherenceChartUnSuccess(message : String)

    fun onAddAdherenceChartInternetError()

    fun onGetAdherenceChartSuccess(getAdherenceChartModel : GetAdherenceChartModel)

    fun onGetAdherenceChartUnSuccess(message : String)

    fun onGetAdherenceChartInternetError()

}
