/*
 * Fetches a substitution list through CommonViewModel and shows one tab per category, with a
 * RecyclerView of the selected category's items below. Each non-null response stops the progress
 * indicator and either fills the tabs or shows the server message. A NoInternetException raised
 * while starting the call opens a dialog whose retry runs the request again. Later tab selections
 * swap the shown items by using the tab position as an index into the stored category list.
 */
package com.evrefen.zmealplanner.mvvm.ui.substitution_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrefen.zmealplanner.R
import com.evrefen.zmealplanner.common.helpers.AlertDialogHelper
import com.evrefen.zmealplanner.common.helpers.Progress
import com.evrefen.zmealplanner.common.interfaces.OnClickInterface
import com.evrefen.zmealplanner.common.requestresponse.ApiAdapter
import com.evrefen.zmealplanner.mvvm.ui.substitution_list.callback.SubstitutionListCallback
import com.evrefen.zmealplanner.mvvm.ui.substitution_list.model.SubstitutionListModel
import com.evrefen.zmealplanner.mvvm.view_model.CommonViewModel
import com.google.android.material.tabs.TabLayout
import com.dratenex.mvvm.ui.grocery_list_item.adapter.SubstitutionItemAdapter
import kotlinx.android.synthetic.main.activity_substitution_list.*

class SubstitutionListActivity : AppCompatActivity(),SubstitutionListCallback {

    // Categories from the last successful response; tab position i maps to element i here.
    lateinit var arrSubstitutionList: ArrayList<SubstitutionListModel.Data>
    lateinit var substitutionListModel: SubstitutionListModel
    // Items currently shown; replaced by a new list on each tab change and handed to the adapter.
    lateinit var arrSubstitutionListItem: ArrayList<SubstitutionListModel.Data.Datum>
    // Passed as addTab's selected flag, so only the first tab ever added is selected; nothing sets
    // it back to true.
    var isFirstTab = true
    lateinit var adapter: SubstitutionItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_substitution_list)

        arrSubstitutionList = ArrayList()
        arrSubstitutionListItem = ArrayList()

        manageClickEvent()
        // Must run before the request, because the success handler calls adapter.updateList and
        // adapter is lateinit.
        setLayoutManager()
        callSubstitutionListApi()
    }

    private fun manageClickEvent(){
        txtViewToolTitle.text = "Substitution List"

        imgViewBack.setOnClickListener {
            finish()
        }
    }

    private fun setLayoutManager(){
        recyclerViewCategoryItem.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = SubstitutionItemAdapter(this, arrSubstitutionListItem)
        recyclerViewCategoryItem.adapter = adapter
    }

    /*API Calling Code Starts Here*/
    private fun callSubstitutionListApi(){
        try {
            // Called for the NoInternetException it may throw; the returned instance is not used
            // here.
            ApiAdapter.getInstance(this)
            // Started after the connectivity check, so the no-internet path never leaves it
            // running; it is stopped only when a non-null model reaches the observer.
            Progress.start(this)
            val commonViewModel = ViewModelProviders.of(this).get(CommonViewModel::class.java)

            observeViewModel(commonViewModel);
        } catch (e: ApiAdapter.Companion.NoInternetException) {
            onSubstitutionListInternetError();
        }
    }

    private fun observeViewModel(viewModel: CommonViewModel) {
        viewModel.getSubstitutionList()!!.observe(this,
            Observer<SubstitutionListModel?> { substitutionListModel ->
                if (substitutionListModel != null) {
                    Progress.stop()
                    if (substitutionListModel.status!!) {
                        onSubstitutionListSuccess(substitutionListModel)
                    } else {
                        onSubstitutionListUnSuccess(substitutionListModel.message!!)
                    }
                }
            })
    }

    // Held as a field so the same retry callback object is passed to every internet-error dialog.
    private val onRetrySubstitutionList: OnClickInterface = object : OnClickInterface {
        override fun onClick() {
            callSubstitutionListApi()
        }
    }

    internal fun getOnRetrySubstitutionList(): OnClickInterface {
        return onRetrySubstitutionList
    }

    override fun onSubstitutionListInternetError() {
        AlertDialogHelper.alertInternetError(this, getOnRetrySubstitutionList())

    }

    override fun onSubstitutionListSuccess(substitutionListModel: SubstitutionListModel) {
        this.substitutionListModel = substitutionListModel;

        arrSubstitutionList = substitutionListModel.data!!
        // With no categories the item list is empty, so no tabs are created and the no-record text
        // shows.
        arrSubstitutionListItem = if (arrSubstitutionList.size > 0) arrSubstitutionList.get(0).data!! else ArrayList()

        // Order matters: tabs exist before custom views are set by index, and the listener is
        // attached only after addTab has selected the first tab, so that selection fires no
        // callback and the first category is shown directly below. Example: three categories give
        // tabs 0 to 2 with tab 0 selected and data[0].data in the list.
        setTabs();
        createTabIcons()
        setTabSelection()

        if (arrSubstitutionListItem.size > 0) {
            txtViewNoRecordFound.visibility = View.GONE
            recyclerViewCategoryItem.visibility = View.VISIBLE

            adapter.updateList(arrSubstitutionListItem)
        } else {
            txtViewNoRecordFound.visibility = View.VISIBLE
            recyclerViewCategoryItem.visibility = View.GONE
        }
    }

    override fun onSubstitutionListUnSuccess(message: String) {
        AlertDialogHelper.showMessage(this, message)
    }

    /*API Calling Code End's Here*/

    private fun setTabs(){
        for (i in arrSubstitutionList.indices){
            tabLayout.addTab(tabLayout.newTab().setText(arrSubstitutionList.get(i).categoryName), isFirstTab)
            isFirstTab = false
        }
    }

    private fun createTabIcons() {
        for (i in arrSubstitutionList.indices){
            // Inflated with a null parent, so the layout's root layout params are not applied; the
            // view is then used as the tab's custom view.
            val tabTextView = LayoutInflater.from(this).inflate(R.layout.custom_tab_textview, null) as TextView
            tabTextView.text = arrSubstitutionList.get(i).categoryName
            tabLayout?.getTabAt(i)!!.customView = tabTextView
        }

    }

    private fun setTabSelection(){
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                setCurrentTabItems(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            // Reselecting the current tab also reloads its items.
            override fun onTabReselected(tab: TabLayout.Tab) {
                setCurrentTabItems(tab.position)
            }
        })

    }

    // select() on another tab goes through onTabSelected, and on the current tab through
    // onTabReselected, so either way setCurrentTabItems runs; an out-of-range index makes getTabAt
    // return null and the !! throw.
    fun selectTabProgrammatically(index: Int) {
        (tabLayout?.getTabAt(index))!!.select()
    }

    fun setCurrentTabItems(tabPosition: Int) {
        // The position indexes arrSubstitutionList directly, relying on tabs having been added in
        // the same order; a category with null data throws here. Example: selecting tab 2 whose
        // data is empty shows the no-record text and hides the list.
        arrSubstitutionListItem = arrSubstitutionList.get(tabPosition).data!!
        if (arrSubstitutionListItem.size > 0) {
            txtViewNoRecordFound.visibility = View.GONE
            recyclerViewCategoryItem.visibility = View.VISIBLE

            adapter.updateList(arrSubstitutionListItem)
        } else {
            txtViewNoRecordFound.visibility = View.VISIBLE
            recyclerViewCategoryItem.visibility = View.GONE
        }
    }
}
