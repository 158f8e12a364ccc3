/*
 * Runs the app's main menu, which turns on and off its premium entries based on a paid flag that a
 * server lookup or a rewarded video ad can change. On start it asks CommonViewModel for the user
 * type by device ID, and the observer then sets isUserPaid, copies it to LoginManager, and
 * (re)binds click handlers and icons. Finishing a rewarded video sets the flag for a limited time
 * through a CountDownTimer, whose onFinish turns premium off again. Logout follows the same
 * ViewModel-observer path and ends on the login screen with the task cleared.
 */
package com.evrefen.zmealplanner.mvvm.ui.dashboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.evrefen.zmealplanner.R
import com.evrefen.zmealplanner.common.helpers.AlertDialogHelper
import com.evrefen.zmealplanner.common.helpers.LoginManager
import com.evrefen.zmealplanner.common.helpers.Progress
import com.evrefen.zmealplanner.common.interfaces.OnClickInterface
import com.evrefen.zmealplanner.common.requestresponse.ApiAdapter
import com.evrefen.zmealplanner.common.requestresponse.ApiAdapter.Companion.NoInternetException
import com.evrefen.zmealplanner.mvvm.ui.adherence_chart.AdherenceChartActivity
import com.evrefen.zmealplanner.mvvm.ui.dashboard.callbacks.LogoutCallback
import com.evrefen.zmealplanner.mvvm.ui.dashboard.callbacks.UserTypeCallback
import com.evrefen.zmealplanner.mvvm.ui.dashboard.models.LogoutModel
import com.evrefen.zmealplanner.mvvm.ui.dashboard.models.UserTypeModel
import com.evrefen.zmealplanner.mvvm.ui.help.HelpActivity
import com.evrefen.zmealplanner.mvvm.ui.login.LoginActivity
import com.evrefen.zmealplanner.mvvm.ui.order_here.OrderHereActivity
import com.evrefen.zmealplanner.mvvm.ui.progress_tracker.ProgressTrackerActivity
import com.evrefen.zmealplanner.mvvm.ui.shopping_list.ShoppingListActivity
import com.evrefen.zmealplanner.mvvm.ui.substitution_list.SubstitutionListActivity
import com.evrefen.zmealplanner.mvvm.ui.upgrade.UpgradeActivity
import com.evrefen.zmealplanner.mvvm.ui.weekly_menu.WeeklyMenuActivity
import com.evrefen.zmealplanner.mvvm.view_model.CommonViewModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.activity_dashboard.*

class DashboardActivity : AppCompatActivity(), LogoutCallback, UserTypeCallback, RewardedVideoAdListener {

    // Set only in onUserTypeSuccess, so reading it before a successful lookup throws
    // UninitializedPropertyAccessException.
    lateinit var userTypeModel: UserTypeModel
    // Single source for feature gating: click handlers read it at click time, and each change is
    // mirrored to LoginManager so other screens see the same state.
    var isUserPaid: Boolean = false
    // Rewarded ad instance whose lifecycle is driven by onResume, onPause and onDestroy below.
    private lateinit var mRewardedVideoAdd: RewardedVideoAd
    // Held so onDestroy can cancel a running countdown before its onFinish touches views of a
    // destroyed activity.
    var cTimer: CountDownTimer? = null

    // Grants premium access for five minutes, then reverts to the free state
    fun startTimer() {
        // 300000 ms total with 1000 ms ticks; onTick does nothing, so only onFinish matters.
        cTimer = object : CountDownTimer(300000, 1000) {
            override fun onFinish() {
                isUserPaid = false
                LoginManager.setIsPaidUser(isUserPaid)
                manageClickEvents()
                managePaidOrFreeUserImagesAndText()
            }
            override fun onTick(millisUntilFinished: Long) {}
        }
        cTimer!!.start()
    }

    fun cancelTimer() {
        if (cTimer != null)
            cTimer!!.cancel()
    }

    // The user-type lookup is started before the ads are set up, but its result arrives later
    // through the LiveData observer.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)

        callUserTypeApi()

        MobileAds.initialize(this, getString(R.string.appID))
        mRewardedVideoAdd = MobileAds.getRewardedVideoAdInstance(this)
        mRewardedVideoAdd.rewardedVideoAdListener = this
        loadRewardedVideo()

        val adRequest = AdRequest.Builder().build()

        // LiveData delivers only once the activity is started, so here isUserPaid still holds its
        // initial false and the banner is shown; managePaidOrFreeUserImagesAndText hides it later
        // for paid users.
        if (!isUserPaid) {
            adView.visibility = View.VISIBLE
            adView.loadAd(adRequest)
        } else {
            adView.visibility = View.GONE
        }

    }

    // Also called from onRewardedVideoAdClosed, because a shown rewarded video must be loaded
    // again before the next show().
    private fun loadRewardedVideo() {
        mRewardedVideoAdd.loadAd(getString(R.string.rewardId), AdRequest.Builder().build())
    }

    // Back does not leave directly; the dialog's OK runs finishAffinity, which closes every
    // activity in the task.
    override fun onBackPressed() {
        showMessage("Are you sure you want to exit.", false)
    }

    // The try covers only ApiAdapter.getInstance, whose NoInternetException sends control to the
    // retry dialog before the progress spinner starts.
    private fun callUserTypeApi() {
        val deviceIdGenerated = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        try {
            ApiAdapter.getInstance(this)
            Progress.start(this)
            // ViewModelProviders returns the same CommonViewModel for this activity on every call,
            // so a retry reuses it.
            val viewModel = ViewModelProviders.of(this).get(CommonViewModel::class.java)
            observeViewModel(viewModel, deviceIdGenerated)
        } catch (e: NoInternetException) {
            onUserTypeInternetError()
        }
    }

    private fun observeViewModel(viewModel: CommonViewModel, deviceId: String) {
        // Each call adds a new observer; a null response is skipped and leaves the spinner
        // running, while a null status or message throws.
        viewModel.getUserTypeResponse(deviceId)!!.observe(this, Observer { response ->
            response?.let {
                Progress.stop()
                if (response.status!!) {
                    onUserTypeSuccess(response)
                } else {
                    onUserTypeUnSuccess(response.message!!)
                }
            }
        })
    }

    // Safe to call again after each flag change: it refreshes icons and replaces listeners, and
    // the gated listeners check isUserPaid when clicked, not when bound.
    private fun manageClickEvents() {
        managePaidOrFreeUserImagesAndText()
        txtViewLogout.setOnClickListener {
            showMessage("Are you sure you want to logout ?", true)
        }
        relLayWeeklyMenu.setOnClickListener {
            openWeeklyMenuPage()
        }
        relLayShoppingList.setOnClickListener {
            openShoppingListPage()
        }
        relLayHowItWorks.setOnClickListener {
            openHelpPage()
        }
        imgViewVideoAdd.setOnClickListener {
            showMessageForVideo("Take a peek inside zMealPlanner Premium after watching this video!")
        }
        relLaySubstitutionList.setOnClickListener {
            // Free users are sent to the upgrade screen instead of the feature; the same check
            // guards order, progress tracker and adherence chart.
            if (isUserPaid)
                openSubstitutionList()
            else openUpgradePage()
        }
        relLayOrderHere.setOnClickListener {
            if (isUserPaid)
                openOrderHerePage()
            else openUpgradePage()
        }
        // Not gated by isUserPaid; it always opens the external page in a browser.
        relLayHomeWorkout.setOnClickListener {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("https://www.app-host.example/select-your-coach")
            startActivity(i)
        }
        relLayProgressTracker.setOnClickListener {
            if (isUserPaid)
                openProgressTrackerPage()
            else openUpgradePage()
        }
        relLayAdherenceChart.setOnClickListener {
            if (isUserPaid)
                openAdherenceChartPage()
            else openUpgradePage()
        }
    }

    // One dialog for both exit and logout; isLogout picks what OK does, and setCancelable(false)
    // forces a choice between OK and CANCEL.
    fun showMessage(msg: String, isLogout: Boolean) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(msg)
        builder.setCancelable(false)
        builder.setPositiveButton("OK", { _, _ ->
            if (isLogout) callLogoutApi()
            else finishAffinity()
        })
        builder.setNegativeButton("CANCEL", { dialog, _ ->
            dialog.dismiss()
        })
        builder.show()
    }

    fun showMessageForVideo(msg: String) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(msg)
        builder.setCancelable(false)
        // If the ad has not finished loading, pressing WATCH VIDEO just closes the dialog and
        // nothing else happens.
        builder.setPositiveButton("WATCH VIDEO", { _, _ ->
            if (mRewardedVideoAdd.isLoaded) {
                mRewardedVideoAdd.show()
            }
        })
        builder.setNegativeButton("EXIT", { dialog, _ ->
            dialog.dismiss()
        })
        builder.show()
    }

    // Paid shows the on icons and hides the upgrade hints and banner ad; free does the reverse.
    // The home workout icon changes too, although its click is not gated.
    private fun managePaidOrFreeUserImagesAndText() {
        if (isUserPaid) {
            Picasso.get().load(R.mipmap.ic_radio_on).into(imgViewAvailableSubstitutionList)
            Picasso.get().load(R.mipmap.ic_radio_on).into(imgViewAvailableProgressTracker)
            Picasso.get().load(R.mipmap.ic_radio_on).into(imgViewAvailableAdherenceChart)
            Picasso.get().load(R.mipmap.ic_radio_on).into(imgViewAvailableOrderHere)
            Picasso.get().load(R.mipmap.ic_radio_on).into(imgViewHomeWorkout)
            txtViewSubstitutionListUpgradeText.visibility = View.GONE
            txtViewProgressTrackerUpgradeText.visibility = View.GONE
            txtViewAdherenceChartUpgradeText.visibility = View.GONE
            txtViewOrderHereUpgradeText.visibility = View.GONE
            adView.visibility = View.GONE
        } else {
            Picasso.get().load(R.mipmap.ic_radio_off).into(imgViewAvailableSubstitutionList)
            Picasso.get().load(R.mipmap.ic_radio_off).into(imgViewAvailableProgressTracker)
            Picasso.get().load(R.mipmap.ic_radio_off).into(imgViewAvailableAdherenceChart)
            Picasso.get().load(R.mipmap.ic_radio_off).into(imgViewAvailableOrderHere)
            Picasso.get().load(R.mipmap.ic_radio_off).into(imgViewHomeWorkout)
            txtViewSubstitutionListUpgradeText.visibility = View.VISIBLE
            txtViewProgressTrackerUpgradeText.visibility = View.VISIBLE
            txtViewAdherenceChartUpgradeText.visibility = View.VISIBLE
            txtViewOrderHereUpgradeText.visibility = View.VISIBLE
            adView.visibility = View.VISIBLE
        }
    }

    private fun openUpgradePage() {
        startActivity(Intent(this, UpgradeActivity::class.java))
    }

    private fun openHelpPage() {
        startActivity(Intent(this, HelpActivity::class.java))
    }

    private fun openSubstitutionList() {
        startActivity(Intent(this, SubstitutionListActivity::class.java))
    }

    private fun openOrderHerePage() {
        startActivity(Intent(this, OrderHereActivity::class.java))
    }

    private fun openProgressTrackerPage() {
        startActivity(Intent(this, ProgressTrackerActivity::class.java))
    }

    private fun openAdherenceChartPage() {
        startActivity(Intent(this, AdherenceChartActivity::class.java))
    }

    private fun openWeeklyMenuPage() {
        startActivity(Intent(this, WeeklyMenuActivity::class.java))
    }

    private fun openShoppingListPage() {
        startActivity(Intent(this, ShoppingListActivity::class.java))
    }

    private fun callLogoutApi() {
        val deviceIdGenerated = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        try {
            ApiAdapter.getInstance(this)
            Progress.start(this)
            val viewModel = ViewModelProviders.of(this).get(CommonViewModel::class.java)
            observeViewModelForLogout(viewModel, deviceIdGenerated)
        } catch (e: NoInternetException) {
            onLogoutInternetError()
        }
    }

    private fun observeViewModelForLogout(viewModel: CommonViewModel, deviceId: String) {
        viewModel.getLogoutResponse(deviceId)!!.observe(this, Observer { response ->
            response?.let {
                Progress.stop()
                if (response.status!!) {
                    onLogoutSuccess(response)
                } else {
                    onLogoutUnSuccess(response.message!!)
                }
            }
        })
    }

    // Handed to the internet-error dialog so that its retry runs the whole user-type lookup again.
    internal val onRetryUserType: OnClickInterface = object : OnClickInterface {
        override fun onClick() {
            callUserTypeApi()
        }
    }

    override fun onUserTypeInternetError() {
        AlertDialogHelper.alertInternetError(this, onRetryUserType)
    }

    override fun onUserTypeSuccess(userTypeModel: UserTypeModel) {
        this.userTypeModel = userTypeModel
        // Case-insensitive match: "yes" or "YES" gives paid, any other value gives free; data must
        // hold at least one entry or this line throws.
        isUserPaid = userTypeModel.data!![0].isPremium.equals("yes", true)
        LoginManager.setIsPaidUser(isUserPaid)
        manageClickEvents()
    }

    // The server message is ignored here; a failed lookup simply treats the user as free.
    override fun onUserTypeUnSuccess(message: String) {
        isUserPaid = false
        LoginManager.setIsPaidUser(isUserPaid)
        manageClickEvents()
    }

    internal val onRetryLogout: OnClickInterface = object : OnClickInterface {
        override fun onClick() {
            callLogoutApi()
        }
    }

    override fun onLogoutInternetError() {
        AlertDialogHelper.alertInternetError(this, onRetryLogout)
    }

    // Clears the stored session, opens login, then finishAffinity removes this and all earlier
    // activities so Back cannot return to the menu.
    override fun onLogoutSuccess(logoutModel: LogoutModel) {
        LoginManager.logoutUser()
        startActivity(Intent(this, LoginActivity::class.java))
        finishAffinity()
    }

    // Unlike the user-type failure, a logout failure shows the server's message and stays on the
    // dashboard.
    override fun onLogoutUnSuccess(message: String) {
        AlertDialogHelper.showMessage(this, message)
    }

    override fun onResume() {
        super.onResume()
        mRewardedVideoAdd.resume(this)
    }

    override fun onPause() {
        super.onPause()
        mRewardedVideoAdd.pause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mRewardedVideoAdd.destroy(this)
        // Stops a pending countdown so its onFinish cannot run after the views are gone.
        cancelTimer()
    }

    override fun onRewardedVideoAdClosed() {
        loadRewardedVideo()
    }

    // Watching the full video unlocks premium features temporarily
    override fun onRewardedVideoCompleted() {
        // The order matters: the flag and LoginManager are set first so the refreshed icons and
        // handlers reflect premium, then the countdown that reverts them begins.
        isUserPaid = true
        LoginManager.setIsPaidUser(isUserPaid)
        manageClickEvents()
        managePaidOrFreeUserImagesAndText()
        startTimer()
    }

    // Other ad events need no action; failure to load leaves isLoaded false, which
    // showMessageForVideo already checks.
    override fun onRewardedVideoAdLeftApplication() {}
    override fun onRewardedVideoAdLoaded() {}
    override fun onRewardedVideoAdOpened() {}
    override fun onRewardedVideoStarted() {}
    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {}
    override fun onRewarded(rewardItem: RewardItem?) {}
}
