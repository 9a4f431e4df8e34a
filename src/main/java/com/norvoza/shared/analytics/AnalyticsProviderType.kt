package com.norvoza.shared.analytics

// Providers - using enum for type safety
enum class AnalyticsProviderType {
    /**
     * Checked against event blacklists and used to pick out the Mixpanel provider.
     */
    FIREBASE,
    APPSFLYER,
    INTERCOM,
    MIXPANEL,
    CLEVERTAP
}
