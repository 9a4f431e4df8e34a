/*
 * Closed set of events a purchase host handles, so a `when` over them can be exhaustive.
 */
package com.norvoza.ui.purchase.host

import com.norvoza.domain.features.purchase.model.InAppPurchaseHistoryStatus
import com.norvoza.domain.features.purchase.model.ProductMultiLocationModel

sealed class PurchaseHostEvent {
    /**
     * Carries the whole purchase pack alongside the token and status; promoCode is nullable.
     */
    data class UpdateInAppPurchaseStateWithPurchasePack(
        val purchaseToken: String,
        val status: InAppPurchaseHistoryStatus,
        val purchasePack: ProductMultiLocationModel,
        val promoCode: String?,
    ) : PurchaseHostEvent()

    /**
     * Same state update, but it identifies the product only by its productId string.
     */
    data class UpdateInAppPurchaseStateWithProductId(
        val status: InAppPurchaseHistoryStatus,
        val productId: String,
        val purchaseToken: String,
        val promoCode: String?,
    ) : PurchaseHostEvent()

    /**
     * Receipt update with no status or promo code.
     */
    data class UpdateInAppPurchaseReceipt(
        val productId: String,
        val purchaseToken: String,
    ) : PurchaseHostEvent()
}
