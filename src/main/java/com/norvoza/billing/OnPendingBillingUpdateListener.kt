/*
 * Callback contract for pending purchases: success carries the product id, token, multi-location
 * pack and promo code, alongside two status-update overloads, an error and a cancellation, all
 * returning Boolean.
 */
package com.norvoza.billing

import com.norvoza.domain.features.purchase.model.IAPHistoryStatus
import com.norvoza.domain.features.purchase.model.ProductMultiLocationModel
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel

interface OnPendingBillingUpdateListener {
    fun onSuccess(
        productId: String,
        purchaseToken: String,
        purchasePackMultiLocation: PurchasePackMultiLocationModel,
        promoCode: String,
    ): Boolean
    fun onStatusUpdate(state: IAPHistoryStatus, productId: String, purchaseToken: String, promoCode: String): Boolean
    /**
     * Shares its name with the overload above; the token-first parameter order and the product
     * model type tell them apart.
     */
    fun onStatusUpdate(
        purchaseToken: String,
        state: IAPHistoryStatus,
        productMultiLocation: ProductMultiLocationModel,
        promoCode: String,
    ): Boolean
    fun onError(errorMessage: String): Boolean
    fun onCancelled(message: String): Boolean
}
