/*
 * Bundles the countries whose call rates are requested together.
 */
package com.norvoza.shared.domain.multizonal.model

data class CallRatesRequestModel(
    val countries: List<CountryRequestModel>
)
