/*
 * Result of looking up one call by id, with its found flag, timing and costs.
 */
package com.norvoza.domain.features.call.model

data class CallInfoModel(
    val callId: String,
    val isFound: Boolean,
    val startTime: String,
    val duration: Int,
    val costFormatted: String,
    val totalCosts: Double,
    val currency: String
)
