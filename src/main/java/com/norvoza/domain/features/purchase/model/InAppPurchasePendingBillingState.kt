/*
 * Models the outcomes of a pending in-app purchase as a sealed set, so a `when` over it can be
 * exhaustive; Error and Cancel carry only a message.
 */
package com.norvoza.domain.features.purchase.model

sealed class InAppPurchasePendingBillingState {

    data class Success(
        val productId: String,
        val purchaseToken: String,
        val purchasePackMultiLocation: PurchasePackMultiLocationModel,
        val promoCode: String?,
    ) : InAppPurchasePendingBillingState()

    data class Error(val errorMessage: String) : InAppPurchasePendingBillingState()

    data class Cancel(val message: String) : InAppPurchasePendingBillingState()

    /**
     * Unlike the next case, this one carries only a product id, not a full product model.
     */
    data class StatusUpdatePurchaseObjectIsNull(
        val status: InAppPurchaseHistoryStatus,
        val productId: String,
        val purchaseToken: String,
        val promoCode: String?,
    ) : InAppPurchasePendingBillingState()

    data class StatusUpdatePurchaseObjectIsNotNull(
        val purchaseToken: String,
        val status: InAppPurchaseHistoryStatus,
        val productMultiLocation: ProductMultiLocationModel,
        val promoCode: String?,
    ) : InAppPurchasePendingBillingState()
}
