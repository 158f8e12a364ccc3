/*
 * Binds shopping list entries into item_sub_weekly_menu rows, each showing the item name and, for
 * paid users only, a serving text built from small_female_quantity and unitName. The adapter keeps
 * the caller's list by reference, and updateList swaps it for a new one. Tapping the serving text
 * sends unpaid users to UpgradeActivity through the context passed to the constructor.
 */
package com.dratenex.mvvm.ui.grocery_list_item.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evrefen.zmealplanner.R
import com.evrefen.zmealplanner.common.helpers.LoginManager
import com.evrefen.zmealplanner.mvvm.ui.shopping_list.model.ShoppingListModel
import com.evrefen.zmealplanner.mvvm.ui.upgrade.UpgradeActivity

import java.util.ArrayList

class ShoppingListSubMenuAdapter(
    var context: Context,
    arrShoppingListItems: ArrayList<ShoppingListModel.Data.ShoppingList.Datum>
) : RecyclerView.Adapter<ShoppingListSubMenuAdapter.ViewHolder?>() {
    var arrShoppingListItems: ArrayList<ShoppingListModel.Data.ShoppingList.Datum>

    init {
        this.arrShoppingListItems = arrShoppingListItems
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_sub_weekly_menu, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val data = arrShoppingListItems[position]

        holder.txtViewTitle!!.text = data.itemName!!
        // The quantity and unit are joined with one space, so quantity "2" and unit "cup" give "2
        // cup".
        val servingSize = data.small_female_quantity + " " + data.unitName
        // Paid status is read at bind time, so the serving text is only written when the row is
        // bound while the user is paid.
        if (LoginManager.isPaidUser()) holder.txtViewServingSize!!.text = servingSize
        // Paid status is checked again when the view is tapped, so the upgrade screen opens only
        // if the user is unpaid at that moment, and a paid user's tap does nothing.
        holder.txtViewServingSize.setOnClickListener {
            if (!LoginManager.isPaidUser()) {
                val intent = Intent(context, UpgradeActivity::class.java)
                context.startActivity(intent)
            }
        }

    }

    override fun getItemCount(): Int {
        return arrShoppingListItems.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtViewTitle = itemView.findViewById<TextView>(R.id.txtViewTitle)

        val txtViewServingSize = itemView.findViewById<TextView>(R.id.txtViewServingSize)
    }

    fun updateList(
        arrShoppingListItems: java.util.ArrayList<ShoppingListModel.Data.ShoppingList.Datum>
    ) {
        // The new list is stored as it is passed in, and notifyDataSetChanged rebinds every row
        // because no per-item change is worked out.
        this.arrShoppingListItems = arrShoppingListItems
        this.notifyDataSetChanged()

    }

}
