/*
 * Holds receipt validation values, where realAmount divides amount by 100, so an amount of 2500.0
 * gives 25.0.
 */
package com.norvoza.domain.features.purchase.model

data class ValidateReceiptModel(
    val netTurnOverEur: Int,
    val amount: Double,
    val currency: String,
    val orderId: String?,
) {
    val realAmount: Double
        get() = amount.div(100)
}
