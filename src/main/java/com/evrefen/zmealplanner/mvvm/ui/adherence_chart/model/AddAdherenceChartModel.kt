/*
 * Gson-mapped response to adding an adherence chart: a status flag, a message and a data record
 * holding per-meal and exercise values, a percentage, and id, user and timestamp fields. Every
 * field defaults to null, so any key absent from the JSON stays null.
 */
package com.evrefen.zmealplanner.mvvm.ui.adherence_chart.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddAdherenceChartModel {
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
        /**
         * Meal and exercise values are Int here but String in GetAdherenceChartModel for the same
         * keys, so code that reads both must convert between them.
         */
        @SerializedName("breakfast")
        @Expose
        var breakfast: Int? = null

        @SerializedName("created_at")
        @Expose
        var createdAt: String? = null

        @SerializedName("date")
        @Expose
        var date: String? = null

        @SerializedName("dinner")
        @Expose
        var dinner: Int? = null

        @SerializedName("evening_snack")
        @Expose
        var eveningSnack: Int? = null

        @SerializedName("excercise")
        @Expose
        var excercise: Int? = null

        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("lunch")
        @Expose
        var lunch: Int? = null

        @SerializedName("percentage")
        @Expose
        var percentage: Double? = null

        @SerializedName("snack")
        @Expose
        var snack: Int? = null

        @SerializedName("updated_at")
        @Expose
        var updatedAt: String? = null

        @SerializedName("user_id")
        @Expose
        var userId: Int? = null

    }
}
