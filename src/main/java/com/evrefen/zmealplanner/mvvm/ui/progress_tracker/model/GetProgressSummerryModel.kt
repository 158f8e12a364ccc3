/*
 * Gson target for the progress-summary reply: status and message, plus data as a list of entries,
 * each with a date, a weight and an image URL. Date and weight arrive as strings, so any
 * arithmetic or sorting on them needs parsing first.
 */
package com.evrefen.zmealplanner.mvvm.ui.progress_tracker.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One month's progress entries of the user.
 */
class GetProgressSummerryModel {
    @SerializedName("data")
    @Expose
    var data: ArrayList<Datum>? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("status")
    @Expose
    var status: Boolean? = null

    inner class Datum {
        @SerializedName("date")
        @Expose
        var date: String? = null

        @SerializedName("weight")
        @Expose
        var weight: String? = null

        @SerializedName("image_url")
        @Expose
        var imageUrl: String? = null
    }
}
