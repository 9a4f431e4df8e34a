/*
 * JSON model with one nullable token, read and written by Moshi's generated adapter.
 */
package com.norvoza.data.features.user.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PasswordDto(
    val token: String?
)
