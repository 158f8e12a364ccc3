/*
 * Shows an ordering web page inside a WebView. On creation the screen sets its toolbar title and
 * back button, then asks CommonViewModel for the order-here response, whose data string is treated
 * as a URL. The progress indicator starts before observing and stops on the first non-null
 * response. Success loads the URL, a false status shows the server message, and a
 * NoInternetException offers a retry dialog that repeats the request.
 */
package com.evrefen.zmealplanner.mvvm.ui.order_here

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.evrefen.zmealplanner.R
import com.evrefen.zmealplanner.common.Utility.Utils
import com.evrefen.zmealplanner.common.helpers.AlertDialogHelper
import com.evrefen.zmealplanner.common.helpers.Progress
import com.evrefen.zmealplanner.common.interfaces.OnClickInterface
import com.evrefen.zmealplanner.common.requestresponse.ApiAdapter
import com.evrefen.zmealplanner.mvvm.ui.order_here.callback.OrderHereCallback
import com.evrefen.zmealplanner.mvvm.ui.order_here.model.OrderHereModel
import com.evrefen.zmealplanner.mvvm.view_model.CommonViewModel

import kotlinx.android.synthetic.main.activity_order_here.*

class OrderHereActivity : AppCompatActivity(), OrderHereCallback {
    // Set only in onOrderHereSuccess, so reading it before a successful response throws.
    lateinit var orderHereModel : OrderHereModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_here)
        manageClickEvent()
        // The request starts in onCreate, so it runs again whenever the activity is recreated.
        callOrderHereApi()
    }

    private fun manageClickEvent() {
        txtViewToolTitle.text = "Order Here"
        imgViewBack.setOnClickListener { finish() }
    }

    private fun callOrderHereApi() {

        try {
            ApiAdapter.getInstance(this)
            Progress.start(this)
            val viewModel = ViewModelProviders.of(this).get(CommonViewModel::class.java)
            observeViewModel(viewModel)

        } catch (e: ApiAdapter.Companion.NoInternetException) {
            onOrderHereInternetError()
        }
    }

    private fun observeViewModel(viewModel: CommonViewModel) {

        // Null emissions are ignored. A null status, or a null message on failure, throws.
        viewModel.getOrderHereResponse()!!
            .observe(this, Observer { response ->
                if (response != null) {
                    Progress.stop()
                    if (response.status!!) {
                        onOrderHereSuccess(response)
                    } else {
                        onOrderHereUnSuccess(response.message!!)
                    }
                }
            })
    }


    internal val onRetryOrderHere = object : OnClickInterface {
        override fun onClick() {
            callOrderHereApi()
        }
    }

    override fun onOrderHereInternetError() {
        AlertDialogHelper.alertInternetError(this, onRetryOrderHere)
    }

    override fun onOrderHereSuccess(orderHereModel: OrderHereModel) {
        this.orderHereModel = orderHereModel
        // data must be non-null here or this line throws. An empty string leaves the WebView
        // unloaded.
        val url = orderHereModel.data!!
        if(!Utils.isEmptyOrNull(url)){
            webViewOrderHere.loadUrl(url)
        }
    }

    override fun onOrderHereUnSuccess(message: String) {
        AlertDialogHelper.showMessage(this, message)
    }

}
