/*
 * One entry in SmartTopUpDto's supported payment type list: an icon and a nullable smart top-up
 * flag.
 */
package com.norvoza.data.features.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SupportedPaymentTypeDto(
    @Json(name = "icon") val icon: String?,
    @Json(name = "smart_top_up_enabled") val smartTopUpEnabled: Boolean?
)
