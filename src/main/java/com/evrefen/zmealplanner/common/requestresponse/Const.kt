package com.evrefen.zmealplanner.common.requestresponse

/**
 * Keys of the JSON bodies sent to the server and of the spinner rows, and the Google Play
 * subscription ids.
 */
class Const {
    companion object {
        const val KEY_ID = "id"
        const val KEY_NAME = "name"
        const val KEY_EMAIL = "email"
        const val KEY_PASSWORD = "password"
        const val KEY_CONFIRM_PASSWORD = "confirm_password"
        const val KEY_DEVICE_ID = "device_id"
        const val KEY_DEVICE_TOKEN = "device_token"
        const val KEY_DEVICE_TYPE = "device_type"
        const val KEY_USER_ID = "user_id"
        const val KEY_USER_TYPE = "user_type"
        const val KEY_DATE = "date"
        const val KEY_MONTH = "month"
        const val KEY_YEAR = "year"
        const val KEY_WEIGHT = "weight"
        const val KEY_PHOTO = "photo"

        const val GOOGLE_PLAY_MONTHLY_PLAN = "zmealplanner_monthly"
        const val GOOGLE_PLAY_YEARLY_PLAN = "zmealplanner_yearly"
    }
}
