/*
 * Shows the help questions and answers in a vertical list loaded through the shared
 * CommonViewModel, with a banner ad for users without a paid plan. onCreate builds the empty list
 * and the adapter before starting the request, so the observer's success path has an adapter to
 * hand the new data to. The request shows a progress indicator, and the observer stops it and
 * routes the response to the HelpCallback methods. A missing connection leads to an alert whose
 * retry repeats the request.
 */
package com.evrefen.zmealplanner.mvvm.ui.help

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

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
import com.evrefen.zmealplanner.mvvm.ui.help.callback.HelpCallback
import com.evrefen.zmealplanner.mvvm.ui.help.model.HelpModel
import com.evrefen.zmealplanner.mvvm.view_model.CommonViewModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.dratenex.mvvm.ui.grocery_list_item.adapter.HelpAdapter

class HelpActivity : AppCompatActivity(), HelpCallback
{
    lateinit var helpModel: HelpModel
    lateinit var arrHelpQuestion: ArrayList<HelpModel.Datum>
    lateinit var adapter: HelpAdapter

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)

        // Must be created before setLayoutManager, which hands this list to the adapter; reading
        // the lateinit field earlier would throw.
        arrHelpQuestion = ArrayList()
        setLayoutManager()
        callHelpApi()
        manageClickEvent()
        var adRequest = AdRequest.Builder().build()
        // Ads are only shown to users without a paid plan
        if (!LoginManager.isPaidUser()) {
            findViewById<AdView>(R.id.adViewh).visibility = View.VISIBLE
            findViewById<AdView>(R.id.adViewh).loadAd(adRequest)
        } else {
            findViewById<AdView>(R.id.adViewh).visibility = View.GONE
        }
    }

    private fun manageClickEvent()
    {
        findViewById<TextView>(R.id.txtViewToolTitle).text = "How It Works"
        findViewById<ImageView>(R.id.imgViewBack).setOnClickListener { finish() }
    }

    private fun setLayoutManager()
    {
        adapter = HelpAdapter(this, arrHelpQuestion)

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    private fun callHelpApi() 
    {
        try
        {
            // Called for its check: a NoInternetException thrown here skips the progress indicator
            // and the observer and goes to the internet-error alert.
            ApiAdapter.getInstance(this)
            Progress.start(this)
            val viewModel = ViewModelProviders.of(this).get(CommonViewModel::class.java)
            observeViewModel(viewModel)
        }
        catch (e: ApiAdapter.Companion.NoInternetException)
        {
            onHelpInternetError()
        }
    }

    private fun observeViewModel(viewModel: CommonViewModel)
    {
        // Progress stops only when a non-null model arrives; status, and message on failure, are
        // force-unwrapped, so a null in either throws.
        viewModel.getHelpResponse()!!.observe(this, Observer { helpModel ->
            if (helpModel != null)
            {
                Progress.stop()
                if (helpModel.status!!)
                    onHelpSuccess(helpModel)
                else
                    onHelpUnSuccess(helpModel.message!!)
            }
        })
    }

    override fun onHelpInternetError()
    {
        AlertDialogHelper.alertInternetError(this, onRetryHelp)
    }

    override fun onHelpSuccess(helpModel: HelpModel)
    {
        this.helpModel = helpModel

        // Replaces the field with the response list, then pushes it to the adapter that was built
        // around the earlier empty list; a null data throws here.
        arrHelpQuestion = this.helpModel.data!!
        adapter.updateList(arrHelpQuestion)
    }

    override fun onHelpUnSuccess(message: String)
    {
        AlertDialogHelper.showMessage(this, message)
    }

    // Retry target passed to the internet-error alert; clicking it reruns the whole request,
    // including the connection check.
    internal val onRetryHelp = object : OnClickInterface
    {
        override fun onClick() {
            callHelpApi()
        }
    }

}
