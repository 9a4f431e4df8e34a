/*
 * Holds one in-app purchase history entry; status stays a raw string, and dateTime defaults to the
 * moment the object is built.
 */
package com.norvoza.domain.features.purchase.model

import java.util.Date

data class InAppPurchaseHistoryModel(
    val purchaseToken: String,
    val productId: String,
    val username: String? = null,
    val status: String,
    val dateTime: Date = Date(),
    val etAmount: Double?,
    val etCurrency: String?,
    val etPromoCode: String?
)
