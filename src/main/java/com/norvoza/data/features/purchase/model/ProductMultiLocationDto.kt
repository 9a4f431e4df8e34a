/*
 * Describes one payment option for a purchase pack as Moshi parses it from JSON, mapping
 * snake_case keys to properties. Each amount comes both as a Long and as a preformatted string.
 */
package com.norvoza.data.features.purchase.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter rejects JSON in which any non-null property is absent or null. Nullable
 * properties become null instead.
 */
@JsonClass(generateAdapter = true)
data class ProductMultiLocationDto(
    @Json(name = "pay_location")
    val payLocation: String,
    @Json(name = "purchase_pack_id")
    val purchasePackId: Int,
    @Json(name = "reference")
    val reference: String,
    @Json(name = "allow_recurring")
    val allowRecurring: Boolean,
    @Json(name = "amount")
    val amount: Long,
    @Json(name = "amount_real")
    val amountReal: Long?,
    @Json(name = "amount_formatted")
    val amountFormatted: String,
    @Json(name = "amount_real_formatted")
    val amountRealFormatted: String?,
    @Json(name = "amount_fee")
    val amountFee: Long?,
    @Json(name = "amount_fee_formatted")
    val amountFeeFormatted: String?,
    @Json(name = "currency")
    val currency: String,
    @Json(name = "bonus")
    val bonus: BonusDto?,
    @Json(name = "top_up_amount")
    val topUpAmount: Long?,
    @Json(name = "position")
    val position: Int?,
)
