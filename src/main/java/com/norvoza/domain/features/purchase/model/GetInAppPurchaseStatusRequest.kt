/*
 * Pairs a product id with its purchase token for a purchase status lookup.
 */
package com.norvoza.domain.features.purchase.model

data class GetInAppPurchaseStatusRequest(
    val productId: String,
    val purchaseToken: String
)
