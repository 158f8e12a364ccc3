package com.evrefen.zmealplanner.mvvm.ui.progress_tracker.callback

import com.evrefen.zmealplanner.mvvm.ui.progress_tracker.model.AddProgressSummeryModel
import com.evrefen.zmealplanner.mvvm.ui.progress_tracker.model.GetProgressSummerryModel

/**
 * The get and add flows of the progress tracker each end in one of three callbacks.
 */
interface ProgressSummerryCallback {
    fun onGetProgressSummerySuccess(getProgressSummerryModel: GetProgressSummerryModel)
    fun onGetProgressSummeryUnSuccess(message: String)
    fun onGetProgressSummeryInternetError()

    fun onAddProgressSummerySuccess(addProgressSummeryModel: AddProgressSummeryModel)
    fun onAddProgressSummeryUnSuccess(message: String)
    fun onAddProgressSummeryInternetError()
}
