/*
 * Renders weekly plan items as item_weekly_list rows, each with a meal name, title, notes and a
 * nested vertical list of that item's entries. Each bind builds a fresh LinearLayoutManager and a
 * new WeeklySubMenuAdapter over the item's data, so the nested rows follow the item now bound
 * rather than a recycled one. updateList swaps in a new outer list by reference and redraws
 * everything, which rebuilds every visible nested adapter.
 */
package com.dratenex.mvvm.ui.grocery_list_item.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evrefen.zmealplanner.R
import com.evrefen.zmealplanner.mvvm.ui.weekly_menu.model.WeeklyMenuModel

class WeeklyMenuAdapter(
    var context: Context,
    arrWeeklyPlayItems: java.util.ArrayList<WeeklyMenuModel.Data.WeeklyPlanItem>
) : RecyclerView.Adapter<WeeklyMenuAdapter.ViewHolder?>() {
    var arrWeeklyPlayItems: java.util.ArrayList<WeeklyMenuModel.Data.WeeklyPlanItem>

    init {
        this.arrWeeklyPlayItems = arrWeeklyPlayItems
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_weekly_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val data = arrWeeklyPlayItems[position]
        // Every view is set on each bind; a missing mealName, title or notes shows empty and
        // missing entries give an empty nested list, so a reused row keeps nothing of the last item.
        try {
            setLayoutManager(holder.recyclerViewSubWeeklyList, data.data ?: ArrayList())
            holder.txtViewTitle!!.text = data.mealName
            holder.txtViewDesc!!.text = data.title
            holder.txtViewNotes!!.text = data.notes
        } catch (e: Exception) {
        }
    }

    /**
     * Called on every bind. Replacing both the layout manager and the adapter drops the nested
     * view's previous state, so a reused row never shows entries from the item it held before.
     */
    private fun setLayoutManager(
        recyclerView: RecyclerView,
        dataModel: java.util.ArrayList<WeeklyMenuModel.Data.WeeklyPlanItem.Datum>
    ) {

        // VERTICAL with reverseLayout false lists the entries top to bottom, in the order they
        // have in dataModel.
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // The nested adapter gets this adapter's context and the item's own list reference.
        val adapter = WeeklySubMenuAdapter(context, dataModel)
        recyclerView.adapter = adapter
    }

    override fun getItemCount(): Int {
        return arrWeeklyPlayItems.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtViewTitle = itemView.findViewById<TextView>(R.id.txtViewTitle)
        val txtViewDesc = itemView.findViewById<TextView>(R.id.txtViewDesc)
        val recyclerViewSubWeeklyList = itemView.findViewById<RecyclerView>(R.id.recyclerViewSubWeeklyList)
        val txtViewNotes = itemView.findViewById<TextView>(R.id.txtViewNotes)

    }

    /**
     * Only the outer list is replaced here. Each nested list is picked up again as its row
     * rebinds.
     */
    fun updateList(arrWeeklyPlayItems: java.util.ArrayList<WeeklyMenuModel.Data.WeeklyPlanItem>) {
        this.arrWeeklyPlayItems = arrWeeklyPlayItems
        this.notifyDataSetChanged()

    }

}
