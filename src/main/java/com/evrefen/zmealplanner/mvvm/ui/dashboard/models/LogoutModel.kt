/*
 * Gson mapping of a logout response; every field is nullable and starts as null, so callers must
 * null-check each one.
 */
package com.evrefen.zmealplanner.mvvm.ui.dashboard.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class LogoutModel {
    @SerializedName("status")
    @Expose
    var status: Boolean? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    /**
     * Holds untyped elements, so callers must cast whatever the server puts here.
     */
    @SerializedName("data")
    @Expose
    var data: ArrayList<Any>? = null
}
