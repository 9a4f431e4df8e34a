/*
 * Request body naming a pay location, pack id and promo code, plus a recurring flag. It has no
 * @JsonClass, so no adapter is generated for it.
 */
package com.norvoza.data.features.purchase.model

import com.squareup.moshi.Json

data class PurchasePackUrlRequestDto(
    @Json(name = "pay_location")
    val payLocation: String,
    @Json(name = "purchase_pack_id")
    val purchasePackId: Int,
    @Json(name = "recurring")
    val recurring: Boolean,
    @Json(name = "promocode")
    val promoCode: String,
)
