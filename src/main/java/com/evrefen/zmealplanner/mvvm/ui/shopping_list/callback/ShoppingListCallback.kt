/*
 * Delivers a shopping-list result in one of three forms: a parsed model, a failure message, or an
 * internet error that carries no details.
 */
package com.evrefen.zmealplanner.mvvm.ui.shopping_list.callback

import com.evrefen.zmealplanner.mvvm.ui.shopping_list.model.ShoppingListModel

interface ShoppingListCallback {
    fun onShoppingListSuccess(shoppingListModel: ShoppingListModel)
    fun onShoppingListUnSuccess(message: String)
    fun onShoppingListInternetError()
}
