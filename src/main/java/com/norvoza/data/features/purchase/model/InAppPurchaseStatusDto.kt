/*
 * Holds a purchase status response; Moshi requires status to be present.
 */
package com.norvoza.data.features.purchase.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InAppPurchaseStatusDto(
    @Json(name = "status") val status: String,
)
