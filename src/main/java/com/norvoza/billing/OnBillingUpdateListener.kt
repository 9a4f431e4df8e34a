/*
 * Callback contract for billing outcomes: a finished purchase with its product details, two
 * status-update overloads, an error and a cancellation, each answering with a Boolean.
 */
package com.norvoza.billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.norvoza.domain.features.purchase.model.IAPHistoryStatus
import com.norvoza.domain.features.purchase.model.ProductMultiLocationModel

interface OnBillingUpdateListener {
    fun onSuccess(productDetails: ProductDetails, purchase: Purchase): Boolean
    fun onStatusUpdate(
        purchaseToken: String,
        state: IAPHistoryStatus,
        purchasePack: ProductMultiLocationModel,
        promoCode: String,
    ): Boolean
    /**
     * Told apart from the overload above by taking the state first and a plain product id instead
     * of a product model.
     */
    fun onStatusUpdate(
        state: IAPHistoryStatus,
        productId: String,
        purchaseToken: String,
        promoCode: String,
    ): Boolean
    fun onError(errorMessage: String): Boolean
    fun onCancelled(message: String): Boolean
}
