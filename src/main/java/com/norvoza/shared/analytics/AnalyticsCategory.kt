package com.norvoza.shared.analytics

/**
 * Analytics categories for grouping related actions that should share the same provider blacklist
 */
enum class AnalyticsCategory {
    /**
     * Each category is looked up for its blacklist in AnalyticsBlacklistRegistry.
     */
    MAIN, REGISTRATION, PAYMENT, USER_ENGAGEMENT, VOIP, INTERNAL
}
