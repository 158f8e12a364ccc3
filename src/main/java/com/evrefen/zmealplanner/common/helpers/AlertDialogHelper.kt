/*
 * Shows the app's alerts: a message closed by OK, and a no-internet alert whose Retry passes
 * control back to the caller. Neither keeps any state.
 */
package com.evrefen.zmealplanner.common.helpers

import android.content.Context

import androidx.appcompat.app.AlertDialog

import com.evrefen.zmealplanner.common.interfaces.OnClickInterface

class AlertDialogHelper {

    companion object {

        fun showMessage(context: Context, message: String) {
            AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                .show()
        }

        /**
         * Retry dismisses the dialog and hands the click to onRetry, which repeats the request.
         */
        fun alertInternetError(context: Context, onRetry: OnClickInterface) {
            AlertDialog.Builder(context)
                .setTitle("No Internet")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("Retry") { dialog, _ ->
                    dialog.dismiss()
                    // The dialog is dismissed before onRetry runs, so a retry that fails again
                    // opens a fresh alert instead of leaving this one on screen.
                    onRetry.onClick()
                }
                .show()
        }
    }
}
