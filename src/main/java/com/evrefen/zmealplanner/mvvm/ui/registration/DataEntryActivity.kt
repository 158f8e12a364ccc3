/*
 * Collects a user's profile (name, age, weight, gender, height in feet and inches, activity level)
 * from text fields and four spinners, checks it, and submits it through CommonViewModel. onCreate
 * fills the spinner lists and their listeners, then wires the buttons. Each spinner listener
 * records the chosen row's id and label in the selected fields, which the send path reads later.
 * Sending validates the input, builds a SendDataModel with the stored user id, shows progress and
 * observes the LiveData response. Success clears the task and opens the dashboard, failure shows
 * the server message, and a no-internet error offers a retry that re-runs the whole send.
 */
package com.evrefen.zmealplanner.mvvm.ui.registration

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.evrefen.zmealplanner.R
import com.evrefen.zmealplanner.common.Utility.Utils
import com.evrefen.zmealplanner.common.adapter.AdapterSpinner
import com.evrefen.zmealplanner.common.helpers.AlertDialogHelper
import com.evrefen.zmealplanner.common.helpers.LoginManager
import com.evrefen.zmealplanner.common.helpers.Progress
import com.evrefen.zmealplanner.common.interfaces.OnClickInterface
import com.evrefen.zmealplanner.common.requestresponse.ApiAdapter
import com.evrefen.zmealplanner.common.requestresponse.Const
import com.evrefen.zmealplanner.mvvm.ui.dashboard.DashboardActivity
import com.evrefen.zmealplanner.mvvm.ui.registration.callback.DataEntryCallback
import com.evrefen.zmealplanner.mvvm.ui.registration.model.DataEntryModel
import com.evrefen.zmealplanner.mvvm.ui.registration.model.SendDataModel
import com.evrefen.zmealplanner.mvvm.view_model.CommonViewModel

import kotlinx.android.synthetic.main.activity_data_entry.*

import java.util.ArrayList
import java.util.HashMap

class DataEntryActivity : AppCompatActivity(), DataEntryCallback {

    /**
     * Each map holds two entries: Const.KEY_ID is the row's position as a string and
     * Const.KEY_NAME is its label. A spinner position therefore maps directly to an index here.
     */
    lateinit var arrHashOfGender: ArrayList<HashMap<String, String>>
    lateinit var arrHashOfActivityLevel: ArrayList<HashMap<String, String>>
    lateinit var arrHashOfHeight: ArrayList<HashMap<String, String>>

    /**
     * Plain label lists that the map lists are built from; index 0 of each is a placeholder
     * prompt, not a real choice.
     */
    lateinit var arrOfGender: ArrayList<String>
    lateinit var arrOfActivityLevel: ArrayList<String>
    lateinit var arrOfNumbers: ArrayList<String>

    /**
     * Written only by the spinner listeners. An id of "0" means the placeholder row is selected,
     * which isValidate rejects.
     */
    var selectedActivityLevelId = ""
    var selectedActivityLevelValue = ""
    var selectedHeightId = ""
    var selectedHeightValue = ""
    var selectedInchId = ""
    var selectedInchValue = ""
    var selectedGenderId = ""
    var selectedGenderValue = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_entry)

        setArraysForAdapter()
        manageClickEvent()
    }

    private fun setArraysForAdapter() {
        arrOfNumbers = ArrayList()
        arrOfGender = ArrayList()
        arrOfActivityLevel = ArrayList()

        // One list of 1 to 12 serves both the feet and the inch spinners, after the "--Select--"
        // placeholder.
        arrOfNumbers.add("--Select--")
        arrOfNumbers.add("1")
        arrOfNumbers.add("2")
        arrOfNumbers.add("3")
        arrOfNumbers.add("4")
        arrOfNumbers.add("5")
        arrOfNumbers.add("6")
        arrOfNumbers.add("7")
        arrOfNumbers.add("8")
        arrOfNumbers.add("9")
        arrOfNumbers.add("10")
        arrOfNumbers.add("11")
        arrOfNumbers.add("12")

        arrOfGender.add("Select Gender")
        arrOfGender.add("Male")
        arrOfGender.add("Female")

        arrOfActivityLevel.add("Select Activity Level")
        arrOfActivityLevel.add("Extremely Inactive")
        arrOfActivityLevel.add("Sedentary")
        arrOfActivityLevel.add("Moderately Active")
        arrOfActivityLevel.add("Vigorously Active")
        arrOfActivityLevel.add("Extremely Active")

        arrHashOfHeight = ArrayList()
        // The id is the loop index, so "--Select--" gets id "0" and the label "5" at index 5 gets
        // id "5".
        for (i in 0 until arrOfNumbers.size) {
            val hashMap = HashMap<String, String>()
            hashMap[Const.KEY_ID] = i.toString()
            hashMap[Const.KEY_NAME] = arrOfNumbers[i]
            arrHashOfHeight.add(hashMap)
        }

        var adapter: AdapterSpinner =
            AdapterSpinner(this, R.layout.spinner_item, arrHashOfHeight)
        spinnerHeight.adapter = adapter

        // The inch spinner shows the same rows as the feet spinner but gets its own adapter
        // instance.
        adapter = AdapterSpinner(this, R.layout.spinner_item, arrHashOfHeight)
        spinnerInch.adapter = adapter

        arrHashOfGender = ArrayList()
        for (i in 0 until arrOfGender.size) {
            val hashMap = HashMap<String, String>()
            hashMap[Const.KEY_ID] = i.toString()
            hashMap[Const.KEY_NAME] = arrOfGender[i]
            arrHashOfGender.add(hashMap)
        }

        adapter = AdapterSpinner(this, R.layout.spinner_item, arrHashOfGender)
        spinnerGender.adapter = adapter

        arrHashOfActivityLevel = ArrayList()
        for (i in 0 until arrOfActivityLevel.size) {
            val hashMap = HashMap<String, String>()
            hashMap[Const.KEY_ID] = i.toString()
            hashMap[Const.KEY_NAME] = arrOfActivityLevel[i]
            arrHashOfActivityLevel.add(hashMap)
        }

        adapter = AdapterSpinner(this, R.layout.spinner_item, arrHashOfActivityLevel)
        spinnerActivityLevel.adapter = adapter

        // Position i indexes the map list directly, because the adapters were built from these
        // same lists in the same order.
        spinnerActivityLevel?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                i: Int,
                l: Long
            ) {
                selectedActivityLevelId = arrHashOfActivityLevel[i][Const.KEY_ID].toString()
                selectedActivityLevelValue = arrHashOfActivityLevel[i][Const.KEY_NAME].toString()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }

        spinnerGender?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                i: Int,
                l: Long
            ) {
                selectedGenderId = arrHashOfGender[i][Const.KEY_ID].toString()
                selectedGenderValue = arrHashOfGender[i][Const.KEY_NAME].toString()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }

        spinnerInch?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                i: Int,
                l: Long
            ) {
                // The inch choice is read from the height list, since both spinners share those
                // rows.
                selectedInchId = arrHashOfHeight[i][Const.KEY_ID].toString()
                selectedInchValue = arrHashOfHeight[i][Const.KEY_NAME].toString()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }

        spinnerHeight?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                i: Int,
                l: Long
            ) {
                selectedHeightId = arrHashOfHeight[i][Const.KEY_ID].toString()
                selectedHeightValue = arrHashOfHeight[i][Const.KEY_NAME].toString()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }

    private fun manageClickEvent() {
        // The back image just closes this screen without sending anything.
        imgViewBack.setOnClickListener {
            finish()
        }

        btnSendData.setOnClickListener {
            onClickBtnSendData()
        }

    }

    /**
     * The fields are read at click time, so a retry after a network error picks up whatever the
     * user has edited since.
     */
    private fun onClickBtnSendData() {
        val name = edtTextEnterName.text.toString()
        val age = edtTextEnterAge.text.toString()
        val weight = edtTextWeight.text.toString()

        if (isValidate(name, age, weight)) {
            val sendDataModel = SendDataModel()
            val getLoginModel = LoginManager.getUserData()
            // The non-null assertions throw if the stored login has no data or no user id.
            val userId = getLoginModel.data!!.userId!!

            sendDataModel.userId = userId
            sendDataModel.name = name
            sendDataModel.age = age
            sendDataModel.weight = weight
            // The server receives the display labels, such as "Female" or "Sedentary", not the
            // numeric ids.
            sendDataModel.gender = selectedGenderValue
            sendDataModel.heightFeet = selectedHeightValue
            sendDataModel.heightInch = selectedInchValue
            sendDataModel.activityLevel = selectedActivityLevelValue

            callSendDataApi(sendDataModel)
        }
    }

    /**
     * The checks run in the order the form presents them. Only the first failing check shows a
     * dialog, and it returns false at once.
     */
    private fun isValidate(name: String, age: String, weight: String): Boolean {
        if (Utils.isEmptyOrNull(name)) {
            AlertDialogHelper.showMessage(this, "Please enter name.")
            return false
        }

        if (Utils.isEmptyOrNull(age)) {
            AlertDialogHelper.showMessage(this, "Please enter age.")
            return false
        }

        if (selectedGenderId.equals("0", ignoreCase = true)) {
            AlertDialogHelper.showMessage(this, "Please select gender.")
            return false
        }

        // A placeholder in either the feet spinner or the inch spinner fails with one shared
        // height message.
        if (selectedHeightId.equals("0", ignoreCase = true) || selectedInchId.equals("0", ignoreCase = true)) {
            AlertDialogHelper.showMessage(this, "Please select height.")
            return false
        }

        if (Utils.isEmptyOrNull(weight)) {
            AlertDialogHelper.showMessage(this, "Please enter weight.")
            return false
        }

        if (selectedActivityLevelId.equals("0", ignoreCase = true)) {
            AlertDialogHelper.showMessage(this, "Please select activity level.")
            return false
        }

        return true
    }

    private fun callSendDataApi(sendDataModel: SendDataModel) {
        try {
            // Inside run, this refers to the ApiAdapter, so the activity must be named as
            // this@DataEntryActivity. A NoInternetException thrown anywhere in the block skips the
            // progress and observe steps.
            ApiAdapter.getInstance(this).run {
                Progress.start(this@DataEntryActivity)
                // ViewModelProviders.of scopes the view model to this activity, so repeated sends
                // reuse the same CommonViewModel instance.
                val commonViewModel = ViewModelProviders.of(this@DataEntryActivity).get(CommonViewModel::class.java)
                observeViewModel(commonViewModel, sendDataModel)
            }
        } catch (e: ApiAdapter.Companion.NoInternetException) {
            onDataEntryInternetError()
        }

    }

    /**
     * Progress is started by the caller and stopped here only when a non-null response arrives.
     * Null emissions are ignored, and the spinner keeps running.
     */
    private fun observeViewModel(commonViewModel: CommonViewModel, sendDataModel: SendDataModel) {
        commonViewModel.getDataEntryResponse(sendDataModel)!!.observe(this,
            Observer { dataEntryModel ->
                if (dataEntryModel != null) {
                    Progress.stop()
                    // The assertions mean a response with no status, or a failed status with no
                    // message, throws instead of showing anything.
                    if (dataEntryModel.status!!) {
                        onDataEntrySuccess(dataEntryModel)

                    } else {
                        onDataEntryUnSuccess(dataEntryModel.message!!)
                    }
                }
            })
    }

    override fun onDataEntryInternetError() {
        // The dialog is given onRetrySendData, so choosing retry goes back through validation and
        // sending.
        AlertDialogHelper.alertInternetError(this, onRetrySendData)
    }

    override fun onDataEntrySuccess(dataEntryModel: DataEntryModel) {
        Toast.makeText(this, "Registration Success", Toast.LENGTH_LONG).show()
        val i = Intent(this, DashboardActivity::class.java)
        // finishAffinity closes this activity and the ones below it in the task before the
        // dashboard starts. This keeps Back from returning to registration.
        finishAffinity()
        startActivity(i)
    }

    override fun onDataEntryUnSuccess(message: String) {
        AlertDialogHelper.showMessage(this, message)
    }

    /**
     * Kept as a field so the internet-error dialog can call back into this activity and repeat the
     * send with the current form contents.
     */
    internal  val onRetrySendData: OnClickInterface = object : OnClickInterface {
        override fun onClick() {
            onClickBtnSendData()
        }
    }
}
