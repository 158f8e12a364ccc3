/*
 * Collects the profile values to send at data entry. Unlike the reply models, it has no JSON
 * annotations.
 */
package com.evrefen.zmealplanner.mvvm.ui.registration.model

class SendDataModel {
    var activityLevel: String? = null
    var age: String? = null
    var gender: String? = null
    var heightFeet: String? = null
    var heightInch: String? = null
    var name: String? = null
    /**
     * Starts at 0 until it is set, whereas every other field starts as null.
     */
    var userId: Int = 0
    var weight: String? = null
}
