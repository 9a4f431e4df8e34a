/*
 * Holds the anonymous-calling flag under JSON key anonymous, and it is null when absent.
 */
package com.norvoza.data.features.callsettings.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountSettingsBody(
    @Json(name = "anonymous")
    val anonymousCallingEnabled: Boolean? = null
)
