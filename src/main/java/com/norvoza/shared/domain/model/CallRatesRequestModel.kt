package com.norvoza.shared.domain.model

/**
 * Model used to request rates for a list of countries.
 */
data class CallRatesRequestModel(
    val countries: List<CountryRequestModel>
)
