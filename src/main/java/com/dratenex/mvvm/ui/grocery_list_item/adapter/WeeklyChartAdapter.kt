/*
 * Shows a weekly status grid in a RecyclerView, one row per category (breakfast, snack, lunch,
 * evening snack, dinner, exercise) with seven day icons per row. onCreateViewHolder inflates
 * item_weekly_chart, and the ViewHolder finds the label and the seven icons once per holder.
 * onBindViewHolder picks a category list by row position and reads indices 0 to 6, from the Monday
 * icon to the Sunday icon, turning each string into a cross, a tick or a hidden icon. Each
 * category list must hold at least seven entries. The row count comes from the breakfast list's
 * size, and updateList triggers a full rebind.
 */
package com.dratenex.mvvm.ui.grocery_list_item.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evrefen.zmealplanner.R
import com.evrefen.zmealplanner.mvvm.ui.adherence_chart.model.WeeklyChartCustomModel
import com.evrefen.zmealplanner.mvvm.ui.weekly_menu.model.WeeklyMenuModel

import java.util.ArrayList

/**
 * Takes six parallel per-category lists, each indexed by day from 0 (Monday icon) to 6 (Sunday
 * icon). The adapter keeps references to the caller's lists, so any change to them shows on the
 * next bind, for example after updateList calls notifyDataSetChanged. Each list needs at least
 * seven elements, or binding its row throws IndexOutOfBoundsException.
 */
class WeeklyChartAdapter(
    var context: Context,
    var arrListBreakfast: ArrayList<String>,
    var arrListSnack: ArrayList<String>,
    var arrListLunch: ArrayList<String>,
    var arrListtEveningSnack: ArrayList<String>,
    var arrListDinner: ArrayList<String>,
    var arrListExcersice: ArrayList<String>
) : RecyclerView.Adapter<WeeklyChartAdapter.ViewHolder>() {
    /**
     * Is lateinit, so reading it before the first updateList call throws
     * UninitializedPropertyAccessException. onBindViewHolder doesn't read it; rows come only from
     * the six constructor lists.
     */
    lateinit var arrWeeklyChartItems: ArrayList<WeeklyChartCustomModel>

    /**
     * Looks up the views once when a holder is created, so later binds reuse them instead of
     * searching the view tree. Each id must exist in item_weekly_chart: findViewById would return
     * null, and assigning null to these non-null properties throws when the holder is built.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Row label; onBindViewHolder sets it to the category name for the position.
        val txtViewName: TextView = itemView.findViewById(R.id.txtViewName)
        // The seven day icons map by name to list indices: Mon 0, Tues 1, Wes 2, Thu 3, Fri 4, Sat
        // 5, Sun 6.
        val imgViewMon: ImageView = itemView.findViewById(R.id.imgViewMon)
        val imgViewTues: ImageView = itemView.findViewById(R.id.imgViewTues)
        val imgViewWes: ImageView = itemView.findViewById(R.id.imgViewWes)
        val imgViewThu: ImageView = itemView.findViewById(R.id.imgViewThu)
        val imgViewFri: ImageView = itemView.findViewById(R.id.imgViewFri)
        val imgViewSat: ImageView = itemView.findViewById(R.id.imgViewSat)
        val imgViewSun: ImageView = itemView.findViewById(R.id.imgViewSun)
    }

    /**
     * Ignores viewType because every row uses the same layout. attachToRoot is false so the
     * parent's layout params apply, while RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_weekly_chart, parent, false)
        return ViewHolder(view)
    }

    // For each day: "0" shows a cross, "1" a tick, anything else hides the icon
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position picks the category: 0 breakfast, 1 snack, 2 lunch, 3 evening snack, 4 dinner, 5
        // exercise. No branch handles any other position, so a holder bound there keeps the label
        // and icons from its last bind.
        if (position == 0) {
            // Sets the label on every bind, because a recycled holder may still show another row's
            // name.
            holder.txtViewName.text = "Breakfast"
            // Example: arrListBreakfast = ["1","0","x","1","1","0","1"] gives Mon tick, Tues
            // cross, Wes hidden, Thu tick, Fri tick, Sat cross, Sun tick. The match is exact,
            // case-sensitive string equality, so " 1" or "01" falls through to the hidden case.
            if (arrListBreakfast[0] == "0") {
                // Each branch sets both the image and the visibility. A recycled holder may hold
                // an icon that an earlier hidden branch made INVISIBLE, and setting only the image
                // would leave it hidden.
                holder.imgViewMon.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewMon.visibility = View.VISIBLE
            } else if (arrListBreakfast[0] == "1") {
                holder.imgViewMon.setImageResource(R.mipmap.ic_tick)
                holder.imgViewMon.visibility = View.VISIBLE
            } else holder.imgViewMon.visibility = View.INVISIBLE
            // The same three-way check repeats for indices 1 to 6, each writing only to its own
            // day icon.
            if (arrListBreakfast[1] == "0") {
                holder.imgViewTues.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewTues.visibility = View.VISIBLE
            } else if (arrListBreakfast[1] == "1") {
                holder.imgViewTues.setImageResource(R.mipmap.ic_tick)
                holder.imgViewTues.visibility = View.VISIBLE
            } else holder.imgViewTues.visibility = View.INVISIBLE
            if (arrListBreakfast[2] == "0") {
                holder.imgViewWes.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewWes.visibility = View.VISIBLE
            } else if (arrListBreakfast[2] == "1") {
                holder.imgViewWes.setImageResource(R.mipmap.ic_tick)
                holder.imgViewWes.visibility = View.VISIBLE
            } else holder.imgViewWes.visibility = View.INVISIBLE
            if (arrListBreakfast[3] == "0") {
                holder.imgViewThu.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewThu.visibility = View.VISIBLE
            } else if (arrListBreakfast[3] == "1") {
                holder.imgViewThu.setImageResource(R.mipmap.ic_tick)
                holder.imgViewThu.visibility = View.VISIBLE
            } else holder.imgViewThu.visibility = View.INVISIBLE
            if (arrListBreakfast[4] == "0") {
                holder.imgViewFri.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewFri.visibility = View.VISIBLE
            } else if (arrListBreakfast[4] == "1") {
                holder.imgViewFri.setImageResource(R.mipmap.ic_tick)
                holder.imgViewFri.visibility = View.VISIBLE
            } else holder.imgViewFri.visibility = View.INVISIBLE
            if (arrListBreakfast[5] == "0") {
                holder.imgViewSat.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewSat.visibility = View.VISIBLE
            } else if (arrListBreakfast[5] == "1") {
                holder.imgViewSat.setImageResource(R.mipmap.ic_tick)
                holder.imgViewSat.visibility = View.VISIBLE
            } else holder.imgViewSat.visibility = View.INVISIBLE
            if (arrListBreakfast[6] == "0") {
                holder.imgViewSun.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewSun.visibility = View.VISIBLE
            } else if (arrListBreakfast[6] == "1") {
                holder.imgViewSun.setImageResource(R.mipmap.ic_tick)
                holder.imgViewSun.visibility = View.VISIBLE
            } else holder.imgViewSun.visibility = View.INVISIBLE
        } else if (position == 1) {
            // Row 1 reads arrListSnack with the same index-to-day mapping and the same cross, tick
            // or hidden rule as the breakfast row.
            holder.txtViewName.text = "Snack"
            // Every icon in the row is set again, so no state from the holder's previous row
            // survives.
            if (arrListSnack[0] == "0") {
                holder.imgViewMon.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewMon.visibility = View.VISIBLE
            } else if (arrListSnack[0] == "1") {
                holder.imgViewMon.setImageResource(R.mipmap.ic_tick)
                holder.imgViewMon.visibility = View.VISIBLE
            } else holder.imgViewMon.visibility = View.INVISIBLE
            if (arrListSnack[1] == "0") {
                holder.imgViewTues.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewTues.visibility = View.VISIBLE
            } else if (arrListSnack[1] == "1") {
                holder.imgViewTues.setImageResource(R.mipmap.ic_tick)
                holder.imgViewTues.visibility = View.VISIBLE
            } else holder.imgViewTues.visibility = View.INVISIBLE
            if (arrListSnack[2] == "0") {
                holder.imgViewWes.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewWes.visibility = View.VISIBLE
            } else if (arrListSnack[2] == "1") {
                holder.imgViewWes.setImageResource(R.mipmap.ic_tick)
                holder.imgViewWes.visibility = View.VISIBLE
            } else holder.imgViewWes.visibility = View.INVISIBLE
            if (arrListSnack[3] == "0") {
                holder.imgViewThu.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewThu.visibility = View.VISIBLE
            } else if (arrListSnack[3] == "1") {
                holder.imgViewThu.setImageResource(R.mipmap.ic_tick)
                holder.imgViewThu.visibility = View.VISIBLE
            } else holder.imgViewThu.visibility = View.INVISIBLE
            if (arrListSnack[4] == "0") {
                holder.imgViewFri.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewFri.visibility = View.VISIBLE
            } else if (arrListSnack[4] == "1") {
                holder.imgViewFri.setImageResource(R.mipmap.ic_tick)
                holder.imgViewFri.visibility = View.VISIBLE
            } else holder.imgViewFri.visibility = View.INVISIBLE
            if (arrListSnack[5] == "0") {
                holder.imgViewSat.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewSat.visibility = View.VISIBLE
            } else if (arrListSnack[5] == "1") {
                holder.imgViewSat.setImageResource(R.mipmap.ic_tick)
                holder.imgViewSat.visibility = View.VISIBLE
            } else holder.imgViewSat.visibility = View.INVISIBLE
            if (arrListSnack[6] == "0") {
                holder.imgViewSun.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewSun.visibility = View.VISIBLE
            } else if (arrListSnack[6] == "1") {
                holder.imgViewSun.setImageResource(R.mipmap.ic_tick)
                holder.imgViewSun.visibility = View.VISIBLE
            } else holder.imgViewSun.visibility = View.INVISIBLE
        } else if (position == 2) {
            // Row 2 reads arrListLunch. Example: arrListLunch[3] == "0" shows the red cross on the
            // Thu icon.
            holder.txtViewName.text = "Lunch"
            // As in the other rows, indices 0 to 6 are read without a size check.
            if (arrListLunch[0] == "0") {
                holder.imgViewMon.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewMon.visibility = View.VISIBLE
            } else if (arrListLunch[0] == "1") {
                holder.imgViewMon.setImageResource(R.mipmap.ic_tick)
                holder.imgViewMon.visibility = View.VISIBLE
            } else holder.imgViewMon.visibility = View.INVISIBLE
            if (arrListLunch[1] == "0") {
                holder.imgViewTues.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewTues.visibility = View.VISIBLE
            } else if (arrListLunch[1] == "1") {
                holder.imgViewTues.setImageResource(R.mipmap.ic_tick)
                holder.imgViewTues.visibility = View.VISIBLE
            } else holder.imgViewTues.visibility = View.INVISIBLE
            if (arrListLunch[2] == "0") {
                holder.imgViewWes.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewWes.visibility = View.VISIBLE
            } else if (arrListLunch[2] == "1") {
                holder.imgViewWes.setImageResource(R.mipmap.ic_tick)
                holder.imgViewWes.visibility = View.VISIBLE
            } else holder.imgViewWes.visibility = View.INVISIBLE
            if (arrListLunch[3] == "0") {
                holder.imgViewThu.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewThu.visibility = View.VISIBLE
            } else if (arrListLunch[3] == "1") {
                holder.imgViewThu.setImageResource(R.mipmap.ic_tick)
                holder.imgViewThu.visibility = View.VISIBLE
            } else holder.imgViewThu.visibility = View.INVISIBLE
            if (arrListLunch[4] == "0") {
                holder.imgViewFri.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewFri.visibility = View.VISIBLE
            } else if (arrListLunch[4] == "1") {
                holder.imgViewFri.setImageResource(R.mipmap.ic_tick)
                holder.imgViewFri.visibility = View.VISIBLE
            } else holder.imgViewFri.visibility = View.INVISIBLE
            if (arrListLunch[5] == "0") {
                holder.imgViewSat.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewSat.visibility = View.VISIBLE
            } else if (arrListLunch[5] == "1") {
                holder.imgViewSat.setImageResource(R.mipmap.ic_tick)
                holder.imgViewSat.visibility = View.VISIBLE
            } else holder.imgViewSat.visibility = View.INVISIBLE
            if (arrListLunch[6] == "0") {
                holder.imgViewSun.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewSun.visibility = View.VISIBLE
            } else if (arrListLunch[6] == "1") {
                holder.imgViewSun.setImageResource(R.mipmap.ic_tick)
                holder.imgViewSun.visibility = View.VISIBLE
            } else holder.imgViewSun.visibility = View.INVISIBLE
        } else if (position == 3) {
            // Row 3 reads arrListtEveningSnack, the fourth constructor list, with the same rule.
            holder.txtViewName.text = "Evening Snack"
            // Example: arrListtEveningSnack[0] == "" matches neither "0" nor "1", so the Mon icon
            // becomes INVISIBLE.
            if (arrListtEveningSnack[0] == "0") {
                holder.imgViewMon.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewMon.visibility = View.VISIBLE
            } else if (arrListtEveningSnack[0] == "1") {
                holder.imgViewMon.setImageResource(R.mipmap.ic_tick)
                holder.imgViewMon.visibility = View.VISIBLE
            } else holder.imgViewMon.visibility = View.INVISIBLE
            if (arrListtEveningSnack[1] == "0") {
                holder.imgViewTues.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewTues.visibility = View.VISIBLE
            } else if (arrListtEveningSnack[1] == "1") {
                holder.imgViewTues.setImageResource(R.mipmap.ic_tick)
                holder.imgViewTues.visibility = View.VISIBLE
            } else holder.imgViewTues.visibility = View.INVISIBLE
            if (arrListtEveningSnack[2] == "0") {
                holder.imgViewWes.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewWes.visibility = View.VISIBLE
            } else if (arrListtEveningSnack[2] == "1") {
                holder.imgViewWes.setImageResource(R.mipmap.ic_tick)
                holder.imgViewWes.visibility = View.VISIBLE
            } else holder.imgViewWes.visibility = View.INVISIBLE
            if (arrListtEveningSnack[3] == "0") {
                holder.imgViewThu.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewThu.visibility = View.VISIBLE
            } else if (arrListtEveningSnack[3] == "1") {
                holder.imgViewThu.setImageResource(R.mipmap.ic_tick)
                holder.imgViewThu.visibility = View.VISIBLE
            } else holder.imgViewThu.visibility = View.INVISIBLE
            if (arrListtEveningSnack[4] == "0") {
                holder.imgViewFri.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewFri.visibility = View.VISIBLE
            } else if (arrListtEveningSnack[4] == "1") {
                holder.imgViewFri.setImageResource(R.mipmap.ic_tick)
                holder.imgViewFri.visibility = View.VISIBLE
            } else holder.imgViewFri.visibility = View.INVISIBLE
            if (arrListtEveningSnack[5] == "0") {
                holder.imgViewSat.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewSat.visibility = View.VISIBLE
            } else if (arrListtEveningSnack[5] == "1") {
                holder.imgViewSat.setImageResource(R.mipmap.ic_tick)
                holder.imgViewSat.visibility = View.VISIBLE
            } else holder.imgViewSat.visibility = View.INVISIBLE
            if (arrListtEveningSnack[6] == "0") {
                holder.imgViewSun.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewSun.visibility = View.VISIBLE
            } else if (arrListtEveningSnack[6] == "1") {
                holder.imgViewSun.setImageResource(R.mipmap.ic_tick)
                holder.imgViewSun.visibility = View.VISIBLE
            } else holder.imgViewSun.visibility = View.INVISIBLE
        } else if (position == 4) {
            // Row 4 reads arrListDinner with the same mapping.
            holder.txtViewName.text = "Dinner"
            // The tick/cross rule is the same as in every other row, so a change to the rule must
            // be made in all six branches.
            if (arrListDinner[0] == "0") {
                holder.imgViewMon.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewMon.visibility = View.VISIBLE
            } else if (arrListDinner[0] == "1") {
                holder.imgViewMon.setImageResource(R.mipmap.ic_tick)
                holder.imgViewMon.visibility = View.VISIBLE
            } else holder.imgViewMon.visibility = View.INVISIBLE
            if (arrListDinner[1] == "0") {
                holder.imgViewTues.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewTues.visibility = View.VISIBLE
            } else if (arrListDinner[1] == "1") {
                holder.imgViewTues.setImageResource(R.mipmap.ic_tick)
                holder.imgViewTues.visibility = View.VISIBLE
            } else holder.imgViewTues.visibility = View.INVISIBLE
            if (arrListDinner[2] == "0") {
                holder.imgViewWes.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewWes.visibility = View.VISIBLE
            } else if (arrListDinner[2] == "1") {
                holder.imgViewWes.setImageResource(R.mipmap.ic_tick)
                holder.imgViewWes.visibility = View.VISIBLE
            } else holder.imgViewWes.visibility = View.INVISIBLE
            if (arrListDinner[3] == "0") {
                holder.imgViewThu.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewThu.visibility = View.VISIBLE
            } else if (arrListDinner[3] == "1") {
                holder.imgViewThu.setImageResource(R.mipmap.ic_tick)
                holder.imgViewThu.visibility = View.VISIBLE
            } else holder.imgViewThu.visibility = View.INVISIBLE
            if (arrListDinner[4] == "0") {
                holder.imgViewFri.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewFri.visibility = View.VISIBLE
            } else if (arrListDinner[4] == "1") {
                holder.imgViewFri.setImageResource(R.mipmap.ic_tick)
                holder.imgViewFri.visibility = View.VISIBLE
            } else holder.imgViewFri.visibility = View.INVISIBLE
            if (arrListDinner[5] == "0") {
                holder.imgViewSat.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewSat.visibility = View.VISIBLE
            } else if (arrListDinner[5] == "1") {
                holder.imgViewSat.setImageResource(R.mipmap.ic_tick)
                holder.imgViewSat.visibility = View.VISIBLE
            } else holder.imgViewSat.visibility = View.INVISIBLE
            if (arrListDinner[6] == "0") {
                holder.imgViewSun.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewSun.visibility = View.VISIBLE
            } else if (arrListDinner[6] == "1") {
                holder.imgViewSun.setImageResource(R.mipmap.ic_tick)
                holder.imgViewSun.visibility = View.VISIBLE
            } else holder.imgViewSun.visibility = View.INVISIBLE
        } else if (position == 5) {
            // Row 5 reads arrListExcersice. The label text is set exactly as written here.
            holder.txtViewName.text = "Excercise"
            // Example: arrListExcersice = ["1","1","1","1","1","1","1"] shows a tick on all seven
            // icons.
            if (arrListExcersice[0] == "0") {
                holder.imgViewMon.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewMon.visibility = View.VISIBLE
            } else if (arrListExcersice[0] == "1") {
                holder.imgViewMon.setImageResource(R.mipmap.ic_tick)
                holder.imgViewMon.visibility = View.VISIBLE
            } else holder.imgViewMon.visibility = View.INVISIBLE
            if (arrListExcersice[1] == "0") {
                holder.imgViewTues.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewTues.visibility = View.VISIBLE
            } else if (arrListExcersice[1] == "1") {
                holder.imgViewTues.setImageResource(R.mipmap.ic_tick)
                holder.imgViewTues.visibility = View.VISIBLE
            } else holder.imgViewTues.visibility = View.INVISIBLE
            if (arrListExcersice[2] == "0") {
                holder.imgViewWes.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewWes.visibility = View.VISIBLE
            } else if (arrListExcersice[2] == "1") {
                holder.imgViewWes.setImageResource(R.mipmap.ic_tick)
                holder.imgViewWes.visibility = View.VISIBLE
            } else holder.imgViewWes.visibility = View.INVISIBLE
            if (arrListExcersice[3] == "0") {
                holder.imgViewThu.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewThu.visibility = View.VISIBLE
            } else if (arrListExcersice[3] == "1") {
                holder.imgViewThu.setImageResource(R.mipmap.ic_tick)
                holder.imgViewThu.visibility = View.VISIBLE
            } else holder.imgViewThu.visibility = View.INVISIBLE
            if (arrListExcersice[4] == "0") {
                holder.imgViewFri.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewFri.visibility = View.VISIBLE
            } else if (arrListExcersice[4] == "1") {
                holder.imgViewFri.setImageResource(R.mipmap.ic_tick)
                holder.imgViewFri.visibility = View.VISIBLE
            } else holder.imgViewFri.visibility = View.INVISIBLE
            if (arrListExcersice[5] == "0") {
                holder.imgViewSat.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewSat.visibility = View.VISIBLE
            } else if (arrListExcersice[5] == "1") {
                holder.imgViewSat.setImageResource(R.mipmap.ic_tick)
                holder.imgViewSat.visibility = View.VISIBLE
            } else holder.imgViewSat.visibility = View.INVISIBLE
            if (arrListExcersice[6] == "0") {
                holder.imgViewSun.setImageResource(R.mipmap.ic_cross_red)
                holder.imgViewSun.visibility = View.VISIBLE
            } else if (arrListExcersice[6] == "1") {
                holder.imgViewSun.setImageResource(R.mipmap.ic_tick)
                holder.imgViewSun.visibility = View.VISIBLE
            } else holder.imgViewSun.visibility = View.INVISIBLE
        }
    }

    private fun setLayoutManager(
        recyclerView: RecyclerView,
        dataModel: ArrayList<WeeklyMenuModel.Data.WeeklyPlanItem.Datum>
    ) {
        recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = WeeklySubMenuAdapter(
            context, dataModel
        )
    }

    /**
     * Derives the row count from the breakfast list alone. With seven breakfast entries it returns
     * 7 - 1 = 6, which covers positions 0 to 5, exactly the six branches in onBindViewHolder. The
     * other five lists don't affect the count.
     */
    override fun getItemCount(): Int {
        return arrListBreakfast.size - 1
    }

    /**
     * Stores the given list in arrWeeklyChartItems, then notifyDataSetChanged makes the
     * RecyclerView re-query getItemCount and rebind every visible row. Each rebind reads the six
     * category lists again, so edits made to them beforehand appear.
     */
    fun updateList(arrWeeklyChartItems: ArrayList<WeeklyChartCustomModel>) {
        this.arrWeeklyChartItems = arrWeeklyChartItems
        notifyDataSetChanged()
    }
}
