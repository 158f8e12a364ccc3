/*
 * Stand-in for Google Play Billing (com.android.billingclient), which no registry here serves in
 * the version the app calls. It holds only the members PaymentActivity uses, and it always
 * answers unpaid: setup finishes with BILLING_UNAVAILABLE, no subscription details are found and
 * every purchase flow reports BILLING_UNAVAILABLE with no purchase. A purchase reaches the app
 * only when a test itself calls PaymentActivity.onPurchasesUpdated with a Purchase.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

import org.json.JSONObject

class BillingClient private constructor(private val purchasesUpdatedListener: PurchasesUpdatedListener?) {

    object BillingResponse {
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
    }

    object SkuType {
        const val SUBS = "subs"
    }

    class Builder {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder {
            this.listener = listener
            return this
        }

        fun build(): BillingClient = BillingClient(listener)
    }

    companion object {
        fun newBuilder(context: Context): Builder = Builder()
    }

    fun startConnection(listener: BillingClientStateListener) {
        listener.onBillingSetupFinished(BillingResponse.BILLING_UNAVAILABLE)
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        listener.onSkuDetailsResponse(BillingResponse.BILLING_UNAVAILABLE, null)
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Int {
        purchasesUpdatedListener?.onPurchasesUpdated(BillingResponse.BILLING_UNAVAILABLE, null)
        return BillingResponse.BILLING_UNAVAILABLE
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(responseCode: Int)
    fun onBillingServiceDisconnected()
}

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(responseCode: Int, purchases: MutableList<Purchase>?)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(responseCode: Int, skuDetailsList: List<SkuDetails>?)
}

/** What to buy; the stand-in never sells, so it keeps none of it. */
class BillingFlowParams private constructor() {

    class Builder {
        fun setSku(sku: String): Builder = this

        fun setType(skuType: String): Builder = this

        fun build(): BillingFlowParams = BillingFlowParams()
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}

/** Which subscriptions to describe; the stand-in finds none, so it keeps none of it. */
class SkuDetailsParams private constructor() {

    class Builder {
        fun setSkusList(skusList: List<String>): Builder = this

        fun setType(skuType: String): Builder = this

        fun build(): SkuDetailsParams = SkuDetailsParams()
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}

class SkuDetails(val sku: String, val price: String)

/**
 * A purchase as Google Play reports it: its JSON and the signature of that JSON.
 */
class Purchase(val originalJson: String, val signature: String) {
    val orderId: String
        get() = JSONObject(originalJson).optString("orderId")
}
