/*
 * Gson-mapped response to fetching an adherence chart, with the same keys as the add response:
 * status, message and a data record of per-meal, exercise, percentage, id, user and timestamp
 * fields, all null until filled from JSON.
 */
package com.evrefen.zmealplanner.mvvm.ui.adherence_chart.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetAdherenceChartModel {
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
         * Meal and exercise entries are typed String here, unlike the Int fields that
         * AddAdherenceChartModel maps for the same keys.
         */
        @SerializedName("breakfast")
        @Expose
         var breakfast: String? = null

        @SerializedName("created_at")
        @Expose
         var createdAt: String? = null

        @SerializedName("date")
        @Expose
         var date: String? = null

        @SerializedName("dinner")
        @Expose
         var dinner: String? = null

        @SerializedName("evening_snack")
        @Expose
         var eveningSnack: String? = null

        @SerializedName("excercise")
        @Expose
         var excercise: String? = null

        @SerializedName("id")
        @Expose
         var id: Int? = null

        @SerializedName("lunch")
        @Expose
         var lunch: String? = null

        @SerializedName("percentage")
        @Expose
         var percentage: Double? = null

        @SerializedName("snack")
        @Expose
         var snack: String? = null

        @SerializedName("updated_at")
        @Expose
         var updatedAt: String? = null

        /**
         * userId is a String here while id stays Int; AddAdherenceChartModel maps user_id as Int.
         */
        @SerializedName("user_id")
        @Expose
         var userId: String? = null
    }

}
