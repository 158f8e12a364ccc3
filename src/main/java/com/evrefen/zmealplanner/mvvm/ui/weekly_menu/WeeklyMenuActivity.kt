/*
 * Shows the week's meal plan in a vertical list under a week label, with links to the shopping and
 * substitution lists. onCreate wires the clicks, attaches the adapter to an empty list and then
 * requests data. That order matters because onWeeklyMenuSuccess calls adapter.updateList, so the
 * adapter must exist before a response arrives. Responses come through LiveData from
 * CommonViewModel observed on this activity and lead to either the list update or a message
 * dialog. A missing connection opens a retry dialog that repeats the request, and ads are loaded
 * only for users who are not paid.
 */
package com.evrefen.zmealplanner.mvvm.ui.weekly_menu

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evrefen.zmealplanner.R
import com.evrefen.zmealplanner.common.helpers.AlertDialogHelper
import com.evrefen.zmealplanner.common.helpers.LoginManager
import com.evrefen.zmealplanner.common.helpers.Progress
import com.evrefen.zmealplanner.common.interfaces.OnClickInterface
import com.evrefen.zmealplanner.common.requestresponse.ApiAdapter
import com.evrefen.zmealplanner.mvvm.ui.shopping_list.ShoppingListActivity
import com.evrefen.zmealplanner.mvvm.ui.substitution_list.SubstitutionListActivity
import com.evrefen.zmealplanner.mvvm.ui.upgrade.UpgradeActivity
import com.evrefen.zmealplanner.mvvm.ui.weekly_menu.callback.WeeklyMenuCallback
import com.evrefen.zmealplanner.mvvm.ui.weekly_menu.model.WeeklyMenuModel
import com.evrefen.zmealplanner.mvvm.view_model.CommonViewModel
import com.google.android.gms.ads.AdRequest
import com.dratenex.mvvm.ui.grocery_list_item.adapter.WeeklyMenuAdapter
import kotlinx.android.synthetic.main.activity_weekly_menu.*

class WeeklyMenuActivity : AppCompatActivity(), WeeklyMenuCallback {

    lateinit var arrWeeklyMenuList : ArrayList<WeeklyMenuModel.Data.WeeklyPlanItem>
    lateinit var adapter: WeeklyMenuAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weekly_menu)
        // Must run before setLayoutManager, which hands this list to the adapter; reading the
        // lateinit field earlier throws UninitializedPropertyAccessException.
        arrWeeklyMenuList = ArrayList()

        manageClickEvent()
        setLayoutManager()
        callWeeklyMenuApi()

        val adRequest = AdRequest.Builder().build()
        // Paid users get the ad view hidden and no ad request is sent.
        if (!LoginManager.isPaidUser()) {
            adVieww.visibility = View.VISIBLE
            adVieww.loadAd(adRequest)
        } else {
            adVieww.visibility = View.GONE
        }
    }

    private fun manageClickEvent() {
        txtViewToolTitle.text = "Weekly List"
        imgViewBack.setOnClickListener {
            finish()
        }

        txtViewShoppingList.setOnClickListener {
            openShoppingListPage()
        }

        txtViewSubstitutionList.setOnClickListener {
            // The substitution list is only for paid users; everyone else is sent to the upgrade
            // screen instead.
            if (LoginManager.isPaidUser()) {
                openSubstitutionList()
            } else {
                openUpgradePage()
            }
        }
    }

    private fun openUpgradePage() {
        startActivity(Intent(this, UpgradeActivity::class.java))
    }

    private fun openShoppingListPage() {
        startActivity(Intent(this, ShoppingListActivity::class.java))
    }

    private fun openSubstitutionList() {
        startActivity(Intent(this, SubstitutionListActivity::class.java))
    }

    private fun setLayoutManager() {
        adapter = WeeklyMenuAdapter(this, arrWeeklyMenuList)
        recyclerViewWeeklyList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerViewWeeklyList.adapter = adapter
    }

    private fun callWeeklyMenuApi() {
        // A NoInternetException thrown anywhere in this block skips the observing step and opens
        // the retry dialog instead.
        try {
            ApiAdapter.getInstance(this)
            Progress.start(this)
            val viewModel: CommonViewModel = ViewModelProviders.of(this).get(CommonViewModel::class.java)
            observeViewModel(viewModel)
        } catch (e: ApiAdapter.Companion.NoInternetException) {
            onWeeklyMenuInternetError()
        }
    }

    private fun observeViewModel(viewModel: CommonViewModel) {
        // The !! throws if the view model returns no LiveData; null responses are ignored and
        // leave the progress indicator running.
        viewModel.getWeeklyPlanResponse()!!.observe(this@WeeklyMenuActivity,
                Observer<WeeklyMenuModel?> { response ->
                    if (response != null) {
                        Progress.stop()
                        // A null status or message throws here because of !!.
                        if (response.status!!) {
                            onWeeklyMenuSuccess(response)
                        } else {
                            onWeeklyMenuUnSuccess(response.message!!)
                        }
                    }
                })
    }

    override fun onWeeklyMenuInternetError() {
        AlertDialogHelper.alertInternetError(this, onRetryWeeklyMenu)
    }

    // Passed to the internet-error dialog; a retry repeats the whole request, starting a new
    // progress indicator.
    internal val onRetryWeeklyMenu = object : OnClickInterface {
        override fun onClick() {
            callWeeklyMenuApi()
        }
    }

    override fun onWeeklyMenuSuccess(weeklyMenuModel: WeeklyMenuModel) {
        // Only a successful response sets weeklyMenuModel, so reading it before the first success
        // throws.
        this.weeklyMenuModel = weeklyMenuModel

        // Replaces the activity's reference, then hands the new list to the adapter through
        // updateList; a null data or weeklyPlanItems throws NullPointerException.
        arrWeeklyMenuList = weeklyMenuModel.data!!.weeklyPlanItems!!
        adapter.updateList(arrWeeklyMenuList)
        txtViewDate.text = weeklyMenuModel.data!!.weekString!!

    }

    // Assigned only in onWeeklyMenuSuccess.
    lateinit var weeklyMenuModel: WeeklyMenuModel

    override fun onWeeklyMenuUnSuccess(message: String) {
        AlertDialogHelper.showMessage(this, message)
    }
}
