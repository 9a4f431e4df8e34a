/*
 * A screen view for analytics; Intercom logging is on by default.
 */
package com.norvoza.domain.manager.model

data class AnalyticsScreenEventConfig(
    val category: String,
    val screenName: String,
    val logToIntercom: Boolean = true,
    val parameters: Map<String, Any> = emptyMap(),
)
