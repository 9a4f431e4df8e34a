/*
 * Holds the reply to a promo-code check. isValid is null when "valid" is absent or null.
 */
package com.norvoza.data.features.purchase.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromoCodeDto(
    @Json(name = "valid")
    val isValid: Boolean?,
)
