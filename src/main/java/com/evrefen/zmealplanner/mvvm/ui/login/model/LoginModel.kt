/*
 * Holds a login response parsed by Gson, with each SerializedName mapping a JSON key to a field: a
 * status flag, a message and a nested data object describing the user. Every field is nullable and
 * stays null when its key is missing.
 */
package com.evrefen.zmealplanner.mvvm.ui.login.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LoginModel {
    @SerializedName("status")
    @Expose
    var status: Boolean? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("data")
    @Expose
    var data: Data? = null

    /**
     * Declared inner, so each instance keeps a reference to an enclosing LoginModel. Age, height
     * and weight arrive as strings, not numbers.
     */
    inner class Data {
        @SerializedName("user_id")
        @Expose
        var userId: Int? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("email")
        @Expose
        var email: String? = null

        @SerializedName("age")
        @Expose
        var age: String? = null

        @SerializedName("height_feet")
        @Expose
        var heightFeet: String? = null

        @SerializedName("height_inch")
        @Expose
        var heightInch: String? = null

        @SerializedName("weight")
        @Expose
        var weight: String? = null

        @SerializedName("is_premium")
        @Expose
        var isPremium: String? = null

        @SerializedName("gender")
        @Expose
        var gender: String? = null
    }
}
