/*
 * Holds a payment redirect URL and order id, both optional; the mapper turns missing values into
 * empty strings.
 */
package com.norvoza.data.features.purchase.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentUrlDto(
    @Json(name = "adyen_redirect_url")
    val url: String?,
    @Json(name = "order_id")
    val orderId: String?
)
