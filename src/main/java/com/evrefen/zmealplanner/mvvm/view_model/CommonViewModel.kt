/*
 * Each public method forwards its arguments to one call on the CommonRepository singleton, stores
 * the LiveData it returns in the field for that screen action, and returns the same object.
 * Nothing in this class posts values itself, so what the caller observes is whatever the
 * repository emits. Every call replaces the field, so observers of an earlier call stay attached
 * to the older LiveData. The nested Factory lets ViewModelProvider build instances with the
 * Application.
 */
package com.evrefen.zmealplanner.mvvm.view_model

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evrefen.zmealplanner.mvvm.service.CommonRepository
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
import com.evrefen.zmealplanner.mvvm.ui.upgrade.model.SaveGooglePayTransactionInfoModel
import com.evrefen.zmealplanner.mvvm.ui.weekly_menu.model.WeeklyMenuModel

/**
 * Extends AndroidViewModel to hold the Application, which is why instances come from Factory and
 * not from the plain no-argument NewInstanceFactory.
 */
class CommonViewModel(app: Application) : AndroidViewModel(app)
{
    /*Perform Action on Screen & show Data*/
    private var loginModel: LiveData<LoginModel>? = null
    /**
     * Signup has the same LoginModel type as login but its own field, so a login call does not
     * replace the signup result.
     */
    private var signupModel: LiveData<LoginModel>? = null
    private var logoutModel: LiveData<LogoutModel>? = null
    private var weeklyMenuModel: LiveData<WeeklyMenuModel>? = null
    private var shoppingListModel: LiveData<ShoppingListModel>? = null
    private var substitutionListModel: LiveData<SubstitutionListModel>? = null
    private var helpModel: LiveData<HelpModel>? = null
    private var userTypeModel: LiveData<UserTypeModel>? = null
    private var orderHereModel: LiveData<OrderHereModel>? = null
    private var progressSummerryModel: LiveData<GetProgressSummerryModel>? = null
    private var saveUserGooglePayTransactionInfo: LiveData<SaveGooglePayTransactionInfoModel>? = null
    private var addProgressSummeryModel: LiveData<AddProgressSummeryModel>? = null

    /**
     * Holds the result of the registration data entry call, built from a SendDataModel.
     */
    private var dataEntryModel: LiveData<DataEntryModel>? = null

    /*Perform Adherence work*/
    private var getAdherenceChartModel: LiveData<GetAdherenceChartModel>? = null
    private var weeklyReportModel: LiveData<AdhensiveWeeklyChartModel>? = null
    private var addAdherenceChartModel: LiveData<AddAdherenceChartModel>? = null
    private var forgotPasswordModel: LiveData<ForgotPasswordModel>? = null

    //DataEntry

    fun getDataEntryResponse(sendDataModel: SendDataModel): LiveData<DataEntryModel>?
    {
        // The whole SendDataModel goes to the repository unchanged, so any field checks must
        // happen before this call.
        dataEntryModel = CommonRepository.getInstance().callDataEntryApi(sendDataModel)
        return dataEntryModel
    }

    /**
     * The device id goes with the credentials, and the result type is shared with
     * getSignupResponse.
     */
    fun getLoginResponse(email: String, password: String, deviceId: String): LiveData<LoginModel>?
    {
        loginModel = CommonRepository.getInstance().callLoginApi(email, password, deviceId)
        return loginModel
    }

    fun getSignupResponse(email: String, password: String): LiveData<LoginModel>?
    {
        signupModel = CommonRepository.getInstance().callSignupApi(email, password)
        return signupModel
    }

    /**
     * Logout takes only the device id, with no credentials passed from here.
     */
    fun getLogoutResponse(deviceid: String): LiveData<LogoutModel>?
    {
        logoutModel = CommonRepository.getInstance().callLogoutApi(deviceid)
        return logoutModel
    }

    fun getWeeklyPlanResponse(): LiveData<WeeklyMenuModel>?
    {
        // No arguments are passed, so the repository chooses which week's menu comes back.
        weeklyMenuModel = CommonRepository.getInstance().callWeeklyMenuApi()
        return weeklyMenuModel
    }

    fun getShoppingListResponse(): LiveData<ShoppingListModel>?
    {
        shoppingListModel = CommonRepository.getInstance().callShoppingListApi()
        return shoppingListModel
    }

    fun getSubstitutionList(): LiveData<SubstitutionListModel>?
    {
        substitutionListModel = CommonRepository.getInstance().callSubstitutionListApi()
        return substitutionListModel
    }

    fun getHelpResponse(): LiveData<HelpModel>?
    {
        helpModel = CommonRepository.getInstance().callHelpApi()
        return helpModel
    }

    /**
     * The user type lookup uses the device id alone.
     */
    fun getUserTypeResponse(deviceid: String): LiveData<UserTypeModel>?
    {
        userTypeModel = CommonRepository.getInstance().callUserTypeApi(deviceid)
        return userTypeModel
    }

    fun getOrderHereResponse(): LiveData<OrderHereModel>?
    {
        orderHereModel = CommonRepository.getInstance().callOrderHereApi()
        return orderHereModel
    }

    /**
     * Month and year stay as strings and are not parsed or range-checked here, so their format is
     * set by the caller.
     */
    fun getProgressSummeryResponse(month: String,year:String): LiveData<GetProgressSummerryModel>?
    {
        progressSummerryModel = CommonRepository.getInstance().callGetProgressSummeryApi(month,year)
        return progressSummerryModel
    }

    /**
     * The date, weight and image path are passed as given, and this method does not check that the
     * path points to an existing file.
     */
    fun getAddProgressResponse(selectedDate: String,weight:String,imagePath: String): LiveData<AddProgressSummeryModel>?
    {
        addProgressSummeryModel = CommonRepository.getInstance().callAddProgressSummeryApi(selectedDate,weight,imagePath)
        return addProgressSummeryModel
    }

    /**
     * Takes no arguments, so no purchase details are passed in from this point.
     */
    fun callSaveGooglePayTransactionInfo(): LiveData<SaveGooglePayTransactionInfoModel>?
    {
        saveUserGooglePayTransactionInfo = CommonRepository.getInstance().callGooglePlayUpgradeMembership()
        return saveUserGooglePayTransactionInfo
    }

    /**
     * selectedDate is forwarded as a raw string in whatever format the caller provides.
     */
    fun getAdherenceChartResponse(selectedDate: String): LiveData<GetAdherenceChartModel>?
    {
        getAdherenceChartModel = CommonRepository.getInstance().callAdherenceChartApi(selectedDate)
        return getAdherenceChartModel
    }

    fun addAdherenceChartData(sendAdherenceModel: SendAdherenceModel): LiveData<AddAdherenceChartModel>?
    {
        addAdherenceChartModel = CommonRepository.getInstance().callAddAdherenceChartApi(sendAdherenceModel)
        return addAdherenceChartModel
    }

    fun getWeeklyReportResponse(): LiveData<AdhensiveWeeklyChartModel>?
    {
        weeklyReportModel = CommonRepository.getInstance().callWeeklyAdherenceChartApi()
        return weeklyReportModel
    }

    /**
     * Only the email is sent, and its result is kept apart from the login fields.
     */
    fun getForgotPasswordResponse(email: String): LiveData<ForgotPasswordModel>?
    {
        forgotPasswordModel = CommonRepository.getInstance().callForgotPasswordApi(email)
        return forgotPasswordModel
    }


    /*
    *Declared a Factory Class for passing Parameter to ViewModel
    * */
    class Factory(private val application: Application) : ViewModelProvider.NewInstanceFactory()
    {
        /**
         * modelClass is ignored and a CommonViewModel is always returned, so this factory should
         * only be asked for CommonViewModel.
         */
        @Suppress("unchecked_cast")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T
        {
            return CommonViewModel(application) as T
        }
    }
}
