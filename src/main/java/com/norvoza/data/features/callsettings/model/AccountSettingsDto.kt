/*
 * Nests the settings body under the settings key, and it is null when absent.
 */
package com.norvoza.data.features.callsettings.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountSettingsDto(
    @Json(name = "settings")
    val settings: AccountSettingsBody? = null
)
