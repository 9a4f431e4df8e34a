/*
 * Describes a purchase bonus as an amount, formatted text, a percentage or minutes, and chooses
 * one of them to display.
 */
package com.norvoza.domain.features.purchase.model

import com.norvoza.core.extensions.toMoneyString

data class BonusModel(
    val amountExtra: Long?,
    val amountExtraFormatted: String?,
    val percentageExtra: Int?,
    val minutesExtra: Int?
) {
    /**
     * Divides amountExtra by 100, so 250 becomes 2.5.
     */
    val amount: Double?
        get() = this.amountExtra?.let { it / 100.0 }

    /**
     * Positive minutes win first ("1 min", "3 mins"). Next comes the money amount when formatted
     * text exists, then the percentage, and otherwise null. A null country with formatted text
     * returns null even if a percentage is set.
     */
    fun effectiveBonus(userCountry: String?, currency: String): String? {
        if (this.minutesExtra != null && this.minutesExtra > 0) {
            val minutesText = if (minutesExtra == 1) "min" else "mins"
            return "$minutesExtra $minutesText"
        }

        if (!this.amountExtraFormatted.isNullOrEmpty() && this.amountExtra != null) {
            return userCountry?.toMoneyString(this.amount, currency)
        }

        if (this.percentageExtra != null) {
            return "$percentageExtra%"
        }

        return null
    }
}
