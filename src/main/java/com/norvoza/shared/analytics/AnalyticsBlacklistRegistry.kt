package com.norvoza.shared.analytics

/**
 * Central registry for managing analytics provider blacklists by category.
 * This provides a single source of truth for which providers should be excluded
 * from different categories of analytics events.
 */
object AnalyticsBlacklistRegistry {
    
    /**
     * Empty, so no category currently blacklists any provider.
     */
    private val categoryBlacklists: Map<AnalyticsCategory, Set<AnalyticsProviderType>> = emptyMap()
    
    /**
     * Get the blacklist for a specific category
     */
    fun getBlacklistForCategory(category: AnalyticsCategory): Set<AnalyticsProviderType> {
        // Categories with no entry get an empty set, never null.
        return categoryBlacklists[category] ?: emptySet()
    }
}
