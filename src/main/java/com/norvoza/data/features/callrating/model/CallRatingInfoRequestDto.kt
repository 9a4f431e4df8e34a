/*
 * Defines the JSON body of a call quality rating, with Moshi Json annotations setting the
 * snake_case wire names.
 */
package com.norvoza.data.features.callrating.model

import com.squareup.moshi.Json

data class CallRatingInfoRequestDto(
    @Json(name = "call_id") val billingId: String,
    @Json(name = "rating") val rating: Int,
    @Json(name = "echo") val echo: Boolean,
    @Json(name = "call_disconnected") val callDisconnected: Boolean,
    @Json(name = "no_sound") val noSound: Boolean,
    @Json(name = "low_quality") val lowQuality: Boolean,
    @Json(name = "delay") val delay: Boolean,
    @Json(name = "other") val other: Boolean,
    @Json(name = "comments") val comments: String?
)
