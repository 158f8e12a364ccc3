/*
 * Describes one plan: Gson maps the Name, Price and ID keys, while priceInString and isChecked
 * have no Expose annotation and are skipped when Gson requires it.
 */
package com.evrefen.zmealplanner.mvvm.ui.upgrade.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PlanListModel {

    @Expose

    @SerializedName("Name")
    var name: String? = null

    @Expose
    @SerializedName("Price")
    var price: Double? = null

    var priceInString: String? = null

    @Expose
    @SerializedName("ID")
    var id: String? = null

    var isChecked: Boolean = false

}
