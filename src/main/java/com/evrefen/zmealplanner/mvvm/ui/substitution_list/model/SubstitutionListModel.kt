/*
 * Gson target for the substitution reply: a top-level list of categories, each with a name and its
 * own list of items, and each item holding only a name. The inner classes follow the JSON nesting,
 * so both lists sit under keys named "data", one level apart.
 */
package com.evrefen.zmealplanner.mvvm.ui.substitution_list.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Substitution categories, each with its items.
 */
class SubstitutionListModel {
    @SerializedName("data")
    @Expose
    var data: ArrayList<Data>? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("status")
    @Expose
    var status: Boolean? = null

    inner class Data {
        @SerializedName("category_name")
        @Expose
        var categoryName: String? = null

        @SerializedName("data")
        @Expose
        var data: ArrayList<Datum>? = null

        inner class Datum {
            @SerializedName("item_name")
            @Expose
            var itemName: String? = null
        }
    }
}
