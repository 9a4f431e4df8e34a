/*
 * Holds one call-info record decoded by a Moshi-generated adapter, which maps snake_case keys to
 * properties. CallDataMapper turns it into CallInfoModel.
 */
package com.norvoza.data.features.call.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * callId and isFound are non-null, so the generated adapter fails on a payload that omits either
 * of them or sends null. The other fields may be absent.
 */
@JsonClass(generateAdapter = true)
data class CallInfoDto(

    @param:Json(name = "call_id")
    val callId: String,

    @param:Json(name = "found")
    val isFound: Boolean,

    @param:Json(name = "start_time")
    val startTime: String?,

    @param:Json(name = "duration")
    val duration: Int?,

    @param:Json(name = "costs_formatted")
    val costFormatted: String?,

    @param:Json(name = "total_costs")
    val totalCosts: Double?,

    @param:Json(name = "currency")
    val currency: String?,
)
