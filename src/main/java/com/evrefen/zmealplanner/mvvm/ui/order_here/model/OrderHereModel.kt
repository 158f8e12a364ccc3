package com.evrefen.zmealplanner.mvvm.ui.order_here.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Order-here response; data is the URL of the order page.
 */
class OrderHereModel {
    @SerializedName("data")
    @Expose
    var data: String? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("status")
    @Expose
    var status: Boolean? = null
}
