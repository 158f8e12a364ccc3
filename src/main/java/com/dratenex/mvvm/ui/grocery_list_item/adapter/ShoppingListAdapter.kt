/*
 * Shows shopping-list categories as rows, each with a title and a nested vertical list of that
 * category's entries drawn by ShoppingListSubMenuAdapter. Binding hides the description and notes
 * views and builds a fresh inner layout manager and adapter from the category's data list.
 * updateList replaces the outer list and redraws every row, which also rebuilds each nested list.
 */
package com.dratenex.mvvm.ui.grocery_list_item.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evrefen.zmealplanner.R
import com.evrefen.zmealplanner.mvvm.ui.shopping_list.model.ShoppingListModel

class ShoppingListAdapter(
    var context: Context,
    var arrShoppingList: ArrayList<ShoppingListModel.Data.ShoppingList>
) : RecyclerView.Adapter<ShoppingListAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * These views are typed nullable, but binding force-unwraps all three, so the
         * item_weekly_list layout must contain each id or binding throws.
         */
        val txtViewTitle: TextView? = itemView.findViewById(R.id.txtViewTitle)
        val txtViewDesc: TextView? = itemView.findViewById(R.id.txtViewDesc)
        val txtViewNotes: TextView? = itemView.findViewById(R.id.txtViewNotes)
        val recyclerViewSubWeeklyList =
            itemView.findViewById<RecyclerView>(R.id.recyclerViewSubWeeklyList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        //returns ViewHolder object to get reference of the widgets defined in item_weekly_list layout
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_weekly_list, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        //to set data to the list item widgets
        val dataModel = arrShoppingList[position]

        // categoryName and data are both forced non-null, so a category that lacks either one
        // throws during binding.
        holder.txtViewTitle!!.text = dataModel.categoryName!!
        holder.txtViewDesc!!.visibility = View.GONE
        holder.txtViewNotes!!.visibility = View.GONE
        // A new inner adapter is attached on every bind, so a recycled row never shows the
        // previous category's entries.
        setLayoutManager(holder.recyclerViewSubWeeklyList, dataModel.data!!)
    }

    /**
     * The nested list gets a vertical, non-reversed LinearLayoutManager.
     */
    private fun setLayoutManager(
        recyclerView: RecyclerView,
        dataModel: ArrayList<ShoppingListModel.Data.ShoppingList.Datum>
    ) {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The inner adapter gets the category's own list object and this adapter's context.
        recyclerView.adapter = ShoppingListSubMenuAdapter(context, dataModel)
    }


    /**
     * Counts categories only, while each row's entry count comes from its inner adapter.
     */
    override fun getItemCount(): Int {
        //returns the number of items in the list
        return arrShoppingList.size
    }

    fun updateList(arrShoppingList: ArrayList<ShoppingListModel.Data.ShoppingList>) {
        //replaces the list and refreshes the view
        this.arrShoppingList = arrShoppingList
        notifyDataSetChanged()
    }
}
