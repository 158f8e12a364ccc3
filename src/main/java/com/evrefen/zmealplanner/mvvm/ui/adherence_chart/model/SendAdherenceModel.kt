/*
 * Request values for one day's adherence; with Gson's default naming the property names become
 * JSON keys, such as evening_snack.
 */
package com.evrefen.zmealplanner.mvvm.ui.adherence_chart.model

class SendAdherenceModel {
    var breakfast: Int? = null
    var date: String? = null
    var dinner: Int? = null
    var evening_snack: Int? = null
    var excercise: Int? = null
    var lunch: Int? = null
    var snack: Int? = null
}
