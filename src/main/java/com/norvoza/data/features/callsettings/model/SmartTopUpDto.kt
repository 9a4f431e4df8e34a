/*
 * Reads autopay_enabled as a required Boolean, so Moshi's generated adapter fails if it is
 * missing.
 */
package com.norvoza.data.features.callsettings.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmartTopUpDto(
    @Json(name = "autopay_enabled")
    val autopayEnabled: Boolean
)
