/*
 * Outcomes of a help request: no connection, a parsed success model, or a failure message.
 */
package com.evrefen.zmealplanner.mvvm.ui.help.callback

import com.evrefen.zmealplanner.mvvm.ui.help.model.HelpModel

interface HelpCallback
{
    fun onHelpInternetError()

    fun onHelpSuccess(helpModel: HelpModel)

    fun onHelpUnSuccess(message: String)
}
