package com.evrefen.zmealplanner.common.interfaces

/**
 * A click handed to a helper, such as the Retry button of the no-internet dialog.
 */
interface OnClickInterface {
    fun onClick()
}
