/*
 * Describes one purchasable pack at a pay location, storing money as whole Long units and exposing
 * decimal views by dividing them by 100.
 */
package com.norvoza.domain.features.purchase.model

data class ProductMultiLocationModel(
    val payLocation: String,
    val purchasePackId: Int,
    val reference: String,
    val allowRecurring: Boolean,
    val amount: Long,
    val amountReal: Long?,
    val amountFormatted: String,
    val amountRealFormatted: String?,
    val amountFee: Long?,
    val amountFeeFormatted: String?,
    val currency: String,
    val bonus: BonusModel? = null,
    val topUpAmount: Long?,
    val position: Int?
) {
    /**
     * Each getter divides by 100.0, so an amountFee of 250 gives 2.5; a null source value stays
     * null.
     */
    val transactionCost: Double?
        get() = amountFee?.div(100.0)

    val realAmount: Double?
        get() = amountReal?.div(100.0)

    val amountDecimal: Double
        get() = amount.toDouble() / 100.0

    val topUpAmountDecimal: Double?
        get() = topUpAmount?.let { it / 100.0 }
}
