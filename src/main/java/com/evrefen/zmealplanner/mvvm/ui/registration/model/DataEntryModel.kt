/*
 * Holds the parsed reply of the registration data-entry request: a status flag, a message and the
 * saved user record in Data. Gson maps each JSON key named in @SerializedName onto its property.
 * Every property is nullable, so a missing key stays null. DataEntryCallback hands this model to
 * its success callback.
 */
package com.evrefen.zmealplanner.mvvm.ui.registration.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DataEntryModel {
    @SerializedName("data")
    @Expose
    var data: Data? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    /**
     * Nullable, so a missing status means neither success nor failure until a caller checks it.
     */
    @SerializedName("status")
    @Expose
    var status: Boolean? = null

    /**
     * Age, weight, both height parts and is_premium arrive as strings, and only id is numeric, so
     * callers must parse any value they calculate with.
     */
    inner class Data {
        @SerializedName("activity_level")
        @Expose
        var activityLevel: String? = null

        @SerializedName("age")
        @Expose
        var age: String? = null

        @SerializedName("created_at")
        @Expose
        var createdAt: String? = null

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

        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("is_premium")
        @Expose
        var isPremium: String? = null

        @SerializedName("last_login")
        @Expose
        var lastLogin: String? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("status")
        @Expose
        var status: String? = null

        @SerializedName("updated_at")
        @Expose
        var updatedAt: String? = null

        @SerializedName("weight")
        @Expose
        var weight: String? = null

    }

}
