/*
 * Gson target for the weekly adherence reply. The nesting mirrors the JSON: status and message sit
 * at the top level, and data holds the week's percentage and a list. Each list entry wraps one Day
 * under a second "data" key, so a day's breakfast is read as data.data[i].data.breakfast.
 */
package com.evrefen.zmealplanner.mvvm.ui.adherence_chart.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The current week's adherence, Monday first. Each day's values are "1" (followed), "0"
 * (missed) or "" (not recorded).
 */
class AdhensiveWeeklyChartModel {
    @SerializedName("data")
    @Expose
    var data: Data? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("status")
    @Expose
    var status: Boolean? = null

    inner class Data {
        @SerializedName("percentage")
        @Expose
        var percentage: Double? = null

        @SerializedName("data")
        @Expose
        var data: ArrayList<Datum>? = null

        inner class Datum {
            @SerializedName("data")
            @Expose
            var data: Day? = null

            inner class Day {
                @SerializedName("breakfast")
                @Expose
                var breakfast: String = ""

                @SerializedName("snack")
                @Expose
                var snack: String = ""

                @SerializedName("lunch")
                @Expose
                var lunch: String = ""

                @SerializedName("evening_snack")
                @Expose
                var eveningSnack: String = ""

                @SerializedName("dinner")
                @Expose
                var dinner: String = ""

                /**
                 * The JSON key keeps the spelling excercise. Changing the SerializedName to a
                 * corrected spelling would stop the value from being read.
                 */
                @SerializedName("excercise")
                @Expose
                var excercise: String = ""
            }
        }
    }
}
