/*
 * Result of a voucher redemption for analytics; every field besides both flags may be null.
 */
package com.norvoza.domain.manager.model

data class AnalyticsRedeemVoucherEventConfig(
    val isSuccess: Boolean,
    val isFirst: Boolean,
    val voucherCode: String?,
    val currency: String?,
    val voucherProvider: String?,
    val value: Double?,
)
