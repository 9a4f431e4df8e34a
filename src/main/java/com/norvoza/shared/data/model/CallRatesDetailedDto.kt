/*
 * A serializable rates payload with a version, landline, mobile and premium rate lists, and an
 * error string, all nullable.
 */
package com.norvoza.shared.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CallRatesDetailedDto(
    val version: Long? = null,
    val landline: List<RateEntryDto>? = null,
    val mobile: List<RateEntryDto>? = null,
    val premium: List<RateEntryDto>? = null,
    val error: String? = null
)
