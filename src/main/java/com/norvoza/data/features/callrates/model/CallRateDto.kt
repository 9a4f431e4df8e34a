/*
 * Holds one decoded call rate whose amounts and currency may each be absent.
 */
package com.norvoza.data.features.callrates.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The mapper copies these fields unchanged, so nulls reach the domain model as nulls.
 */
@JsonClass(generateAdapter = true)
data class CallRateDto(
    @Json(name = "start_amount")
    val startAmount: Double?,
    @Json(name = "mobile_amount")
    val mobileAmount: Double?,
    @Json(name = "landline_amount")
    val landLineAmount: Double?,
    @Json(name = "currency")
    val currencyCode: String?,
)
