/*
 * Decodes a required smart top-up enabled flag; Moshi rejects a missing or null value.
 */
package com.norvoza.data.features.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmartTopUpPropertiesDto(
    @Json(name = "enabled") val enabled: Boolean
)
