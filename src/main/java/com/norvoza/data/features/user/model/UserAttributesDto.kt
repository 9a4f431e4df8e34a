/*
 * Decodes user attributes from JSON; answerCalledCountry is null when its key is absent or null.
 */
package com.norvoza.data.features.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserAttributesDto(
    @Json(name = "answer_called_country") val answerCalledCountry: String?
)
