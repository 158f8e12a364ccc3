/*
 * Shows an expandable list of help questions, where each row holds a question and an answer panel
 * that is shown or hidden according to the item's isAnswerOpen flag. Tapping the dropdown image
 * flips that flag on the data item and redraws the whole list. Because the open state lives in the
 * data items rather than the views, it survives row reuse. updateList swaps in a new list and
 * redraws.
 */
package com.dratenex.mvvm.ui.grocery_list_item.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evrefen.zmealplanner.R
import com.evrefen.zmealplanner.mvvm.ui.help.model.HelpModel

class HelpAdapter(
    var context: Context,
    var arrHelpQuestion: ArrayList<HelpModel.Datum>
) :
    RecyclerView.Adapter<HelpAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val txtViewQuestion: TextView? = itemView.findViewById(R.id.txtViewQuestion)
        val txtViewDescription = itemView.findViewById<TextView>(R.id.txtViewDescription)
        val ll_Description = itemView.findViewById<LinearLayout>(R.id.ll_Description)
        val imgViewDropdown = itemView.findViewById<ImageView>(R.id.imgViewDropdown)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        //returns ViewHolder object to get reference of the widgets defined in item_help layout
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_help, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        //to set data to the list item widgets
        val dataModel = arrHelpQuestion[position]

        // Both the question and the answer are force-unwrapped, so an item with a null in either
        // one throws when its row is bound.
        holder.txtViewQuestion!!.text = dataModel.question!!
        holder.txtViewDescription.text = dataModel.answer!!

        // Visibility is set in both branches because a recycled holder otherwise keeps the
        // previous row's panel state.
        if (dataModel.isAnswerOpen)
            holder.ll_Description.visibility = View.VISIBLE
        else
            holder.ll_Description.visibility = View.GONE

        // The listener captures this row's item, so a tap turns false into true (or true into
        // false), and then rebinding every row applies the new visibility.
        holder.imgViewDropdown.setOnClickListener {

            if (dataModel.isAnswerOpen)
                dataModel.isAnswerOpen = false
            else
                dataModel.isAnswerOpen = true

            notifyDataSetChanged()


        }
    }

    override fun getItemCount(): Int {
        //returns the number of items in the list
        return arrHelpQuestion.size
    }

    fun updateList(arrHelpQuestion: ArrayList<HelpModel.Datum>) {
        //replaces the list and refreshes the view
        this.arrHelpQuestion = arrHelpQuestion
        notifyDataSetChanged()
    }
}
