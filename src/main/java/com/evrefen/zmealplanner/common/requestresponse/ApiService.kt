/*
 * Declares the Retrofit endpoints that ApiAdapter turns into a service. Each method returns an
 * unstarted Call, and the GsonConverterFactory that ApiAdapter adds maps the reply into the model
 * named in the Call's type. Every method takes the same three arguments. The caller chooses the
 * Content-Type and Cache-Control values on each request and passes the body already built as a
 * RequestBody, so the JSON keys come from whoever builds that body and not from this interface.
 */
package com.evrefen.zmealplanner.common.requestresponse

import com.evrefen.zmealplanner.mvvm.ui.adherence_chart.model.AddAdherenceChartModel
import com.evrefen.zmealplanner.mvvm.ui.adherence_chart.model.AdhensiveWeeklyChartModel
import com.evrefen.zmealplanner.mvvm.ui.adherence_chart.model.GetAdherenceChartModel
import com.evrefen.zmealplanner.mvvm.ui.dashboard.models.LogoutModel
import com.evrefen.zmealplanner.mvvm.ui.dashboard.models.UserTypeModel
import com.evrefen.zmealplanner.mvvm.ui.forgot_password.model.ForgotPasswordModel
import com.evrefen.zmealplanner.mvvm.ui.help.model.HelpModel
import com.evrefen.zmealplanner.mvvm.ui.login.model.LoginModel
import com.evrefen.zmealplanner.mvvm.ui.order_here.model.OrderHereModel
import com.evrefen.zmealplanner.mvvm.ui.progress_tracker.model.AddProgressSummeryModel
import com.evrefen.zmealplanner.mvvm.ui.progress_tracker.model.GetProgressSummerryModel
import com.evrefen.zmealplanner.mvvm.ui.registration.model.DataEntryModel
import com.evrefen.zmealplanner.mvvm.ui.shopping_list.model.ShoppingListModel
import com.evrefen.zmealplanner.mvvm.ui.substitution_list.model.SubstitutionListModel
import com.evrefen.zmealplanner.mvvm.ui.upgrade.model.SaveGooglePayTransactionInfoModel
import com.evrefen.zmealplanner.mvvm.ui.weekly_menu.model.WeeklyMenuModel

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The server's API. Every call is a POST of a JSON body; the paths are relative to base_url.
 */
interface ApiService {

    /**
     * Login and registration both answer with LoginModel.
     */
    @POST("login")
    fun login(@Header("Content-Type") contentType: String, @Header("Cache-Control") cacheControl: String, @Body body: RequestBody): Call<LoginModel>

    /**
     * Sharing LoginModel with login lets RegisterActivity store a sign-up reply directly as a
     * login session.
     */
    @POST("registration")
    fun registration(@Header("Content-Type") contentType: String, @Header("Cache-Control") cacheControl: String, @Body body: RequestBody): Call<LoginModel>

    /**
     * Retrofit sends the path in the annotation and not the Kotlin name, so renaming a method
     * leaves the request unchanged, but editing the string changes it.
     */
    @POST("forgot_password")
    fun forgotPassword(@Header("Content-Type") contentType: String, @Header("Cache-Control") cacheControl: String, @Body body: RequestBody): Call<ForgotPasswordModel>

    @POST("logout")
    fun logout(@Header("Content-Type") contentType: String, @Header("Cache-Control") cacheControl: String, @Body body: RequestBody): Call<LogoutModel>

    @POST("user_type")
    fun userType(@Header("Content-Type") contentType: String, @Header("Cache-Control") cacheControl: String, @Body body: RequestBody): Call<UserTypeModel>

    @POST("data_entry")
    fun dataEntry(@Header("Content-Type") contentType: String, @Header("Cache-Control") cacheControl: String, @Body body: RequestBody): Call<DataEntryModel>

    @POST("weekly_menu")
    fun weeklyMenu(@Header("Content-Type") contentType: String, @Header("Cache-Control") cacheControl: String, @Body body: RequestBody): Call<WeeklyMenuModel>

    @POST("shopping_list")
    fun shoppingList(@Header("Content-Type") contentType: String, @Header("Cache-Control") cacheControl: String, @Body body: RequestBody): Call<ShoppingListModel>

    @POST("substitution_list")
    fun substitutionList(@Header("Content-Type") contentType: String, @Header("Cache-Control") cacheControl: String, @Body body: RequestBody): Call<SubstitutionListModel>

    @POST("help")
    fun help(@Header("Content-Type") contentType: String, @Header("Cache-Control") cacheControl: String, @Body body: RequestBody): Call<HelpModel>

    @POST("order_here")
    fun orderHere(@Header("Content-Type") contentType: String, @Header("Cache-Control") cacheControl: String, @Body body: RequestBody): Call<OrderHereModel>

    /**
     * The path is progress_summary, while the method and model are spelled Summery. The reply is a
     * list of dated weight entries with image URLs.
     */
    @POST("progress_summary")
    fun getProgressSummery(@Header("Content-Type") contentType: String, @Header("Cache-Control") cacheControl: String, @Body body: RequestBody): Call<GetProgressSummerryModel>

    /**
     * The path is add_progress, shorter than the method name, and its reply carries only message
     * and status.
     */
    @POST("add_progress")
    fun addProgressSummery(@Header("Content-Type") contentType: String, @Header("Cache-Control") cacheControl: String, @Body body: RequestBody): Call<AddProgressSummeryModel>

    @POST("adherence_chart")
    fun getAdherenceChart(@Header("Content-Type") contentType: String, @Header("Cache-Control") cacheControl: String, @Body body: RequestBody): Call<GetAdherenceChartModel>

    @POST("add_adherence_chart")
    fun addAdherenceChart(@Header("Content-Type") contentType: String, @Header("Cache-Control") cacheControl: String, @Body body: RequestBody): Call<AddAdherenceChartModel>

    /**
     * The weekly chart comes back as AdhensiveWeeklyChartModel, whose per-day values are strings
     * and not numbers.
     */
    @POST("weekly_adherence_chart")
    fun getAdheranceWeeklyChart(@Header("Content-Type") contentType: String, @Header("Cache-Control") cacheControl: String, @Body body: RequestBody): Call<AdhensiveWeeklyChartModel>

    /**
     * The path says google_play while the method says GooglePay, and only the path reaches the
     * server. The reply holds just message and status.
     */
    @POST("save_google_play_transaction")
    fun saveGooglePayInfoAfterTransactionSuccess(@Header("Content-Type") contentType: String, @Header("Cache-Control") cacheControl: String, @Body body: RequestBody): Call<SaveGooglePayTransactionInfoModel>
}
