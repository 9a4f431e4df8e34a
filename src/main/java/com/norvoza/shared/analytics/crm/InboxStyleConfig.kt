package com.norvoza.shared.analytics.crm

/**
 * Inbox style configuration for CRM providers
 */
data class InboxStyleConfig(
    val title: String? = null,
    val backgroundColor: String? = null,
    val tabs: List<String>? = null,
    val showCloseButton: Boolean = true
)
