package com.dratenex.mvvm.ui.grocery_list_item.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evrefen.zmealplanner.R
import com.evrefen.zmealplanner.common.Utility.Utils
import com.evrefen.zmealplanner.mvvm.ui.progress_tracker.model.GetProgressSummerryModel
import com.squareup.picasso.Picasso

/**
 * One row per progress entry, showing an optional photo, the date and a weight label.
 */
class ProgressTrackerAdapter(
    var context: Context,
    var arrProgressSummery: ArrayList<GetProgressSummerryModel.Datum>
) :
    RecyclerView.Adapter<ProgressTrackerAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imgViewProgressTracker = itemView.findViewById<ImageView>(R.id.imgViewProgressTracker)
        val txtViewWeight = itemView.findViewById<TextView>(R.id.txtViewWeight)
        val txtViewDate = itemView.findViewById<TextView>(R.id.txtViewDate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        //returns ViewHolder object to get reference of the widgets defined in item_progress_tracker layout
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_progress_tracker, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        //to set data to the list item widgets
        val dataModel = arrProgressSummery[position]

        // The image load is started only when imageUrl is neither null nor empty; otherwise a
        // reused row drops the previous entry's photo and its pending load.
        if (!Utils.isEmptyOrNull(dataModel.imageUrl))
            Picasso.get().load(dataModel.imageUrl).into(holder.imgViewProgressTracker)
        else {
            Picasso.get().cancelRequest(holder.imgViewProgressTracker)
            holder.imgViewProgressTracker.setImageDrawable(null)
        }

        // The date is shown exactly as received, with no formatting.
        holder.txtViewDate.text = dataModel.date
        // For example, weight 72.5 gives "Weight: 72.5"; a null weight gives "Weight: null".
        val weight = "Weight: " + dataModel.weight
        holder.txtViewWeight.text = weight
    }

    override fun getItemCount(): Int {
        //returns the number of items in the list
        return arrProgressSummery.size
    }

    /**
     * Keeps the given list by reference and redraws every row.
     */
    fun updateList(arrProgressSummery: ArrayList<GetProgressSummerryModel.Datum>) {
        //replaces the list and refreshes the view
        this.arrProgressSummery = arrProgressSummery
        notifyDataSetChanged()
    }
}
