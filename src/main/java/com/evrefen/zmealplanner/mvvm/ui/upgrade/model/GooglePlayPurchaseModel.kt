/*
 * Holds the fields of one Google Play purchase, all mutable and defaulting to null, zero or false
 * until assigned.
 */
package com.evrefen.zmealplanner.mvvm.ui.upgrade.model

class GooglePlayPurchaseModel {
        var purchaseToken: String? = null
        var subscriptionId: String? = null
        var orderId: String? = null
        var packageName: String? = null
        var purchaseState: Int = 0
        var purchaseTime: Long = 0
        var developerPayLoad = 0
        var isAutoRenewing: Boolean = false
        var signature: String? = null
    }
