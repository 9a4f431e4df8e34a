/*
 * Contract for one analytics backend: implementers must supply a provider type and event logging,
 * while the setup, user, start, logout and consent hooks default to doing nothing.
 */
package com.norvoza.shared.analytics

interface AnalyticsProviderInterface {
    val providerType: AnalyticsProviderType

    // Core event tracking
    fun logEvent(event: AnalyticsEvent)

    fun setup() {}
    fun setUserId(userId: String) {}
    fun start() {}
    fun logout() {}
    fun setConsentPreferences(marketing: Boolean, analytics: Boolean) {}

    // Expose Mixpanel-specific methods without casting
    val distinctId: String? get() = null
}
