/*
 * Holds a balance response as Moshi reads it; formatted and seconds may be absent, while amount,
 * currency and state must be present.
 */
package com.norvoza.data.features.purchase.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BalanceDto(
    @Json(name = "amount") val amount: Double,
    @Json(name = "currency") val currency: String,
    @Json(name = "formatted") val formatted: String?,
    @Json(name = "seconds") val seconds: String?,
    @Json(name = "state") val state: String
)
