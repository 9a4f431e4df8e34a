/*
 * Serializable request body pairing an optional currency with a list of per-country version
 * entries.
 */
package com.norvoza.shared.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CallRatesRequestDto(
    val currency: String? = null,
    val countries: List<CountryVersionDto>
)
