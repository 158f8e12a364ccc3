/*
 * Gson maps the help response onto these nullable fields; data holds the list of question and
 * answer entries.
 */
package com.evrefen.zmealplanner.mvvm.ui.help.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class HelpModel
{
    @SerializedName("data") @Expose
    var data: ArrayList<Datum>? = null

    @SerializedName("status") @Expose
    var status: Boolean? = null

    @SerializedName("message") @Expose
    var message: String? = null

    inner class Datum
    {
        @SerializedName("id") @Expose
        var id: Int? = null

        @SerializedName("question") @Expose
        var question: String? = null

        @SerializedName("answer") @Expose
        var answer: String? = null

        // Per-entry flag for whether this entry's answer is open; it starts false.
        var isAnswerOpen: Boolean = false
    }
}
