/*
 * Serializable country string with an optional version that is null when omitted.
 */
package com.norvoza.shared.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CountryVersionDto(
    val country: String,
    val version: Long? = null
)
