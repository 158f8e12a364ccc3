/*
 * Shows weekly plan items in a RecyclerView, one inflated row per item with its name and, for paid
 * users, a serving size made of a quantity and a unit. The item count and each row's binding read
 * the same mutable list by position. updateList swaps that list and then asks for a full redraw.
 * Tapping the serving size as an unpaid user opens the upgrade screen using the stored context.
 */
package com.dratenex.mvvm.ui.grocery_list_item.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evrefen.zmealplanner.R
import com.evrefen.zmealplanner.common.helpers.LoginManager
import com.evrefen.zmealplanner.mvvm.ui.upgrade.UpgradeActivity
import com.evrefen.zmealplanner.mvvm.ui.weekly_menu.model.WeeklyMenuModel

import java.util.ArrayList

class WeeklySubMenuAdapter(var context: Context, var arrWeeklyPlayItems: ArrayList<WeeklyMenuModel.Data.WeeklyPlanItem.Datum>) : RecyclerView.Adapter<WeeklySubMenuAdapter.ViewHolder>() {

    inner class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

        val txtViewTitle : TextView? = itemView.findViewById<TextView>(R.id.txtViewTitle)
        val txtViewServingSize : TextView? = itemView.findViewById<TextView>(R.id.txtViewServingSize)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing the parent lets the row's layout params apply, while attachToRoot stays false
        // because RecyclerView attaches the row itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_sub_weekly_menu, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = arrWeeklyPlayItems[position]
        holder.txtViewTitle!!.text = model.itemName!!
        // Joins the quantity and the unit name with one space, so a quantity of 2 with unit g
        // reads "2 g".
        val sSevringSize = model.small_female_quantity.toString() + " " + model.unitName

        // Serving size is only shown to paid users
        if(LoginManager.isPaidUser()){
            holder.txtViewServingSize!!.text = sSevringSize
        }

        // Paid status is checked at tap time, so a user who has already upgraded is not sent to
        // the upgrade screen again.
        holder.txtViewServingSize!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!LoginManager.isPaidUser()) {
                    val intent = Intent(context, UpgradeActivity::class.java)
                    context.startActivity(intent)
                }
            }
        })

    }

    override fun getItemCount(): Int {
        return arrWeeklyPlayItems.size
    }

    public fun updateList(arrWeeklyPlayItems: ArrayList<WeeklyMenuModel.Data.WeeklyPlanItem.Datum>)   {
        // Only the reference is replaced, and notifyDataSetChanged rebinds every visible row
        // because no per-item change is computed.
        this.arrWeeklyPlayItems = arrWeeklyPlayItems
        notifyDataSetChanged()
    }
}
