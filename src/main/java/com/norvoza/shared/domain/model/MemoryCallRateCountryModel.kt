package com.norvoza.shared.domain.model

/**
 * Memory model to keep rates with country and update time
 */
data class MemoryCallRateCountryModel(
    val country: String,
    val updatedAt: Long,
    val callRateCountry: CallRateCountryModel // Call rate for one country
)
