/*
 * Backs a Spinner with a list of string maps and shows each row's Const.KEY_NAME value. Count,
 * items and both views read the list passed in, not ArrayAdapter's own storage, so changes to that
 * list appear after notifyDataSetChanged. The closed spinner and the open drop-down inflate
 * different layouts.
 */
package com.evrefen.zmealplanner.common.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.evrefen.zmealplanner.R
import com.evrefen.zmealplanner.common.requestresponse.Const

class AdapterSpinner(
    internal var context: Context,
    txtViewResourceId: Int,
    internal var list: ArrayList<HashMap<String, String>>
) : ArrayAdapter<String>(context, txtViewResourceId) {

    /**
     * The count comes from list, so ArrayAdapter's own add or clear calls leave the shown rows
     * unchanged.
     */
    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(index: Int): String? {
        return list[index][Const.KEY_NAME]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomViewDropdown(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is not reused, so each call inflates a new TextView with no parent.
        val textview = View.inflate(context, R.layout.spinner_selected_view, null) as TextView
        textview.setTextColor(ContextCompat.getColor(context, R.color.color_black))
        val hashmap = list[position]
        // A row without KEY_NAME keeps the layout's default text.
        hashmap[Const.KEY_NAME]?.let { textview.text = hashmap[Const.KEY_NAME].toString() }
        return textview
    }

    fun getCustomViewDropdown(position: Int, convertView: View?, parent: ViewGroup): View {
        val textview = View.inflate(context, R.layout.spinner_item, null) as TextView
        val hashmap = list[position]
        hashmap[Const.KEY_NAME]?.let { textview.text = hashmap[Const.KEY_NAME].toString() }
        return textview
    }
}
