/*
 * Holds one in-app purchase record; dateTime defaults to construction time and username defaults
 * to null.
 */
package com.norvoza.data.local.db.model

import java.util.Date

data class InAppPurchaseHistoryEntity(
    val purchaseToken: String,
    val productId: String,
    val username: String? = null,
    val status: String,
    val dateTime: Date = Date(),
    val et_amount: Double?,
    val et_currency: String?,
    val et_promoCode: String?
)
