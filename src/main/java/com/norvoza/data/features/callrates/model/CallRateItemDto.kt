/*
 * Holds one value of the rates map, with each amount optional.
 */
package com.norvoza.data.features.callrates.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The mapper turns each null amount here into NaN rather than null.
 */
@JsonClass(generateAdapter = true)
data class CallRateItemDto(
    @Json(name = "mobile_amount")
    val mobile: Double?,
    @Json(name = "landline_amount")
    val landline: Double?,
    @Json(name = "start_fee")
    val startFee: Double?
)
