/*
 * Shows purchasable plans as rows labelled with name and price, and sends a row tap to the hosting
 * PaymentActivity as the row's position. The context must be a PaymentActivity, because the tap
 * handler casts it. checkedPlanPosition starts at -1 and is read back through
 * returnCheckedPlanPosition, but no member here changes it. The listener given to
 * setOnItemClickListener is kept in the companion object, so one listener is shared by every
 * instance of this adapter.
 */
package com.evrefen.zmealplanner.mvvm.ui.upgrade.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evrefen.zmealplanner.R
import com.evrefen.zmealplanner.common.Utility.Utils
import com.evrefen.zmealplanner.mvvm.ui.upgrade.PaymentActivity
import com.evrefen.zmealplanner.mvvm.ui.upgrade.model.PlanListModel

class UpgradeMembershipListAdapter(
        var context: Context,
        var arrayListPaymentTypes: ArrayList<PlanListModel>
) : RecyclerView.Adapter<UpgradeMembershipListAdapter.ViewHolder>() {

    /**
     * Holds -1 as long as no plan has been chosen.
     */
    var checkedPlanPosition = -1

    companion object {
        private var itemClickListener: ItemClickListener? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_payment_type_list, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val planModel = arrayListPaymentTypes[position]

        // An empty or null formatted price falls back to the numeric one with a dollar sign, so
        // name "Monthly" with price 4.99 shows "Monthly ($ 4.99)", and a null price shows "Monthly
        // ($ null)".
        val planName: String = if (Utils.isEmptyOrNull(planModel.priceInString)) {
            "${planModel.name} ($ ${planModel.price})"
        } else {
            "${planModel.name} (${planModel.priceInString})"
        }
        holder.textViewPlanName.text = planName



        // The position captured at bind time is what reaches PaymentActivity, and the cast throws
        // ClassCastException if the adapter was built with any other context.
        holder.relLayTop.setOnClickListener {
            (context as PaymentActivity).onRecieveGooglePlayPlanId(position)
        }
    }

    override fun getItemCount(): Int {
        return arrayListPaymentTypes.size
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewPlanName: TextView = itemView.findViewById(R.id.textViewPlanName)
        val checkBoxFavouriteItem: CheckBox = itemView.findViewById(R.id.checkBoxFavouriteItem)

        val relLayTop: RelativeLayout = itemView.findViewById(R.id.relLayTop)

    }

    fun returnCheckedPlanPosition() : Int{
        return checkedPlanPosition
    }

    interface ItemClickListener {
        fun onItemClick(position: Int, action: Int, paymentTypeModel: PlanListModel)
    }

    fun setOnItemClickListener(itemClickListenerValue: ItemClickListener) {
        itemClickListener = itemClickListenerValue
    }
}
