package com.norvoza.domain.features.purchase.model

/**
 * Web payment page for a purchase pack and the order it belongs to.
 */
data class PaymentUrlModel(
    val url: String,
    val orderId: String
)
