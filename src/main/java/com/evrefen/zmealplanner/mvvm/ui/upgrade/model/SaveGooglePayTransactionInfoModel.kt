/*
 * Gson fills status and message from the reply to saving a purchase. The test helper boughtPremium
 * requires status to be true.
 */
package com.evrefen.zmealplanner.mvvm.ui.upgrade.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Response to saving a Google Play transaction.
 */
class SaveGooglePayTransactionInfoModel {
    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("status")
    @Expose
    var status: Boolean? = null
}
