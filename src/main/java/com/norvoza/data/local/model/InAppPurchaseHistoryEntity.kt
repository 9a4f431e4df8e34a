/*
 * Records an in-app purchase by token and product. dateTime defaults to construction time.
 */
package com.norvoza.data.local.model

import java.util.Date

data class InAppPurchaseHistoryEntity(
    val purchaseToken: String,
    val productId: String,
    val username: String? = null,
    val status: String,
    val dateTime: Date = Date()
)
