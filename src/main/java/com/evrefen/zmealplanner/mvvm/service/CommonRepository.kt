/*
 * Wraps the app's remote calls. Each method gathers its arguments into a JSONObject, often with
 * the signed-in user's id from LoginManager, and turns it into a UTF-8 JSON RequestBody. It then
 * enqueues that body on the matching ApiAdapter.apiService call and hands back a LiveData that the
 * Retrofit callback fills later. The class has no fields, so methods can be called in any order
 * and repeated freely; the shared state they depend on lives in ApiAdapter (the service) and
 * LoginManager (user and purchase data). Methods that read LoginManager need stored login data
 * with a user id before they are called.
 */
package com.evrefen.zmealplanner.mvvm.service

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evrefen.zmealplanner.common.helpers.LoginManager
import com.evrefen.zmealplanner.common.requestresponse.ApiAdapter
import com.evrefen.zmealplanner.common.requestresponse.Const
import com.evrefen.zmealplanner.mvvm.ui.adherence_chart.model.AddAdherenceChartModel
import com.evrefen.zmealplanner.mvvm.ui.adherence_chart.model.AdhensiveWeeklyChartModel
import com.evrefen.zmealplanner.mvvm.ui.adherence_chart.model.GetAdherenceChartModel
import com.evrefen.zmealplanner.mvvm.ui.adherence_chart.model.SendAdherenceModel
import com.evrefen.zmealplanner.mvvm.ui.dashboard.models.LogoutModel
import com.evrefen.zmealplanner.mvvm.ui.dashboard.models.UserTypeModel
import com.evrefen.zmealplanner.mvvm.ui.forgot_password.model.ForgotPasswordModel
import com.evrefen.zmealplanner.mvvm.ui.help.model.HelpModel
import com.evrefen.zmealplanner.mvvm.ui.login.model.LoginModel
import com.evrefen.zmealplanner.mvvm.ui.order_here.model.OrderHereModel
import com.evrefen.zmealplanner.mvvm.ui.progress_tracker.model.AddProgressSummeryModel
import com.evrefen.zmealplanner.mvvm.ui.progress_tracker.model.GetProgressSummerryModel
import com.evrefen.zmealplanner.mvvm.ui.registration.model.DataEntryModel
import com.evrefen.zmealplanner.mvvm.ui.registration.model.SendDataModel
import com.evrefen.zmealplanner.mvvm.ui.shopping_list.model.ShoppingListModel
import com.evrefen.zmealplanner.mvvm.ui.substitution_list.model.SubstitutionListModel
import com.evrefen.zmealplanner.mvvm.ui.upgrade.model.GooglePlayPurchaseModel
import com.evrefen.zmealplanner.mvvm.ui.upgrade.model.SaveGooglePayTransactionInfoModel
import com.evrefen.zmealplanner.mvvm.ui.weekly_menu.model.WeeklyMenuModel

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each method builds a JSON body, enqueues one request and returns a new LiveData for that
 * request. Results are never cached, so calling a method again sends a fresh request and yields a
 * different LiveData. A parsed body is emitted on success. null is emitted for an error status or
 * empty body, on network failure or when ApiAdapter reports no internet.
 */
class CommonRepository{

    companion object{
        @Synchronized
        fun getInstance(): CommonRepository = CommonRepository()
    }


    /**
     * Sends email, password and device id, plus a device token, and decodes the reply as
     * LoginModel. Nothing here writes to LoginManager, which the user-scoped methods below read
     * from, so storing the result is left to whoever observes this LiveData.
     */
    fun callLoginApi(email:String,password:String,deviceId:String): LiveData<LoginModel> {

        // Created before the try so that every exit path (reply, failure or NoInternetException)
        // sets this same object, which is also the one returned to the caller.
        val login:MutableLiveData<LoginModel> = MutableLiveData<LoginModel>()
        try {
            // Field names are the Const keys, so changing a Const value changes the JSON sent by
            // every method that uses that key.
            val jsonObject = JSONObject()
            try {
                jsonObject.put(Const.KEY_EMAIL,email )
                jsonObject.put(Const.KEY_PASSWORD,password)
                jsonObject.put(Const.KEY_DEVICE_ID,deviceId)
                // The token is a constant literal, not a parameter, so every login sends the same
                // value no matter which device calls it.
                jsonObject.put(Const.KEY_DEVICE_TOKEN,"dbfbhjfbbfhbhjbfbgvjfdgbvfgbfgvbfjgbvj")
            } catch (e: JSONException) {
                // A JSONException is only printed and execution continues. The request is still
                // sent, carrying whatever fields were put before the failure.
                e.printStackTrace()
            }
            // toString is evaluated here, so the body is fixed at this point and later changes to
            // jsonObject would not reach the request.
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
            )

            // apiService!! throws NullPointerException if ApiAdapter.apiService is null. Only
            // NoInternetException is caught below, so that error reaches the caller rather than
            // becoming a null value. enqueue returns at once, so the LiveData returned below has
            // no value until a callback runs.
            ApiAdapter.apiService!!.login("application/json", "no-cache", body).enqueue(object :
                Callback<LoginModel> {
                override fun onResponse(call: Call<LoginModel>, response: Response<LoginModel>) {
                    try {
                        // Retrofit calls onResponse for every HTTP reply, and body() is null for
                        // an error status or an empty body, so those reach observers as null.
                        // setValue must run on the main thread. This relies on the Retrofit
                        // callback being delivered there.
                        login.setValue(response.body())

                    }catch (e:NullPointerException){
                        login.setValue(null)
                    }
                }

                // Retrofit calls this for connection errors and for exceptions while building the
                // request or converting the reply. Observers get null here, the same value an HTTP
                // error status produces, so they cannot tell the two apart.
                override fun onFailure(call: Call<LoginModel>, t: Throwable) {
                    login.setValue(null)
                }
            })
        }catch (e:ApiAdapter.Companion.NoInternetException){
            // Runs on the calling thread before the LiveData is returned, which setValue requires
            // to be the main thread. The null stays as the current value, so an observer attached
            // afterwards still receives it.
            login.setValue(null)
        }

        // Typed as read-only LiveData so callers can observe the result but not set it.
        return login
    }


    /**
     * Sends only the email. A 200 reply with a JSON body yields a ForgotPasswordModel, while a 404
     * or an empty 200 body yields null through body().
     */
    fun callForgotPasswordApi(email:String): LiveData<ForgotPasswordModel> {

        val forgotPassword:MutableLiveData<ForgotPasswordModel> = MutableLiveData<ForgotPasswordModel>()
        try {
            val jsonObject = JSONObject()
            try {
                // The email is the single field sent, so the body looks like one key under
                // Const.KEY_EMAIL with the given text.
                jsonObject.put(Const.KEY_EMAIL,email)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
            )

            ApiAdapter.apiService!!.forgotPassword("application/json", "no-cache", body).enqueue(object :
                Callback<ForgotPasswordModel> {
                override fun onResponse(call: Call<ForgotPasswordModel>, response: Response<ForgotPasswordModel>) {
                    try {
                        forgotPassword.setValue(response.body())
                    }catch (e:NullPointerException){
                        forgotPassword.setValue(null)
                    }
                }

                override fun onFailure(call: Call<ForgotPasswordModel>, t: Throwable) {
                    forgotPassword.setValue(null)
                }
            })
        }catch (e:ApiAdapter.Companion.NoInternetException){
            forgotPassword.setValue(null)
        }

        return forgotPassword
    }


    /**
     * Creates an account through the service's registration call. The reply decodes into
     * LoginModel, the same type login uses, so the same model parsing serves both screens.
     */
    fun callSignupApi(email:String,password:String): LiveData<LoginModel> {

        val signupMutableLiveData:MutableLiveData<LoginModel> = MutableLiveData<LoginModel>()
        try {
            val jsonObject = JSONObject()
            try {
                jsonObject.put(Const.KEY_EMAIL,email)
                jsonObject.put(Const.KEY_PASSWORD,password)
                // The confirmation field is filled from the same password argument, so password
                // and confirmation always match in the body.
                jsonObject.put(Const.KEY_CONFIRM_PASSWORD,password)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
            )

            // Only the service method differs from login here. The response handling below is the
            // same: parsed body, or null for an error status, empty body or failure.
            ApiAdapter.apiService!!.registration("application/json", "no-cache", body).enqueue(object : Callback<LoginModel> {
                override fun onResponse(call: Call<LoginModel>, response: Response<LoginModel>) {
                    try {
                        signupMutableLiveData.setValue(response.body())

                    }catch (e:NullPointerException){
                        signupMutableLiveData.setValue(null)
                    }
                }

                override fun onFailure(call: Call<LoginModel>, t: Throwable) {
                    signupMutableLiveData.setValue(null)
                }
            })
        }catch (e:ApiAdapter.Companion.NoInternetException){
            signupMutableLiveData.setValue(null)
        }

        return signupMutableLiveData
    }


    /**
     * Sends the device id together with the stored user id. The user id is read before the try, so
     * missing login data throws instead of producing a null result.
     */
    fun callLogoutApi(deviceId:String): LiveData<LogoutModel> {

        val logoutLiveData:MutableLiveData<LogoutModel> = MutableLiveData<LogoutModel>()

        // LoginManager.getUserData() is typed as non-null LoginModel. The two !! below throw
        // NullPointerException when it has no data or no userId, and because that happens outside
        // the try, no request is sent and the exception goes to the caller.
        val loginDataModel:LoginModel = LoginManager.getUserData()
        val loginData:LoginModel.Data = loginDataModel.data!!
        val userId = loginData.userId!!

        try {
            val jsonObject = JSONObject()
            try {
                jsonObject.put(Const.KEY_DEVICE_ID,deviceId)
                // Only these two fields are sent: the deviceId argument and the user id read
                // above.
                jsonObject.put(Const.KEY_USER_ID,userId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
            )

            ApiAdapter.apiService!!.logout("application/json", "no-cache", body).enqueue(object : Callback<LogoutModel> {
                override fun onResponse(call: Call<LogoutModel>, response: Response<LogoutModel>) {
                    try {
                        logoutLiveData.setValue(response.body())
                    }catch (e:NullPointerException){
                        logoutLiveData.setValue(null)
                    }
                }

                override fun onFailure(call: Call<LogoutModel>, t: Throwable) {
                    logoutLiveData.setValue(null)
                }
            })
        }catch (e:ApiAdapter.Companion.NoInternetException){
            logoutLiveData.setValue(null)
        }

        return logoutLiveData
    }


    /**
     * Loads the weekly menu without sending any field, so this call needs neither arguments nor
     * stored login data, only a non-null apiService.
     */
    fun callWeeklyMenuApi(): LiveData<WeeklyMenuModel> {

        val weeklyMenuMutableLiveData:MutableLiveData<WeeklyMenuModel> = MutableLiveData<WeeklyMenuModel>()
        try {
            val jsonObject = JSONObject()
            try {

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Nothing was put into jsonObject, so toString gives {} and the request carries an
            // empty JSON object.
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
            )

            // Whatever selects the menu is not in this body. An empty {} is sent on every call, so
            // two calls differ only in when they run.
            ApiAdapter.apiService!!.weeklyMenu("application/json", "no-cache", body).enqueue(object : Callback<WeeklyMenuModel> {
                override fun onResponse(call: Call<WeeklyMenuModel>, response: Response<WeeklyMenuModel>) {
                    try {
                        weeklyMenuMutableLiveData.setValue(response.body())
                    }catch (e:NullPointerException){
                        weeklyMenuMutableLiveData.setValue(null)
                    }

                }

                override fun onFailure(call: Call<WeeklyMenuModel>, t: Throwable) {
                    weeklyMenuMutableLiveData.setValue(null)
                }
            })
        }catch (e:ApiAdapter.Companion.NoInternetException){
            weeklyMenuMutableLiveData.setValue(null)
        }

        return weeklyMenuMutableLiveData
    }


    /**
     * Same empty {} body and same lack of login lookup as the weekly menu. Only the service
     * method, shoppingList, differs.
     */
    fun callShoppingListApi(): LiveData<ShoppingListModel> {

        val shoppingListMutableLiveData:MutableLiveData<ShoppingListModel> = MutableLiveData<ShoppingListModel>()
        try {
            val jsonObject = JSONObject()
            try {

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
            )

            // A reply with an error status or no body reaches observers as null, exactly like a
            // network failure reported through onFailure below.
            ApiAdapter.apiService!!.shoppingList("application/json", "no-cache", body).enqueue(object : Callback<ShoppingListModel> {
                override fun onResponse(call: Call<ShoppingListModel>, response: Response<ShoppingListModel>) {
                    try {
                        shoppingListMutableLiveData.setValue(response.body())
                    }catch (e:NullPointerException){
                        shoppingListMutableLiveData.setValue(null)
                    }                    }

                override fun onFailure(call: Call<ShoppingListModel>, t: Throwable) {
                    shoppingListMutableLiveData.setValue(null)
                }
            })
        }catch (e:ApiAdapter.Companion.NoInternetException){
            shoppingListMutableLiveData.setValue(null)
        }

        return shoppingListMutableLiveData
    }


    /**
     * Sends {} and reads no login data, so nothing in this request comes from the current user or
     * from arguments.
     */
    fun callSubstitutionListApi(): LiveData<SubstitutionListModel> {

        val substitutionListLiveData:MutableLiveData<SubstitutionListModel> = MutableLiveData<SubstitutionListModel>()
        try {
            val jsonObject = JSONObject()
            try {

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
            )

            // On success the LiveData holds the parsed SubstitutionListModel. There is no retry,
            // so a failure leaves null as the final value for this LiveData.
            ApiAdapter.apiService!!.substitutionList("application/json", "no-cache", body).enqueue(object : Callback<SubstitutionListModel> {
                override fun onResponse(call: Call<SubstitutionListModel>, response: Response<SubstitutionListModel>) {
                    try {
                        substitutionListLiveData.setValue(response.body())
                    }catch (e:NullPointerException){
                        substitutionListLiveData.setValue(null)
                    }                    }

                override fun onFailure(call: Call<SubstitutionListModel>, t: Throwable) {
                    substitutionListLiveData.setValue(null)
                }
            })
        }catch (e:ApiAdapter.Companion.NoInternetException){
            substitutionListLiveData.setValue(null)
        }

        return substitutionListLiveData
    }


    /**
     * Like the other no-argument methods, this sends {} and can run before anyone has logged in.
     */
    fun callHelpApi(): LiveData<HelpModel> {

        val helpMutableLiveData:MutableLiveData<HelpModel> = MutableLiveData<HelpModel>()
        try {
            val jsonObject = JSONObject()
            try {

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
            )

            ApiAdapter.apiService!!.help("application/json", "no-cache", body).enqueue(object : Callback<HelpModel> {
                override fun onResponse(call: Call<HelpModel>, response: Response<HelpModel>) {
                    try {
                        // For example, a 200 reply whose JSON decodes gives observers a HelpModel,
                        // while a 500 reply gives them null.
                        helpMutableLiveData.setValue(response.body())
                    }catch (e:NullPointerException){
                        helpMutableLiveData.setValue(null)
                    }                    }

                override fun onFailure(call: Call<HelpModel>, t: Throwable) {
                    helpMutableLiveData.setValue(null)
                }
            })
        }catch (e:ApiAdapter.Companion.NoInternetException){
            helpMutableLiveData.setValue(null)
        }

        return helpMutableLiveData
    }


    /**
     * Sends the stored user id and a user-type value. The user id must be stored in LoginManager,
     * or the !! reads below throw before any request.
     */
    fun callUserTypeApi(deviceId:String): LiveData<UserTypeModel> {

        val userTypeMutableLiveData:MutableLiveData<UserTypeModel> = MutableLiveData<UserTypeModel>()

        val loginDataModel:LoginModel = LoginManager.getUserData()
        val loginData:LoginModel.Data = loginDataModel.data!!
        val userId = loginData.userId!!

        try {
            val jsonObject = JSONObject()
            try {
                jsonObject.put(Const.KEY_USER_ID,userId)
                // The user-type value is a constant literal, identical on every call, so the body
                // always has exactly these two keys.
                jsonObject.put(Const.KEY_USER_TYPE,"a")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
            )

            ApiAdapter.apiService!!.userType("application/json", "no-cache", body).enqueue(object : Callback<UserTypeModel> {
                override fun onResponse(call: Call<UserTypeModel>, response: Response<UserTypeModel>) {
                    try {
                        userTypeMutableLiveData.setValue(response.body())
                    }catch (e:NullPointerException){
                        userTypeMutableLiveData.setValue(null)
                    }                    }

                override fun onFailure(call: Call<UserTypeModel>, t: Throwable) {
                    userTypeMutableLiveData.setValue(null)
                }
            })
        }catch (e:ApiAdapter.Companion.NoInternetException){
            userTypeMutableLiveData.setValue(null)
        }

        return userTypeMutableLiveData
    }


    /**
     * Although no login field is put into the body, the !! reads below still run first. This call
     * therefore throws when no user id is stored, even though the request itself would only carry
     * {}.
     */
    fun callOrderHereApi(): LiveData<OrderHereModel> {

        val orderMutableLiveData:MutableLiveData<OrderHereModel> = MutableLiveData<OrderHereModel>()

        val loginDataModel:LoginModel = LoginManager.getUserData()
        val loginData:LoginModel.Data = loginDataModel.data!!
        val userId = loginData.userId!!

        try {
            val jsonObject = JSONObject()
            try {

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The body is {} because nothing was added to jsonObject above.
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
            )

            ApiAdapter.apiService!!.orderHere("application/json", "no-cache", body).enqueue(object : Callback<OrderHereModel> {
                override fun onResponse(call: Call<OrderHereModel>, response: Response<OrderHereModel>) {
                    try {
                        orderMutableLiveData.setValue(response.body())
                    }catch (e:NullPointerException){
                        orderMutableLiveData.setValue(null)
                    }                    }

                override fun onFailure(call: Call<OrderHereModel>, t: Throwable) {
                    orderMutableLiveData.setValue(null)
                }
            })
        }catch (e:ApiAdapter.Companion.NoInternetException){
            orderMutableLiveData.setValue(null)
        }

        return orderMutableLiveData
    }


    /**
     * Month and year are forwarded as the strings given. Nothing here parses or range-checks them,
     * so the service receives whatever text the caller passes.
     */
    fun callGetProgressSummeryApi(month:String,year:String): LiveData<GetProgressSummerryModel> {

        val progressSummeryMutableLiveData:MutableLiveData<GetProgressSummerryModel> = MutableLiveData<GetProgressSummerryModel>()

        val loginDataModel:LoginModel = LoginManager.getUserData()
        val loginData:LoginModel.Data = loginDataModel.data!!
        val userId = loginData.userId!!

        try {
            val jsonObject = JSONObject()
            try {
                // The user id is sent as whatever type LoginModel.Data.userId has, while month and
                // year always go as JSON strings.
                jsonObject.put(Const.KEY_USER_ID,userId)
                jsonObject.put(Const.KEY_MONTH,month)
                jsonObject.put(Const.KEY_YEAR,year)

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
            )

            ApiAdapter.apiService!!.getProgressSummery("application/json", "no-cache", body).enqueue(object : Callback<GetProgressSummerryModel> {
                override fun onResponse(call: Call<GetProgressSummerryModel>, response: Response<GetProgressSummerryModel>) {
                    try {
                        progressSummeryMutableLiveData.setValue(response.body())
                    }catch (e:NullPointerException){
                        progressSummeryMutableLiveData.setValue(null)
                    }                   }

                override fun onFailure(call: Call<GetProgressSummerryModel>, t: Throwable) {
                    progressSummeryMutableLiveData.setValue(null)
                }
            })
        }catch (e:ApiAdapter.Companion.NoInternetException){
            progressSummeryMutableLiveData.setValue(null)
        }

        return progressSummeryMutableLiveData
    }


    /**
     * Saves one progress entry for the stored user, made of the date, weight and photo strings
     * given. The reply is decoded as AddProgressSummeryModel.
     */
    fun callAddProgressSummeryApi(selectedDate:String,weight:String,imagePath:String): LiveData<AddProgressSummeryModel> {

        val progressSummeryMutableLiveData:MutableLiveData<AddProgressSummeryModel> = MutableLiveData<AddProgressSummeryModel>()

        val loginDataModel:LoginModel = LoginManager.getUserData()
        val loginData:LoginModel.Data = loginDataModel.data!!

        val userId = loginData.userId!!
        try {
            val jsonObject = JSONObject()
            try {
                jsonObject.put(Const.KEY_USER_ID,userId)
                jsonObject.put(Const.KEY_DATE,selectedDate)
                jsonObject.put(Const.KEY_WEIGHT,weight)
                // imagePath goes into the JSON as plain text under the photo key. No file is read
                // or attached here, so the request contains only the string the caller passed.
                jsonObject.put(Const.KEY_PHOTO,imagePath)

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
            )

            ApiAdapter.apiService!!.addProgressSummery("application/json", "no-cache", body).enqueue(object : Callback<AddProgressSummeryModel> {
                override fun onResponse(call: Call<AddProgressSummeryModel>, response: Response<AddProgressSummeryModel>) {
                    try {
                        progressSummeryMutableLiveData.setValue(response.body())
                    }catch (e:NullPointerException){
                        progressSummeryMutableLiveData.setValue(null)
                    }                    }

                override fun onFailure(call: Call<AddProgressSummeryModel>, t: Throwable) {
                    progressSummeryMutableLiveData.setValue(null)
                }
            })
        }catch (e:ApiAdapter.Companion.NoInternetException){
            progressSummeryMutableLiveData.setValue(null)
        }

        return progressSummeryMutableLiveData
    }


    /**
     * Sends only the stored user id. Unlike callAdherenceChartApi, no date is included, so the
     * body has a single key.
     */
    fun callWeeklyAdherenceChartApi(): LiveData<AdhensiveWeeklyChartModel> {

        val adherenceChartMutableLiveData:MutableLiveData<AdhensiveWeeklyChartModel> = MutableLiveData<AdhensiveWeeklyChartModel>()

        val loginDataModel:LoginModel = LoginManager.getUserData()
        val loginData:LoginModel.Data = loginDataModel.data!!
        val userId = loginData.userId!!

        try {
            val jsonObject = JSONObject()
            try {
                jsonObject.put(Const.KEY_USER_ID,userId)

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
            )

            ApiAdapter.apiService!!.getAdheranceWeeklyChart("application/json", "no-cache", body)
                .enqueue(object : Callback<AdhensiveWeeklyChartModel> {
                    override fun onResponse(call: Call<AdhensiveWeeklyChartModel>, response: Response<AdhensiveWeeklyChartModel>) {
                        try {
                            adherenceChartMutableLiveData.setValue(response.body())
                        }catch (e:NullPointerException){
                            // The stack trace is printed before null is set, so observers still
                            // see null but the cause appears in the log.
                            e.printStackTrace()
                            adherenceChartMutableLiveData.setValue(null)
                        }                    }

                    override fun onFailure(call: Call<AdhensiveWeeklyChartModel>, t: Throwable) {
                        adherenceChartMutableLiveData.setValue(null)
                    }
                })
        }catch (e:ApiAdapter.Companion.NoInternetException){
            adherenceChartMutableLiveData.setValue(null)
        }

        return adherenceChartMutableLiveData
    }


    /**
     * Forwards the purchase that LoginManager holds, together with the stored user id, so both
     * must be saved before this is called. The reply is decoded as
     * SaveGooglePayTransactionInfoModel.
     */
    fun callGooglePlayUpgradeMembership(): LiveData<SaveGooglePayTransactionInfoModel> {

        val upgradeLiveData:MutableLiveData<SaveGooglePayTransactionInfoModel> = MutableLiveData<SaveGooglePayTransactionInfoModel>()

        val loginDataModel:LoginModel = LoginManager.getUserData()
        val loginData:LoginModel.Data = loginDataModel.data!!
        val userId = loginData.userId!!

        val googlePlayPurchaseModel:GooglePlayPurchaseModel = LoginManager.getGooglePlayPurchaseData()

        try {
            val jsonObject = JSONObject()
            try {
                jsonObject.put(Const.KEY_USER_ID,userId)
                // The device type is a constant literal and is sent unchanged on every call.
                jsonObject.put(Const.KEY_DEVICE_TYPE,"a")
                jsonObject.put("orderId",googlePlayPurchaseModel.orderId)
                jsonObject.put("packageName",googlePlayPurchaseModel.packageName)
                // The JSON key productId is filled from the model's subscriptionId field, so the
                // name sent differs from the model property name.
                jsonObject.put("productId",googlePlayPurchaseModel.subscriptionId)
                jsonObject.put("purchaseTime",googlePlayPurchaseModel.purchaseTime)
                jsonObject.put("purchaseState",googlePlayPurchaseModel.purchaseState)
                jsonObject.put("purchaseToken",googlePlayPurchaseModel.purchaseToken)
                jsonObject.put("autoRenewing",googlePlayPurchaseModel.isAutoRenewing)
                // acknowledged is always the JSON string "false", not a JSON boolean, whatever the
                // purchase model holds.
                jsonObject.put("acknowledged","false")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
            )

            ApiAdapter.apiService!!.saveGooglePayInfoAfterTransactionSuccess("application/json", "no-cache", body)
                .enqueue(object : Callback<SaveGooglePayTransactionInfoModel> {
                    override fun onResponse(call: Call<SaveGooglePayTransactionInfoModel>, response: Response<SaveGooglePayTransactionInfoModel>) {
                        try {
                            upgradeLiveData.setValue(response.body())
                        }catch (e:NullPointerException){
                            e.printStackTrace()
                            upgradeLiveData.setValue(null)
                        }                    }

                    override fun onFailure(call: Call<SaveGooglePayTransactionInfoModel>, t: Throwable) {
                        // The throwable is printed before observers receive null.
                        t.printStackTrace()
                        upgradeLiveData.setValue(null)
                    }
                })


        }catch (e:ApiAdapter.Companion.NoInternetException){
            upgradeLiveData.setValue(null)
        }

        return upgradeLiveData
    }


    /**
     * Sends profile fields from sendDataModel along with the stored user id. If any model field is
     * null, org.json drops that key, because JSONObject.put with a null value removes the mapping.
     */
    fun callDataEntryApi(sendDataModel: SendDataModel): LiveData<DataEntryModel> {

        val liveData:MutableLiveData<DataEntryModel> = MutableLiveData<DataEntryModel>()

        val loginDataModel:LoginModel = LoginManager.getUserData()
        val loginData:LoginModel.Data = loginDataModel.data!!
        val userId = loginData.userId!!

        try {
            val jsonObject = JSONObject()
            try {
                jsonObject.put(Const.KEY_USER_ID,userId)
                jsonObject.put(Const.KEY_NAME,sendDataModel.name)
                // These keys are string literals while name and weight use Const keys. All of them
                // end up as plain JSON field names, so a change in either place alters the body.
                jsonObject.put("age",sendDataModel.age)
                jsonObject.put("gender",sendDataModel.gender)
                // Height travels as two separate fields, feet and inches, with no conversion to a
                // single unit here.
                jsonObject.put("height_feet",sendDataModel.heightFeet)
                jsonObject.put("height_inch",sendDataModel.heightInch)
                jsonObject.put("activity_level",sendDataModel.activityLevel)
                jsonObject.put(Const.KEY_WEIGHT,sendDataModel.weight)

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
            )

            ApiAdapter.apiService!!.dataEntry("application/json", "no-cache", body)
                .enqueue(object : Callback<DataEntryModel> {
                    override fun onResponse(call: Call<DataEntryModel>, response: Response<DataEntryModel>) {
                        try {
                            liveData.setValue(response.body())
                        }catch (e:NullPointerException){
                            liveData.setValue(null)
                        }                    }

                    override fun onFailure(call: Call<DataEntryModel>, t: Throwable) {
                        liveData.setValue(null)
                    }
                })


        }catch (e:ApiAdapter.Companion.NoInternetException){
            liveData.setValue(null)
        }

        return liveData
    }


    /**
     * Fetches the adherence chart for one date string and the stored user id. The date is passed
     * through unparsed.
     */
    fun callAdherenceChartApi(selectedDate:String): LiveData<GetAdherenceChartModel> {

        val liveData:MutableLiveData<GetAdherenceChartModel> = MutableLiveData<GetAdherenceChartModel>()

        val loginDataModel:LoginModel = LoginManager.getUserData()
        val loginData:LoginModel.Data = loginDataModel.data!!
        val userId = loginData.userId!!

        try {
            val jsonObject = JSONObject()
            try {
                jsonObject.put(Const.KEY_USER_ID,userId)
                // The date uses the same Const.KEY_DATE key as the add-entry and progress methods,
                // so changing that constant affects all three requests.
                jsonObject.put(Const.KEY_DATE,selectedDate)

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
            )

            ApiAdapter.apiService!!.getAdherenceChart("application/json", "no-cache", body)
                .enqueue(object : Callback<GetAdherenceChartModel> {
                    override fun onResponse(call: Call<GetAdherenceChartModel>, response: Response<GetAdherenceChartModel>) {
                        try {
                            liveData.setValue(response.body())
                        }catch (e:NullPointerException){
                            liveData.setValue(null)
                        }                    }

                    override fun onFailure(call: Call<GetAdherenceChartModel>, t: Throwable) {
                        // The throwable is printed before null is set, so a failure here leaves a
                        // trace in the log that most other methods do not.
                        t.printStackTrace()
                        liveData.setValue(null)
                    }
                })


        }catch (e:ApiAdapter.Companion.NoInternetException){
            liveData.setValue(null)
        }

        return liveData
    }


    /**
     * Saves one day of adherence: the date plus one value per meal slot and one for exercise,
     * copied from sendAdherenceModel without checks.
     */
    fun callAddAdherenceChartApi(sendAdherenceModel: SendAdherenceModel): LiveData<AddAdherenceChartModel> {

        val liveData:MutableLiveData<AddAdherenceChartModel> = MutableLiveData<AddAdherenceChartModel>()

        val loginDataModel:LoginModel = LoginManager.getUserData()
        val loginData:LoginModel.Data = loginDataModel.data!!
        val userId = loginData.userId!!

        try {
            val jsonObject = JSONObject()
            try {
                jsonObject.put(Const.KEY_USER_ID,userId)
                jsonObject.put(Const.KEY_DATE,sendAdherenceModel.date)
                jsonObject.put("breakfast",sendAdherenceModel.breakfast)
                jsonObject.put("snack",sendAdherenceModel.snack)
                jsonObject.put("lunch",sendAdherenceModel.lunch)
                jsonObject.put("dinner",sendAdherenceModel.dinner)
                // Keys are sent exactly as spelled in these literals, so renaming a
                // SendAdherenceModel property does not change the JSON, but editing a literal
                // does.
                jsonObject.put("evening_snack",sendAdherenceModel.evening_snack)
                jsonObject.put("excercise",sendAdherenceModel.excercise)

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
            )

            ApiAdapter.apiService!!.addAdherenceChart("application/json", "no-cache", body)
                .enqueue(object : Callback<AddAdherenceChartModel> {
                    override fun onResponse(call: Call<AddAdherenceChartModel>, response: Response<AddAdherenceChartModel>) {
                        try {
                            // The reply replaces nothing cached: it only sets this call's own
                            // LiveData, so a screen that wants the updated chart has to call
                            // callAdherenceChartApi again.
                            liveData.setValue(response.body())
                        }catch (e:NullPointerException){
                            liveData.setValue(null)
                        }
                    }

                    override fun onFailure(call: Call<AddAdherenceChartModel>, t: Throwable) {
                        liveData.setValue(null)
                    }
                })


        }catch (e:ApiAdapter.Companion.NoInternetException){
            liveData.setValue(null)
        }

        // Returned right away, usually before the server has answered, so observers must wait for
        // the callback to set a value.
        return liveData
    }



}
