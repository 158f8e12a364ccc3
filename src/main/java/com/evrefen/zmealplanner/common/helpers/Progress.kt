/*
 * Shows and hides one shared loading dialog: start builds and shows it from a given Context, and
 * stop dismisses it. The dialog lives in a companion field, so stop closes whichever dialog start
 * made most recently.
 */
package com.evrefen.zmealplanner.common.helpers

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.WindowManager

import com.evrefen.zmealplanner.R

class Progress {

    companion object {
internal var dialog:Dialog?=null
        fun start(context: Context){
            dialog = Dialog(context)
            val inflate = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null)
            dialog!!.setContentView(inflate)
            // Back press can cancel it but a touch outside cannot; a cancel leaves the field set
            // until stop runs.
            dialog!!.setCancelable(true)
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // show throws BadTokenException when the Context's window is gone, such as a finished
            // Activity; these failures are only logged.
            try {
                dialog!!.show()
            }
            catch (e: WindowManager.BadTokenException){
                e.printStackTrace()
            }
            catch (e: IllegalArgumentException){
                e.printStackTrace()
            }
        }
        fun stop(){
            if (dialog!=null){
                dialog!!.dismiss()
                // The dismissed dialog is let go, so its screen can be freed.
                dialog = null
            }
        }
    }

}
