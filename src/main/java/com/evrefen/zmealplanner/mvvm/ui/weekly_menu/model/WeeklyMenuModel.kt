/*
 * Describes the JSON shape of a weekly menu response, as read by Gson. An envelope of status,
 * message and data holds the week's dates and plan items; each item lists rows (Datum), and each
 * row may hold nested rows (SubDatum). Gson fills each field from the key named in its
 * @SerializedName, and nested objects and arrays become the inner classes and ArrayLists. Every
 * field is nullable and starts as null, so any key missing from the JSON stays null, and readers
 * must null-check every level. The model has no behavior of its own and is the payload passed to
 * WeeklyMenuCallback.onWeeklyMenuSuccess.
 */
package com.evrefen.zmealplanner.mvvm.ui.weekly_menu.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Because status is a Boolean?, a response without a status key leaves it null, which is different
 * from false.
 */
class WeeklyMenuModel {
    @SerializedName("data")
    @Expose
    var data: Data? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("status")
    @Expose
    var status: Boolean? = null

    /**
     * As a Kotlin inner class, each Data instance holds a reference to an enclosing
     * WeeklyMenuModel.
     */
    inner class Data {
        /**
         * The start and end dates stay raw strings with no parsing or format check, so comparing
         * or sorting weeks needs parsing first.
         */
        @SerializedName("end_date")
        @Expose
        var endDate: String? = null

        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("start_date")
        @Expose
        var startDate: String? = null

        @SerializedName("week_string")
        @Expose
        var weekString: String? = null

        /**
         * weeklyPlanId is a String while id is an Int, so code that relates the two must convert
         * one side.
         */
        @SerializedName("weekly_plan_id")
        @Expose
        var weeklyPlanId: String? = null

        /**
         * Items keep the JSON array order; a missing key gives null, and an empty array gives an
         * empty list.
         */
        @SerializedName("weekly_plan_items")
        @Expose
        var weeklyPlanItems: ArrayList<WeeklyPlanItem>? = null

        inner class WeeklyPlanItem {
            @SerializedName("data")
            @Expose
            var data: ArrayList<Datum>? = null

            @SerializedName("meal_id")
            @Expose
            var mealId: Int? = null

            @SerializedName("meal_name")
            @Expose
            var mealName: String? = null

            @SerializedName("notes")
            @Expose
            var notes: String? = null

            @SerializedName("title")
            @Expose
            var title: String? = null

            /**
             * Each row carries one quantity string per size and female variant. They are not
             * numbers, so any arithmetic must parse them, and empty or non-numeric values pass
             * through unchanged.
             */
            inner class Datum {
                @SerializedName("data")
                @Expose
                var data: ArrayList<SubDatum>? = null

                @SerializedName("female_quantity")
                @Expose
                var femaleQuantity: String? = null

                @SerializedName("id")
                @Expose
                var id: Int? = null

                /**
                 * itemId is a String here but an Int in SubDatum, so matching rows across the two
                 * levels needs a conversion.
                 */
                @SerializedName("item_id")
                @Expose
                var itemId: String? = null

                @SerializedName("item_name")
                @Expose
                var itemName: String? = null

                @SerializedName("large_female_quantity")
                @Expose
                var large_female_quantity: String? = null

                @SerializedName("large_quantity")
                @Expose
                var large_quantity: String? = null

                @SerializedName("medium_female_quantity")
                @Expose
                var medium_female_quantity: String? = null

                @SerializedName("medium_quantity")
                @Expose
                var medium_quantity: String? = null

                @SerializedName("quantity")
                @Expose
                var quantity: String? = null

                @SerializedName("small_female_quantity")
                @Expose
                var small_female_quantity: String? = null

                @SerializedName("small_quantity")
                @Expose
                var small_quantity: String? = null

                @SerializedName("unit_code")
                @Expose
                var unitCode: String? = null

                @SerializedName("unit_name")
                @Expose
                var unitName: String? = null

                @SerializedName("weekly_plan_item_id")
                @Expose
                var weeklyPlanItemId: String? = null

                /**
                 * SubDatum repeats Datum's quantity and unit fields, but it has no nested list and
                 * no weeklyPlanItemId, so the nesting stops at this level.
                 */
                inner class SubDatum {
                    @SerializedName("female_quantity")
                    @Expose
                    var femaleQuantity: String? = null

                    @SerializedName("id")
                    @Expose
                    var id: Int? = null

                    @SerializedName("item_id")
                    @Expose
                    var itemId: Int? = null

                    @SerializedName("item_name")
                    @Expose
                    var itemName: String? = null

                    @SerializedName("large_female_quantity")
                    @Expose
                    var large_female_quantity: String? = null

                    @SerializedName("large_quantity")
                    @Expose
                    var large_quantity: String? = null

                    @SerializedName("medium_female_quantity")
                    @Expose
                    var medium_female_quantity: String? = null

                    @SerializedName("medium_quantity")
                    @Expose
                    var medium_quantity: String? = null

                    @SerializedName("quantity")
                    @Expose
                    var quantity: String? = null

                    @SerializedName("small_female_quantity")
                    @Expose
                    var small_female_quantity: String? = null

                    @SerializedName("small_quantity")
                    @Expose
                    var small_quantity: String? = null

                    /**
                     * unitCode and unitName arrive as separate strings, and nothing here checks
                     * that they agree.
                     */
                    @SerializedName("unit_code")
                    @Expose
                    var unitCode: String? = null

                    @SerializedName("unit_name")
                    @Expose
                    var unitName: String? = null
                }
            }
        }
    }
}
