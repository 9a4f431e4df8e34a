/*
 * Moshi-generated adapter maps a receipt validation response; only order_id may be null or missing
 * from the JSON.
 */
package com.norvoza.data.features.purchase.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidateReceiptDto(
    @Json(name = "net_turnover_eur") val netTurnOverEur: Int,
    @Json(name = "amount") val amount: Double,
    @Json(name = "currency") val currency: String,
    @Json(name = "order_id") val orderId: String?,
)
