/*
 * Holds the parsed signup reply: status, message and a Data record of the new user's profile. Gson
 * maps each property from the JSON key in its @SerializedName, and every property is nullable.
 */
package com.evrefen.zmealplanner.mvvm.ui.registration.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SignupModel {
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
        @SerializedName("age")
        @Expose
        var age: String? = null

        @SerializedName("email")
        @Expose
        var email: String? = null

        @SerializedName("gender")
        @Expose
        var gender: String? = null

        @SerializedName("height_feet")
        @Expose
        var heightFeet: String? = null

        @SerializedName("height_inch")
        @Expose
        var heightInch: String? = null

       /**
        * Kept as a string here, not as a boolean.
        */
       @SerializedName("is_premium")
        @Expose
        var isPremium: String? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        /**
         * DataEntryModel's Data carries the user under the key id, but this record carries it
         * under user_id.
         */
        @SerializedName("user_id")
        @Expose
        var userId: Int? = null

        @SerializedName("weight")
        @Expose
        var weight: String? = null

    }

}
