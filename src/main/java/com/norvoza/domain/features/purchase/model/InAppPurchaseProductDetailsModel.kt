/*
 * Pairs a product id with its purchase token as a plain value type.
 */
package com.norvoza.domain.features.purchase.model

data class InAppPurchaseProductDetailsModel(
    val productID: String,
    val purchaseToken: String
)
