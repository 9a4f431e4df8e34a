/*
 * Plain response holding a product id, a purchase token and an integer turnover value.
 */
package com.norvoza.data.network.model

data class UpdateInAppPurchaseReceiptResponse(
    val productID: String,
    val purchaseToken: String,
    val netTurnOverEur: Int
)
