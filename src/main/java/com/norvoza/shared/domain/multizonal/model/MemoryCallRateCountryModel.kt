/*
 * Pairs a country's call rates with its country key and an updatedAt value.
 */
package com.norvoza.shared.domain.multizonal.model

data class MemoryCallRateCountryModel(
    val country: String,
    val updatedAt: Long,
    val callRateCountry: CallRateCountryModel
)
