/*
 * Gson fills the two fields from the reply's status and message keys. Either field stays null when
 * its key is absent.
 */
package com.evrefen.zmealplanner.mvvm.ui.progress_tracker.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Response to adding a progress entry.
 */
class AddProgressSummeryModel {
    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("status")
    @Expose
    var status: Boolean? = null
}
