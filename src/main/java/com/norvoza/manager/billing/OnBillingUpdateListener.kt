/*
 * Receives purchase results from the billing layer: success with product details and purchase,
 * cancellation, errors, and status updates. Status updates are keyed either by product id or by a
 * full purchase pack, and each carries the purchase token and an optional promo code. Every
 * callback returns a Boolean, and InAppPurchaseUtils' default implementation returns false from
 * each one.
 */
package com.norvoza.manager.billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.norvoza.domain.features.purchase.model.InAppPurchaseHistoryStatus
import com.norvoza.domain.features.purchase.model.ProductMultiLocationModel

/**
 * Billing Update Listener for Google Play Billing
 */
interface OnBillingUpdateListener {
    fun onSuccess(productDetails: ProductDetails, purchase: Purchase): Boolean
    fun onCancelled(message: String): Boolean
    fun onStatusUpdate(
        state: InAppPurchaseHistoryStatus,
        productId: String,
        purchaseToken: String,
        promoCode: String?
    ): Boolean
    fun onStatusUpdate(
        purchaseToken: String,
        state: InAppPurchaseHistoryStatus,
        purchasePack: ProductMultiLocationModel,
        promoCode: String?
    ): Boolean
    fun onError(errorMessage: String): Boolean
}
