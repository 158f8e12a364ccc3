/*
 * Holds a percentage and string lists for name, monday and each meal and exercise slot. The lists
 * start empty rather than null, so callers can append right away, though the nullable types allow
 * them to be cleared to null.
 */
package com.evrefen.zmealplanner.mvvm.ui.adherence_chart.model

import java.util.ArrayList

class WeeklyChartCustomModel {


    var percentage: Double? = null
    var name: ArrayList<String>? = ArrayList()
    var monday: ArrayList<String>? = ArrayList()
    var snack: ArrayList<String>? = ArrayList()
    var lunch: ArrayList<String>? = ArrayList()

    var eveningSnack: ArrayList<String>? = ArrayList()

    var dinner: ArrayList<String>? = ArrayList()
    var excercise: ArrayList<String>? = ArrayList()


}
