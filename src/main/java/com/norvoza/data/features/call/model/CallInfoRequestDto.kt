package com.norvoza.data.features.call.model

import com.squareup.moshi.Json

/**
 * Request DTO identifying a call by its id.
 */
data class CallInfoRequestDto(
    @param:Json(name = "call_id")
    val callId: String,
)
