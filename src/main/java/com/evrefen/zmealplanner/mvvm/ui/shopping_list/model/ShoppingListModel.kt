/*
 * Maps a JSON shopping-list response onto nested mutable classes through Gson field annotations.
 * The root holds status, message and a data block. That block holds a date range and category
 * groups, each group holds items, and each item holds its own sub-entries. The key "data" is
 * reused at every level for a different shape. Every field is nullable and starts as null, so a
 * key missing from the JSON leaves its field null.
 */
package com.evrefen.zmealplanner.mvvm.ui.shopping_list.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class ShoppingListModel {
    @Expose
    @SerializedName("data")
    var data: Data? = null

    @Expose
    @SerializedName("message")
    var message: String? = null

    /**
     * A boxed Boolean has three states: true, false, or null when the key is absent.
     */
    @Expose
    @SerializedName("status")
    var status: Boolean? = null

    /**
     * Declared inner, so each instance is bound to an enclosing ShoppingListModel instance.
     */
    inner class Data {
        /**
         * Dates stay raw strings; no format is parsed or checked here.
         */
        @Expose
        @SerializedName("end_date")
        var endDate: String? = null

        @Expose
        @SerializedName("id")
        var id: Int? = null

        /**
         * One entry per category group, in the order of the JSON array.
         */
        @Expose
        @SerializedName("shopping_list")
        var shoppingList: ArrayList<ShoppingList>? = null

        @Expose
        @SerializedName("start_date")
        var startDate: String? = null

        @Expose
        @SerializedName("weekly_plan_id")
        var weeklyPlanId: String? = null

        @Expose
        @SerializedName("week_string")
        var weekString: String? = null

        /**
         * A category group: an id and name, plus its items under the key "data".
         */
        inner class ShoppingList {
            @Expose
            @SerializedName("category_id")
            var categoryId: Int? = null

            @Expose
            @SerializedName("category_name")
            var categoryName: String? = null

            @Expose
            @SerializedName("data")
            var data: ArrayList<Datum>? = null

            /**
             * One item line. Quantities arrive as strings, so callers must parse them before doing
             * arithmetic and must handle null or non-numeric text.
             */
            inner class Datum {
                @Expose
                @SerializedName("data")
                var data: ArrayList<SubDatum>? = null

                @Expose
                @SerializedName("id")
                var id: Int? = null

                @Expose
                @SerializedName("quantity")
                var quantity: String? = null

                @Expose
                @SerializedName("item_id")
                var itemId: String? = null

                @Expose
                @SerializedName("item_name")
                var itemName: String? = null

                /**
                 * Each plain quantity has a female_ counterpart; the small_, medium_ and large_
                 * fields below repeat that pair for three sizes.
                 */
                @Expose
                @SerializedName("female_quantity")
                var femaleQuantity: String? = null

                @Expose
                @SerializedName("unit_code")
                var unitCode: String? = null

                @Expose
                @SerializedName("unit_name")
                var unitName: String? = null

                @Expose
                @SerializedName("weekly_plan_item_id")
                var weeklyPlanItemId: String? = null
                @Expose
                @SerializedName("small_quantity")
                var small_quantity: String? = null
                @Expose
                @SerializedName("small_female_quantity")
                var small_female_quantity: String? = null
                @Expose
                @SerializedName("medium_quantity")
                var medium_quantity: String? = null
                @Expose
                @SerializedName("medium_female_quantity")
                var medium_female_quantity: String? = null
                @Expose
                @SerializedName("large_quantity")
                var large_quantity: String? = null
                @Expose
                @SerializedName("large_female_quantity")
                var large_female_quantity: String? = null

                inner class SubDatum {
                    @Expose
                    @SerializedName("quantity")
                    var quantity: String? = null

                    @Expose
                    @SerializedName("item_name")
                    var itemName: String? = null

                    @Expose
                    @SerializedName("female_quantity")
                    var femaleQuantity: String? = null

                    @Expose
                    @SerializedName("unit_code")
                    var unitCode: String? = null

                    @Expose
                    @SerializedName("unit_name")
                    var unitName: String? = null

                    /**
                     * Unlike the string ids on Datum, this id is an Int, so a non-numeric JSON
                     * value makes Gson throw while parsing.
                     */
                    @Expose
                    @SerializedName("substitute_id")
                    var substituteId: Int? = null

                    @Expose
                    @SerializedName("small_quantity")
                    var small_quantity: String? = null
                    @Expose
                    @SerializedName("small_female_quantity")
                    var small_female_quantity: String? = null
                    @Expose
                    @SerializedName("medium_quantity")
                    var medium_quantity: String? = null
                    @Expose
                    @SerializedName("medium_female_quantity")
                    var medium_female_quantity: String? = null
                    @Expose
                    @SerializedName("large_quantity")
                    var large_quantity: String? = null
                    @Expose
                    @SerializedName("large_female_quantity")
                    var large_female_quantity: String? = null
                }
            }
        }
    }
}
