/*
 * Models smart top-up settings parsed from JSON through Moshi.
 */
package com.norvoza.data.features.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All fields are nullable, so missing keys decode as null.
 */
@JsonClass(generateAdapter = true)
data class SmartTopUpDto(
    @Json(name = "version") val version: String?,
    @Json(name = "top_up_threshold") val topUpThreshold: Long?,
    @Json(name = "supported_payment_types") val supportedPaymentTypes: List<SupportedPaymentTypeDto>?
)
