/*
 * Holds the bonus part of a pack or product response, read by Moshi from snake_case keys; every
 * field is nullable, so any of them may be missing.
 */
package com.norvoza.data.features.purchase.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BonusDto(
    @Json(name = "amount_extra")
    val amountExtra: Long?,
    @Json(name = "amount_extra_formatted")
    val amountExtraFormatted: String?,
    @Json(name = "percentage_extra")
    val percentageExtra: Int?,
    @Json(name = "minutes_extra")
    val minutesExtra: Int?
)
