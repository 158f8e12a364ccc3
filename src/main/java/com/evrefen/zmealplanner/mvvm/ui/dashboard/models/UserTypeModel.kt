/*
 * Gson mapping of a user-type response: a boolean status, a message, and a list of records. Each
 * record mixes subscription purchase details (product, plan, purchase and expiry dates,
 * transaction identifiers, premium flag) with profile fields (name, email, gender, age, height,
 * weight, activity level). Every record value is a nullable String, so callers must parse numbers,
 * dates and flags themselves.
 */
package com.evrefen.zmealplanner.mvvm.ui.dashboard.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class UserTypeModel {

    @SerializedName("status")
    @Expose
    var status: Boolean? = null
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("data")
    @Expose
    var data: ArrayList<Datum>? = null

    /**
     * As an inner class, each Datum is tied to an enclosing UserTypeModel instance rather than
     * standing alone.
     */
    inner class Datum {

        @SerializedName("id")
        @Expose
        var id: String? = null
        @SerializedName("user_id")
        @Expose
        var userId: String? = null
        @SerializedName("productId")
        @Expose
        var productId: String? = null
        @SerializedName("planID")
        @Expose
        var planID: String? = null
        /**
         * Purchase and expiry dates stay raw strings; no date parsing happens here.
         */
        @SerializedName("PurchaseDate")
        @Expose
        var purchaseDate: String? = null
        @SerializedName("expires_date")
        @Expose
        var expiresDate: String? = null
        @SerializedName("OriginalTransactionId")
        @Expose
        var originalTransactionId: String? = null
        @SerializedName("TransactionId")
        @Expose
        var transactionId: String? = null
        @SerializedName("TransactionReceipt")
        @Expose
        var transactionReceipt: String? = null
        /**
         * The premium flag arrives as text, not a Boolean, so callers must compare its string
         * value.
         */
        @SerializedName("is_premium")
        @Expose
        var isPremium: String? = null
        @SerializedName("created_at")
        @Expose
        var createdAt: String? = null
        @SerializedName("updated_at")
        @Expose
        var updatedAt: String? = null
        @SerializedName("deviceType")
        @Expose
        var deviceType: String? = null
        @SerializedName("name")
        @Expose
        var name: String? = null
        @SerializedName("email")
        @Expose
        var email: String? = null
        /**
         * This field and passwordSecond read the keys "password" and "Password". Gson matches keys
         * case-sensitively, so each fills its own field.
         */
        @SerializedName("password")
        @Expose
        var password: String? = null
        @SerializedName("gender")
        @Expose
        var gender: String? = null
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
        @SerializedName("Password")
        @Expose
        var passwordSecond: String? = null
        @SerializedName("last_login")
        @Expose
        var lastLogin: String? = null
        @SerializedName("activity_level")
        @Expose
        var activityLevel: String? = null
        /**
         * This per-record status is a String and is unrelated to the outer Boolean status of the
         * response.
         */
        @SerializedName("status")
        @Expose
        var status: String? = null

    }



}
