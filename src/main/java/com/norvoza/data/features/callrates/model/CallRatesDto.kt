/*
 * Holds the whole rates payload: version, shared currency and entries keyed by string.
 */
package com.norvoza.data.features.callrates.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All three fields are non-null, so Moshi's generated adapter rejects JSON missing any of them.
 */
@JsonClass(generateAdapter = true)
data class CallRatesDto(
    @Json(name = "version")
    val version: String,
    @Json(name = "currency")
    val currency: String,
    @Json(name = "rates")
    val rates: Map<String, CallRateItemDto>,
)
