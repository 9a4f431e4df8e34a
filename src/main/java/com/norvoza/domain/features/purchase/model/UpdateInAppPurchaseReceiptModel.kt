/*
 * Holds an in-app purchase's product id, purchase token, turnover, amount and currency.
 */
package com.norvoza.domain.features.purchase.model

data class UpdateInAppPurchaseReceiptModel(
    val productID: String,
    val purchaseToken: String,
    val netTurnOverEur: Int,
    val amount: Double,
    val currency: String,
)
