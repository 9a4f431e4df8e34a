/*
 * A Gson model for a product tied to one pay location, carrying a base amount, a real amount and
 * an optional fee, each paired with a preformatted string. Getters pass the fee string through and
 * turn raw Long values into Doubles by dividing by 100. The nested bonus works the same way.
 */
package com.norvoza.data.network.model

import com.google.gson.annotations.SerializedName

data class ProductMultiLocation(
    @SerializedName("pay_location") val payLocation: String,
    @SerializedName("purchase_pack_id") val purchasePackId: Int,
    @SerializedName("reference") val reference: String,
    @SerializedName("allow_recurring") val allowRecurring: Boolean,
    @SerializedName("amount") val amount: Long,
    @SerializedName("amount_real") val amount_real: Long,
    @SerializedName("amount_formatted") val amountFormatted: String,
    @SerializedName("amount_real_formatted") val amount_real_formatted: String,
    @SerializedName("amount_fee") val amount_fee: Long?,
    @SerializedName("amount_fee_formatted") val amount_fee_formatted: String?,
    @SerializedName("currency") val currency: String,
    @SerializedName("bonus") val bonus: Bonus? = null
) {
    /**
     * Returns the fee string unchanged, so it is null whenever amount_fee_formatted is absent.
     */
    val transactionCost: String?
        get() = amount_fee_formatted

    /**
     * Converted before dividing, so 1999 gives 19.99 instead of the integer 19.
     */
    val realAmount: Double
        get() = amount_real.toDouble()/100


    val amount_2: Double
        get() = amount.toDouble()/100

    data class Bonus (

        @SerializedName("amount_extra") val amountExtra: Long? = null,
        @SerializedName("amount_extra_formatted") val amountExtraFormatted: String? = null,
        @SerializedName("percentage_extra") val percentageExtra: Int? = null

    ) {
        /**
         * A missing amountExtra stays null; 250 becomes 2.5.
         */
        val amount: Double?
            get() = if (amountExtra != null) amountExtra.toDouble()/100 else null
    }
}
