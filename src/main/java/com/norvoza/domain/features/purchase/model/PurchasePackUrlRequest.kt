/*
 * Request holding the pay location, pack id, recurring flag and promo code.
 */
package com.norvoza.domain.features.purchase.model

data class PurchasePackUrlRequest(
    val payLocation: String,
    val purchasePackId: Int,
    val recurring: Boolean,
    val promoCode: String,
)
