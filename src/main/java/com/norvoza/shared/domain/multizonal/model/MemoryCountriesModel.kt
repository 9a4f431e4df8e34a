/*
 * Holds a list of country strings with one updatedAt value for the whole list.
 */
package com.norvoza.shared.domain.multizonal.model

data class MemoryCountriesModel(
    val countries: List<String>,
    val updatedAt: Long
)
