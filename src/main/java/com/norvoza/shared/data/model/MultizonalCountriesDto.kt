/*
 * Serializable wrapper that holds only a list of country strings under countries.
 */
package com.norvoza.shared.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MultizonalCountriesDto(
    val countries: List<String>
)
