/*
 * Describes a purchase pack parsed from JSON: its amount, currency, highlight flag, optional bonus
 * and the payment products offered for it.
 */
package com.norvoza.data.features.purchase.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * products is a var, so it can be replaced after parsing.
 */
@JsonClass(generateAdapter = true)
data class PurchasePackMultiLocationDto(
    @Json(name = "amount")
    val amount: Int,
    @Json(name = "amount_formatted")
    val amountFormatted: String,
    @Json(name = "currency")
    val currency: String,
    @Json(name = "highlight")
    val isHighlighted: Boolean,
    @Json(name = "products")
    var products: List<ProductMultiLocationDto>?,
    @Json(name = "bonus")
    val bonus: BonusDto?,
)
