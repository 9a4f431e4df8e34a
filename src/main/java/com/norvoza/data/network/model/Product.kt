/*
 * Describes one purchasable product as Gson parses it from JSON, with each snake_case key bound
 * through SerializedName and an optional nested bonus. Both getters derive a Double by dividing a
 * raw Long amount by 100.
 */
package com.norvoza.data.network.model

import com.google.gson.annotations.SerializedName

data class Product (
    @SerializedName("allow_recurring") val allowRecurring: Boolean,
    @SerializedName("amount") val amount: Long,
    @SerializedName("amount_formatted") val amountFormatted: String,
    @SerializedName("bonus") val bonus: Bonus? = null,
    @SerializedName("currency") val currency: String,
    @SerializedName("highlight") val highlight: Boolean,
    @SerializedName("pay_location") val payLocation: String,
    @SerializedName("purchase_pack_id") val purchasePackId: Int,
    @SerializedName("reference") val reference: String
) {
    /**
     * Converted to Double before dividing, so 1250 gives 12.5 rather than the integer 12.
     */
    val amount_2: Double
        get() = amount.toDouble()/100

    data class Bonus (

        @SerializedName("amount_extra") val amountExtra: Long? = null,
        @SerializedName("amount_extra_formatted") val amountExtraFormatted: String? = null,
        @SerializedName("percentage_extra") val percentageExtra: Int? = null

    ) {
        /**
         * Stays null when amountExtra is null; otherwise 500 becomes 5.0.
         */
        val amount: Double?
            get() = if (amountExtra != null) amountExtra.toDouble()/100 else null
}
}
