/*
 * Runs the subscription purchase screen. It reads which plan was picked on the previous screen,
 * lists the monthly and yearly plans, connects a Play Billing client, and launches the billing
 * flow for the selected plan id. When Play reports a successful purchase, onPurchasesUpdated
 * copies each purchase's JSON into a model, stores it through LoginManager and raises
 * isButtonClicked. The next onResume sees that flag with a non-empty plan id and calls the
 * save-transaction API through CommonViewModel. Success clears both values and restarts on the
 * dashboard, and a missing connection offers a retry. The billing client is built during onCreate,
 * so the pay button and the plan callback depend on that having run.
 */
package com.evrefen.zmealplanner.mvvm.ui.upgrade

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.evrefen.zmealplanner.R
import com.evrefen.zmealplanner.common.Utility.Utils
import com.evrefen.zmealplanner.common.helpers.AlertDialogHelper
import com.evrefen.zmealplanner.common.helpers.LoginManager
import com.evrefen.zmealplanner.common.helpers.Progress
import com.evrefen.zmealplanner.common.interfaces.OnClickInterface
import com.evrefen.zmealplanner.common.requestresponse.ApiAdapter
import com.evrefen.zmealplanner.common.requestresponse.Const
import com.evrefen.zmealplanner.common.requestresponse.ConstIntent
import com.evrefen.zmealplanner.mvvm.ui.dashboard.DashboardActivity
import com.evrefen.zmealplanner.mvvm.ui.upgrade.adapter.UpgradeMembershipListAdapter
import com.evrefen.zmealplanner.mvvm.ui.upgrade.callback.UpgradeMembershipCallback
import com.evrefen.zmealplanner.mvvm.ui.upgrade.model.GooglePlayPurchaseModel
import com.evrefen.zmealplanner.mvvm.ui.upgrade.model.PlanListModel
import com.evrefen.zmealplanner.mvvm.ui.upgrade.model.SaveGooglePayTransactionInfoModel
import com.evrefen.zmealplanner.mvvm.view_model.CommonViewModel

import kotlinx.android.synthetic.main.activity_payment.*

import org.json.JSONObject

/**
 * Serves both as the billing listener for purchase results and as the callback target for the
 * outcome of the save-transaction call.
 */
class PaymentActivity : AppCompatActivity(),
    PurchasesUpdatedListener,
    UpgradeMembershipCallback {

    lateinit var upgradeMembershipAdapter: UpgradeMembershipListAdapter
    lateinit var arrPlanListModel: ArrayList<PlanListModel>

    private lateinit var billingClient: BillingClient

    lateinit var saveGooglePayTransactionInfoModel: SaveGooglePayTransactionInfoModel
    /**
     * Play product id passed to launchBillingFlow. It is set from the intent's plan type and from
     * a list tap, and it is emptied after a successful save so that onResume stops resubmitting.
     */
    var googlePlayPlanId: String = ""
    /**
     * Despite its name, it becomes true only when Play returns an OK purchase result. Any other
     * result, and a successful save, set it back to false.
     */
    var isButtonClicked: Boolean = false
    var countForUpdateAdapter: Int = 0

    /**
     * Plan type taken from the SUBS_TYPE extra and read only by setPaymentPage.
     */
    lateinit var subType: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)

        arrPlanListModel = ArrayList<PlanListModel>()
        // Intent data is read before the plan list is built, so googlePlayPlanId already holds the
        // preselected plan by the time the billing client is set up.
        getIntentData()
        setPriceListModel()
        manageClickEvent()
    }

    private fun getIntentData() {
        if (intent != null && intent.hasExtra(ConstIntent.SUBS_TYPE)) {
            subType = intent.getStringExtra(ConstIntent.SUBS_TYPE)

            setPaymentPage()
        } else {
            Toast.makeText(this, "Something went wrong please try again later.", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    private fun setPaymentPage() {
        // Only the exact value "month_subs" selects monthly. Any other value, such as "year_subs"
        // from UpgradeActivity, falls through to the yearly plan.
        if (subType.equals("month_subs")) {
            googlePlayPlanId = Const.GOOGLE_PLAY_MONTHLY_PLAN

            txtViewSubscriptionType.text = "( Monthly : $9.99 )"
            txtViewDetail!!.text = "After your 1-month Free Trial has been completed, an automatic recurrring payment of $9.99 per month will be processed on the same day every month,unless cancellation takes place before the Free Trial ends."
        } else {
            googlePlayPlanId = Const.GOOGLE_PLAY_YEARLY_PLAN

            txtViewSubscriptionType.text = "( Yearly : $79.99 )"
            txtViewDetail!!.text = "An annual fee of $79.99 is also available and will be processed after the 1-Month Free Trial ends,and will automatically renew every 12 months."
        }
    }

    override fun onResume() {
        super.onResume()
        // The billing flow runs in Play's own UI, so this activity resumes after it closes. The
        // flag set by onPurchasesUpdated is what turns that resume into a save call; a resume
        // without a completed purchase does nothing.
        if (!Utils.isEmptyOrNull(googlePlayPlanId) && isButtonClicked) {
            callGooglePlaySaveTransactionDetailApi()
        }
    }

    private fun callGooglePlaySaveTransactionDetailApi() {
        try {
            // Getting the adapter is the step that can raise NoInternetException, which skips the
            // progress indicator and goes straight to the retry dialog.
            ApiAdapter.getInstance(this)
            Progress.start(this)
            // ViewModelProviders scopes the view model to this activity, so a retry reuses the
            // same instance.
            val commonViewModel = ViewModelProviders.of(this)
                .get(CommonViewModel::class.java)
            observeViewModelForSaveGooglePlayTransactionDetails(commonViewModel)
        } catch (e: ApiAdapter.Companion.NoInternetException) {
            onSaveGooglePlayTransactionDetailInternetError()
        }
    }

    private fun observeViewModelForSaveGooglePlayTransactionDetails(commonViewModel: CommonViewModel) {
        // The save request takes no arguments here, so whatever it sends is not passed from this
        // class. The progress indicator is stopped only once a non-null result arrives.
        commonViewModel.callSaveGooglePayTransactionInfo()!!.observe(this, Observer {
            if (it != null && it != null) {
                Progress.stop()
                // A true status leads to the dashboard; a false status shows the server's message
                // in a toast.
                if (it.status!!) {
                    onSaveGooglePlayTransactionDetailSuccess(it!!)
                } else {
                    var strMessage: String? = it.message
                    onSaveGooglePlayTransactionDetailUnSuccess(strMessage!!)
                }
            }
        })
    }

    private fun setPriceListModel() {
        // The order matters: position 0 is monthly and position 1 is yearly, which is how
        // onRecieveGooglePlayPlanId maps a tapped position back to a product id.
        var planListModel1 = PlanListModel()
        planListModel1.name = "Monthly"
        planListModel1.id = Const.GOOGLE_PLAY_MONTHLY_PLAN
        planListModel1.priceInString = "9.9"
        arrPlanListModel!!.add(planListModel1)

        var planListModel2 = PlanListModel()
        planListModel2.name = "Yearly"
        planListModel2.id = Const.GOOGLE_PLAY_YEARLY_PLAN
        planListModel2.priceInString = "79.9"
        arrPlanListModel!!.add(planListModel2)

        upgradeMembershipAdapter = UpgradeMembershipListAdapter(this, arrPlanListModel)
        recyclerViewPlanList.layoutManager = LinearLayoutManager(this)
        recyclerViewPlanList.adapter = upgradeMembershipAdapter

        // Runs during onCreate because billingClient is lateinit and every launch of the billing
        // flow reads it.
        setUpGooglePlayDropIn()
    }

    /**
     * Maps a checked list position to its plan id and launches billing straight away; for example,
     * position 1 gives the yearly id.
     */
    fun onRecieveGooglePlayPlanId(checkedPlanposition: Int) {
        googlePlayPlanId = arrPlanListModel[checkedPlanposition].id!!
        openGooglePlayDropIn()
    }

    private fun manageClickEvent() {
        txtViewToolTitle!!.text = "Plans"
        imgViewBack!!.setOnClickListener { finish() }

        btnPayMembership!!.setOnClickListener { openGooglePlayDropIn() }
    }

    override fun onPurchasesUpdated(responseCode: Int, purchases: MutableList<Purchase>?) {

        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {

            for (purchase in purchases) {

                Log.e("Google pay purchase", "" + purchase.orderId)
                var googlePlayPurchaseModel = GooglePlayPurchaseModel()

                // Fields are read from the purchase's raw JSON with opt getters, so a missing key
                // yields an empty string, false or 0 instead of throwing.
                val jsonObject = JSONObject(purchase.originalJson)

                googlePlayPurchaseModel.orderId = jsonObject.optString("orderId")
                // Uses the "token" key when it is present and otherwise "purchaseToken".
                googlePlayPurchaseModel.purchaseToken = jsonObject.optString("token",
                    jsonObject.optString("purchaseToken"))
                googlePlayPurchaseModel.isAutoRenewing = jsonObject.optBoolean("autoRenewing")
                googlePlayPurchaseModel.subscriptionId = jsonObject.optString("productId")

                googlePlayPurchaseModel.purchaseTime = jsonObject.optLong("purchaseTime")
                googlePlayPurchaseModel.packageName = jsonObject.optString("packageName")
                googlePlayPurchaseModel.purchaseState = jsonObject.optInt("purchaseState")
                googlePlayPurchaseModel.developerPayLoad = jsonObject.optInt("developerPayload")

                googlePlayPurchaseModel.signature = purchase.signature!!

                // Each purchase in the list is stored in turn, and each one sets the flag that
                // onResume checks.
                LoginManager.createGooglePlayPurchaseSession(googlePlayPurchaseModel)
                isButtonClicked = true
            }
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            isButtonClicked = false
        } else {
            isButtonClicked = false
        }
    }

    fun setUpGooglePlayDropIn() {
        billingClient = BillingClient.newBuilder(this).setListener(this).build()

        // The connection is asynchronous, and only a successful setup leads to the query for
        // subscription details of both product ids.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
            }

            override fun onBillingSetupFinished(responseCode: Int) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    val skusList = ArrayList<String>()
                    skusList.add(Const.GOOGLE_PLAY_MONTHLY_PLAN)
                    skusList.add(Const.GOOGLE_PLAY_YEARLY_PLAN)

                    val params = SkuDetailsParams.newBuilder()
                    params.setSkusList(skusList).setType(BillingClient.SkuType.SUBS)
                    billingClient.querySkuDetailsAsync(params.build()) { responseCode,
                                                                         skuDetailsList ->
                        // Process the result.
                        if (responseCode == 0 && skuDetailsList != null && skuDetailsList.size > 0) {
                            for (skudetails in skuDetailsList) {
                                skudetails.sku
                                skudetails.price
                            }
                        }
                    }
                }
            }
        })
    }

    fun openGooglePlayDropIn() {

        val flowParams = BillingFlowParams.newBuilder()
            .setSku(googlePlayPlanId)
            .setType(BillingClient.SkuType.SUBS)
            .build()
        // The launch result is only logged; the purchase outcome arrives later through
        // onPurchasesUpdated.
        val responseCode = billingClient.launchBillingFlow(this, flowParams)
        Log.e("Google response code", "" + responseCode)
    }

    override fun onSaveGooglePlayTransactionDetailSuccess(saveGooglePayTransactionInfoModel: SaveGooglePayTransactionInfoModel) {
        this.saveGooglePayTransactionInfoModel = saveGooglePayTransactionInfoModel
        // Clearing the id and the flag keeps a later onResume from sending the transaction again.
        googlePlayPlanId = ""
        isButtonClicked = false

        val intent = Intent(this, DashboardActivity::class.java)
        // finishAffinity closes this activity and the ones beneath it in the task before the
        // dashboard starts, so Back does not return to the payment screens.
        finishAffinity()
        startActivity(intent)
    }

    override fun onSaveGooglePlayTransactionDetailUnSuccess(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onSaveGooglePlayTransactionDetailInternetError() {
        // The retry listener below reruns the whole save call, including the progress indicator
        // and the internet check.
        AlertDialogHelper.alertInternetError(this, onRetrySaveGooglePlayTransactionDetails)
    }

    internal val onRetrySaveGooglePlayTransactionDetails: OnClickInterface = object : OnClickInterface {
        override fun onClick() {
            callGooglePlaySaveTransactionDetailApi()
        }
    }

}
