/*
 * The three ways an order-here request can end: a parsed reply, a server message to show, or no
 * connection.
 */
package com.evrefen.zmealplanner.mvvm.ui.order_here.callback

import com.evrefen.zmealplanner.mvvm.ui.order_here.model.OrderHereModel

interface OrderHereCallback {
    fun onOrderHereSuccess(orderHereModel: OrderHereModel)
    fun onOrderHereUnSuccess(message: String)
    fun onOrderHereInternetError()
}
