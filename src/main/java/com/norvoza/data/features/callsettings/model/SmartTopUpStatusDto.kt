/*
 * Reads both autopay flags as required Booleans, so the generated adapter rejects a response
 * lacking either key.
 */
package com.norvoza.data.features.callsettings.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmartTopUpStatusDto(
    @Json(name = "autopay_enabled")
    val autopayEnabled: Boolean,
    @Json(name = "autopay_can_be_enabled")
    val autopayCanBeEnabled: Boolean
)
