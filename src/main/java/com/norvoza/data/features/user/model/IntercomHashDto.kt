/*
 * Holds the Intercom user hash, which must be present and non-null in JSON.
 */
package com.norvoza.data.features.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IntercomHashDto(
    @Json(name = "intercom_user_hash")
    val intercomUserHash: String
)
