package com.norvoza.shared.domain.model

/**
 * Model for a country with an optional rates version
 */
data class CountryRequestModel(
    val country: String,
    val version: Long? = null
)
