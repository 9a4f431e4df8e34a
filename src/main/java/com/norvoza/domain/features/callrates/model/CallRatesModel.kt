package com.norvoza.domain.features.callrates.model

/**
 * Holds a versioned set of call rates in one currency.
 */
data class CallRatesModel(
    /** The version of the rates. */
    val version: String,
    /** The currency code used for rates. */
    val currency: String,
    /** A map of country/region codes to their respective call rates. */
    val rates: Map<String?, CallRateModel?>
)
