/*
 * Stores login state, the signed-in user and Google Play purchase data as preferences, encoding
 * models to JSON with Gson on write and decoding them on read. The companion functions go through
 * PrefUtil with ZMealPlannerApplication.instance, so they depend on the application's onCreate
 * having run. Each boolean flag is written next to its JSON payload, and the getters expect that
 * writer to have run first. The instance's pref and editor open the "user_pref" file separately
 * from these companion calls.
 */
package com.evrefen.zmealplanner.common.helpers

import android.content.Context
import android.content.SharedPreferences

import com.evrefen.zmealplanner.common.application.ZMealPlannerApplication
import com.evrefen.zmealplanner.mvvm.ui.login.model.LoginModel
import com.evrefen.zmealplanner.mvvm.ui.upgrade.model.GooglePlayPurchaseModel
import com.google.gson.Gson
import com.melratia.common.Utility.PrefUtil

class LoginManager(var context: Context) {


    /**
     * Opened once in init; the editor comes from the same file, and its writes persist only after
     * apply or commit.
     */
    internal var pref: SharedPreferences
    internal var editor: SharedPreferences.Editor

    init {
        pref = context.getSharedPreferences(KEY_USER_PREF, Context.MODE_PRIVATE)
        this.editor = pref.edit()
    }

    companion object {

        /**
         * These strings are the stored keys; changing one leaves values saved under the old key
         * unread.
         */
        val KEY_USER_PREF = "user_pref"
        val KEY_USER_DATA = "user_data"
        val KEY_IS_USER_LOGGED_IN = "is_uder_logged_in"

        val KEY_IS_PAID_USER = "is_paid_user"
        val KEY_IS_GOOGLE_PURCHASE_AVAILABLE = "is_google_purchase_available"
        val KEY_GOOGLE_PLAY_PURCHASE_DATA = "google_play_purchase_data"


        fun createLoginSession(data: LoginModel) {
            PrefUtil.putBoolean(ZMealPlannerApplication.instance, KEY_IS_USER_LOGGED_IN, true)
            val json = Gson().toJson(data)
            PrefUtil.putString(ZMealPlannerApplication.instance, KEY_USER_DATA, json)
        }

        fun createGooglePlayPurchaseSession(data: GooglePlayPurchaseModel){

            PrefUtil.putBoolean(ZMealPlannerApplication.instance, KEY_IS_GOOGLE_PURCHASE_AVAILABLE, true)
            val json = Gson().toJson(data)
            PrefUtil.putString(
                ZMealPlannerApplication.instance,
                KEY_GOOGLE_PLAY_PURCHASE_DATA,
                json
            )
        }

        /**
         * Decodes whatever createLoginSession last wrote; when nothing is stored, the default
         * passed in is parsed instead, so check isLoggedIn first.
         */
        fun getUserData(): LoginModel{
            return Gson().fromJson(
                PrefUtil.getString(
                    ZMealPlannerApplication.instance,
                    KEY_USER_DATA,
                ""
                ),
                LoginModel::class.java
            )
        }

        /**
         * Pair with isGooglePurchaseDataAvailable, whose flag turns true only through
         * createGooglePlayPurchaseSession.
         */
        fun getGooglePlayPurchaseData(): GooglePlayPurchaseModel{
            var gson =   Gson().fromJson(
                PrefUtil.getString(
                    ZMealPlannerApplication.instance,
                    KEY_GOOGLE_PLAY_PURCHASE_DATA,
                    ""
                ),
                GooglePlayPurchaseModel::class.java
            )
            return gson
        }

        fun isGooglePurchaseDataAvailable(): Boolean{
            val isLoggedIn = PrefUtil.getBoolean(
                ZMealPlannerApplication.instance,
                KEY_IS_GOOGLE_PURCHASE_AVAILABLE,
                false
            )
            return isLoggedIn
        }

        fun setIsPaidUser(isPaidUser: Boolean) {
            PrefUtil.putBoolean(ZMealPlannerApplication.instance, KEY_IS_PAID_USER, isPaidUser)
        }

        fun isPaidUser(): Boolean {
            val isPaidUser = PrefUtil.getBoolean(
                ZMealPlannerApplication.instance,
                KEY_IS_PAID_USER,
                false
            )
            return isPaidUser
        }

        fun isLoggedIn(): Boolean {
            val isLoggedIn = PrefUtil.getBoolean(
                ZMealPlannerApplication.instance,
                KEY_IS_USER_LOGGED_IN,
                false
            )
            return isLoggedIn
        }

        /**
         * Clears the login flag and the user JSON but leaves the paid-user flag and the purchase
         * data in place.
         */
        fun logoutUser() {
            PrefUtil.putBoolean(ZMealPlannerApplication.instance, KEY_IS_USER_LOGGED_IN, false)
            PrefUtil.remove(ZMealPlannerApplication.instance, KEY_USER_DATA)
        }
    }


}
