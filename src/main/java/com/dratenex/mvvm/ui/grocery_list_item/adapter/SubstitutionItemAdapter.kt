/*
 * Shows substitution entries as item_substitution rows, each holding only the item's name in
 * txtViewTitle. The adapter keeps the caller's list by reference, so both the row count and the
 * row contents come from whichever list was set last, by the constructor or by updateList.
 */
package com.dratenex.mvvm.ui.grocery_list_item.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evrefen.zmealplanner.R
import com.evrefen.zmealplanner.mvvm.ui.substitution_list.model.SubstitutionListModel

class SubstitutionItemAdapter(
    var context: Context,
    arrSubstitutionListItem: java.util.ArrayList<SubstitutionListModel.Data.Datum>
) : RecyclerView.Adapter<SubstitutionItemAdapter.ViewHolder?>() {
    var arrSubstitutionListItem: java.util.ArrayList<SubstitutionListModel.Data.Datum>

    init {
        this.arrSubstitutionListItem = arrSubstitutionListItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_substitution, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {

        val data = arrSubstitutionListItem[position]
        // itemName is asserted non-null, so binding an entry without a name throws here.
        holder.txtViewTitle!!.text = data.itemName!!
    }

    override fun getItemCount(): Int {
        return arrSubstitutionListItem.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtViewTitle = itemView.findViewById<TextView>(R.id.txtViewTitle)

    }

    /**
     * An empty list is accepted and leaves the RecyclerView with no rows, since getItemCount reads
     * its size. notifyDataSetChanged then rebinds every visible row.
     */
    fun updateList(arrSubstitutionListItem: java.util.ArrayList<SubstitutionListModel.Data.Datum>) {
        this.arrSubstitutionListItem = arrSubstitutionListItem
        this.notifyDataSetChanged()

    }

}
