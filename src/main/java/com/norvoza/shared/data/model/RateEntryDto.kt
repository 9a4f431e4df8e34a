/*
 * Holds one rate entry read through kotlinx.serialization, with Kotlin fields mapped from
 * snake_case JSON keys.
 */
package com.norvoza.shared.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so absent keys still decode.
 */
@Serializable
data class RateEntryDto(
    @SerialName("network") val network: String? = null,
    @SerialName("rate") val rate: Double? = null,
    @SerialName("prefixes") val prefixes: List<String>? = null,
    @SerialName("is_flat_rate") val isFlatRate: Boolean? = null,
)
