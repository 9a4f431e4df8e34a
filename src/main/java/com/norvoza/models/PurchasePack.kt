/*
 * Data holder for one purchase pack: price, currency, highlighting, bonus details and whether a
 * web shop is used.
 */
package com.norvoza.models

data class PurchasePack(
        var payLocation: String? = null,
        var purchasePackId: Int? = 0,
        var amount: Double? = 0.0,
        var formattedAmount: String? = "",
        var currencySymbol: String? = null,
        var isHighlighted: Boolean? = false,
        var isAllowRecurring: Boolean? = false,
        var reference: String? = null,
        var bonus: String? = null,
        var bonusCredits: Double? = null,
        var bonusPercentage: Int? = null,
        val useWebShop: Boolean = false
) {

    /**
     * Removes every ",00" from the formatted amount, so "5,00" becomes "5"; throws if
     * formattedAmount is null.
     */
    val formattedAmount1: String
        get() = formattedAmount!!.replace(",00", "")
}
