/*
 * Pairs a purchase token with a purchase id for a receipt update.
 */
package com.norvoza.domain.features.purchase.model

data class UpdateInAppPurchaseReceiptRequest(
    val purchaseToken: String,
    val purchaseId: String
)
