/*
 * Mutable, all-nullable payment details for a chosen pack; amount here is already a Double.
 */
package com.norvoza.domain.features.purchase.model

data class PurchasePackModel(
    var payLocation: String?,
    var amount: Double?,
    var currencySymbol: String?,
    var reference: String?,
    var bonusCredits: Double? = null,
    var bonusPercentage: Int? = null,
    var promoCode: String? = null,
    var orderId: String? = null
)
