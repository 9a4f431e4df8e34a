/*
 * One call's analytics data: duration, cost, callee details and tariff (per-minute rate, currency,
 * start fee, free seconds).
 */
package com.norvoza.domain.manager.model

data class AnalyticsCallEventConfig(
    val callDuration: Int,
    val callCost: Double,
    val callCountry: String?,
    val sipCallId: String?,
    val calleeNumber: String?,
    val callCostPerMinute: Double,
    val callCurrency: String?,
    val callStartFee: Double,
    val callFreeSeconds: Int,
)
