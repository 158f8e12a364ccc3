/*
 * Reports the three outcomes of saving a Google Play transaction: success with the saved model, a
 * connection failure, or a failure with a message.
 */
package com.evrefen.zmealplanner.mvvm.ui.upgrade.callback

import com.evrefen.zmealplanner.mvvm.ui.upgrade.model.SaveGooglePayTransactionInfoModel

interface UpgradeMembershipCallback {

    fun onSaveGooglePlayTransactionDetailSuccess(saveGooglePayTransactionInfoModel: SaveGooglePayTransactionInfoModel)

    fun onSaveGooglePlayTransactionDetailInternetError()

    fun onSaveGooglePlayTransactionDetailUnSuccess(message: String)
}
