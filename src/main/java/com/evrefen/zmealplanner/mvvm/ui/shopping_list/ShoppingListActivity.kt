/*
 * Shows the shopping list. onCreate prepares an empty list and its RecyclerView adapter, then gets
 * CommonViewModel's shopping-list response and observes it. A reply with status true replaces the
 * list through the adapter and shows weekString as the date. A reply with status false shows its
 * message. A missing connection opens a dialog whose retry repeats the request. The progress
 * indicator runs from the request until a non-null reply arrives. The banner ad loads only when
 * LoginManager does not report a paid user.
 */
package com.evrefen.zmealplanner.mvvm.ui.shopping_list

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrefen.zmealplanner.R
import com.evrefen.zmealplanner.common.helpers.AlertDialogHelper
import com.evrefen.zmealplanner.common.helpers.LoginManager
import com.evrefen.zmealplanner.common.helpers.Progress
import com.evrefen.zmealplanner.common.interfaces.OnClickInterface
import com.evrefen.zmealplanner.common.requestresponse.ApiAdapter
import com.evrefen.zmealplanner.mvvm.ui.shopping_list.callback.ShoppingListCallback
import com.evrefen.zmealplanner.mvvm.ui.shopping_list.model.ShoppingListModel
import com.evrefen.zmealplanner.mvvm.view_model.CommonViewModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.dratenex.mvvm.ui.grocery_list_item.adapter.ShoppingListAdapter
import kotlinx.android.synthetic.main.activity_shopping_list.*

class ShoppingListActivity : AppCompatActivity() , ShoppingListCallback{

    // Replaced wholesale on each successful reply, so the adapter must be told through updateList.
    lateinit var arrShoppingList : ArrayList<ShoppingListModel.Data.ShoppingList>

    lateinit var shoppingListModel: ShoppingListModel

    lateinit var adapter: ShoppingListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shopping_list)

        // Must be set before setLayoutManager, which hands this list to the adapter. Reading a
        // lateinit property before it is set throws.
        arrShoppingList = arrayListOf()

        manageClickEvent()

        setLayoutManager()

        callShoppingListApi()


        var adRequest = AdRequest.Builder().build()
        // Ads appear only for users who are not paid. The request is built either way but is
        // loaded only in this branch.
        if (!LoginManager.isPaidUser())
        {
            adViews.visibility = View.VISIBLE
            adViews.loadAd(adRequest)
        }
        else
        {
            adViews.visibility = View.GONE
        }
    }
    private fun manageClickEvent() {

        imgViewBack.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        txtViewToolTitle.text="Shopping List"

    }

    private fun setLayoutManager(){

        adapter = ShoppingListAdapter(this,arrShoppingList)

        recyclerViewShoppingList.layoutManager=LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        recyclerViewShoppingList.adapter=adapter
    }

    // Given to the internet-error dialog so that retry repeats the whole request, including the
    // connectivity check.
    internal val onRetryShoppingList: OnClickInterface = object : OnClickInterface {
        override fun onClick() {
            callShoppingListApi()
        }
    }

    private fun callShoppingListApi() {
        try
        {
            // The returned instance is discarded. A NoInternetException from this block skips the
            // progress indicator and the request and shows the retry dialog instead.
            ApiAdapter.getInstance(this@ShoppingListActivity)

            Progress.start(this@ShoppingListActivity)
            val viewModel = ViewModelProviders.of(this).get(CommonViewModel::class.java)
            observeViewModel(viewModel)
        }
        catch (e: ApiAdapter.Companion.NoInternetException)
        {
            onShoppingListInternetError()
        }

    }

    private fun observeViewModel(viewModel: CommonViewModel) {

        // A null reply is ignored, which leaves the progress indicator running.
        viewModel.getShoppingListResponse()!!.observe(this, Observer<ShoppingListModel> { shoppingListModel ->
            if (shoppingListModel != null) {

                Progress.stop()

                // A null status throws here. True goes to the success path, and false goes to the
                // message dialog, which also needs a non-null message.
                if (shoppingListModel.status!!)
                {
                    onShoppingListSuccess(shoppingListModel)
                }
                else
                {
                    onShoppingListUnSuccess(shoppingListModel.message!!)
                }
            }
        })

    }

    override fun onShoppingListInternetError() {
        AlertDialogHelper.alertInternetError(this, onRetryShoppingList)
    }

    override fun onShoppingListSuccess(shoppingListModel: ShoppingListModel) {
        this.shoppingListModel=shoppingListModel
        // Throws if data or shoppingList is null. The field now points at the server's list, and
        // the adapter learns of it only through updateList below.
        arrShoppingList = shoppingListModel.data!!.shoppingList!!

        adapter.updateList(arrShoppingList)

        txtViewDate.text=shoppingListModel.data!!.weekString!!
    }

    override fun onShoppingListUnSuccess(message: String) {
        AlertDialogHelper.showMessage(this,message)
    }

}
