/*
 * Sends a purchase token and product id under the JSON keys token and product_id.
 */
package com.norvoza.data.features.purchase.model

import com.squareup.moshi.Json

data class UpdateInAppPurchaseReceiptRequestDto(
    @Json(name = "token")
    val purchaseToken: String,
    @Json(name = "product_id")
    val purchaseId: String,
)
