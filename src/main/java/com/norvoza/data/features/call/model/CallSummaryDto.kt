/*
 * Carries one call summary decoded by a Moshi-generated adapter. Every field is nullable, so a
 * missing or null key decodes to null instead of failing, and CallDataMapper supplies the
 * defaults.
 */
package com.norvoza.data.features.call.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * costs and rate hold the preformatted strings from costs_formatted and rate_formatted.
 * callCostPerMinute and callTotalCost hold the raw numbers.
 */
@JsonClass(generateAdapter = true)
data class CallSummaryDto(

    @param:Json(name = "call_id")
    val callId: String?,

    @param:Json(name = "country")
    val country: String?,

    @param:Json(name = "costs_formatted")
    val costs: String?,

    @param:Json(name = "rate_formatted")
    val rate: String?,

    @param:Json(name = "duration")
    val duration: Int?,

    @param:Json(name = "found")
    val isFound: Boolean?,

    @param:Json(name = "mobile")
    val isMobile: Boolean?,

    @param:Json(name = "costs_per_minute")
    val callCostPerMinute: Double?,

    @param:Json(name = "total_costs")
    val callTotalCost: Double?,

    @param:Json(name = "free_seconds")
    val callFreeSeconds: Int?,

    @param:Json(name = "startfee")
    val callStartFee: Double?,

    @param:Json(name = "currency")
    val callCurrency: String?,
)
