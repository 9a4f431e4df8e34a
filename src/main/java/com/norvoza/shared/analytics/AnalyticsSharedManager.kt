package com.norvoza.shared.analytics

class AnalyticsSharedManager(private val providers: List<AnalyticsProviderInterface>) {

    // Log any event routing only to the desired providers via blacklist
    fun track(event: AnalyticsEvent) {
        // Providers the event excludes are skipped; the rest receive it in list order.
        providers
            .filter { provider ->
                event.shouldSendTo(provider.providerType)
            }
            .forEach { it.logEvent(event) }
    }

    fun trackScreen(event: AnalyticsScreen, parameters: Map<String, Any> = emptyMap()) {
        val name = event.name
        val eventBlacklist = event.eventBlacklist
        // The screen's blacklist travels with the event, so track() filters it like any other.
        val evt = AnalyticsEvent.ScreenViewed(name, parameters, eventBlacklist)
        track(evt)
    }

    fun setup(userId: String?) {
        // Each provider is set up before it gets the user id; a null userId skips that step.
        providers.forEach { provider ->
            provider.setup()
            // Set the userId if available during setup
            userId?.let { provider.setUserId(it) }
        }
    }

    fun setUserId(userId: String) {
        providers.forEach { it.setUserId(userId) }
    }

    fun start() {
        providers.forEach { it.start() }
    }

    /**
     * Update consent preferences across all analytics providers
     * @param marketing Whether marketing analytics are allowed
     * @param analytics Whether general analytics are allowed
     */
    fun setConsentPreferences(marketing: Boolean, analytics: Boolean) {
        providers.forEach { provider ->
            provider.setConsentPreferences(marketing, analytics)
        }
    }

    // Expose the distinct ID of the first Mixpanel provider without exposing provider casting.
    fun getDistinctId(): String? {
        // Only the first Mixpanel provider counts; null when none is registered.
        val mixpanelProvider = providers.firstOrNull { it.providerType == AnalyticsProviderType.MIXPANEL }
        return mixpanelProvider?.distinctId
    }
}
