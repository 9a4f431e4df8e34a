/*
 * Carries one free-minutes promotion as parsed from JSON. Every field is nullable, so absent keys
 * become null, and the mapper swaps those for empty text or 0.
 */
package com.norvoza.data.features.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromotionBodyDto(
    @Json(name = "localized_title")
    val localizedTitle: String?,
    @Json(name = "seconds_left")
    val secondsLeft: Int?,
    @Json(name = "seconds_total")
    val secondsTotal: Int?,
    @Json(name = "days_total")
    val daysTotal: Int?,
    @Json(name = "day_left")
    val dayLeft: Int?
)
