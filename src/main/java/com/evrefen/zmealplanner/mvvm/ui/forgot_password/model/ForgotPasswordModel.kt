/*
 * Gson maps the forgot-password response JSON onto these nullable fields, so any absent key stays
 * null.
 */
package com.evrefen.zmealplanner.mvvm.ui.forgot_password.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ForgotPasswordModel
{
    @SerializedName("data") @Expose
    var data: Data? = null

    @SerializedName("status") @Expose
    var status: Boolean? = null

    @SerializedName("message") @Expose
    var message: String? = null

    // Nested object parsed from the data key of the response.
    inner class Data
    {
        @SerializedName("success") @Expose
        var success: Int? = null
    }

}
