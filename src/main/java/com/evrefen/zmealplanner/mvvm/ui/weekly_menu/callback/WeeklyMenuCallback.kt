/*
 * Reports a weekly menu fetch's outcome: the parsed model, a failure message, or a connectivity
 * failure.
 */
package com.evrefen.zmealplanner.mvvm.ui.weekly_menu.callback

import com.evrefen.zmealplanner.mvvm.ui.weekly_menu.model.WeeklyMenuModel

interface WeeklyMenuCallback {
    fun onWeeklyMenuSuccess(weeklyMenuModel: WeeklyMenuModel)
    fun onWeeklyMenuUnSuccess(message: String)
    fun onWeeklyMenuInternetError()
}
