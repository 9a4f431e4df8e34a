/*
 * Wraps a promotion response's free_minutes object, which the generated Moshi adapter requires to
 * be non-null.
 */
package com.norvoza.data.features.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromotionResponseDTO(
    @Json(name = "free_minutes")
    val freeMinutes: PromotionBodyDto
)
