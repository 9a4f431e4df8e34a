package com.norvoza.shared.analytics

/**
 * Parameter values may be null, as AdyenTransactionError's reference can be.
 */
sealed class AnalyticsEvent(
    val category: AnalyticsCategory,
    val eventName: String,
    val parameters: Map<String, Any?> = emptyMap(),
    val userIdentifier: String? = null,
    val eventType: AnalyticsEventType = AnalyticsEventType.BasicEvent,
    private val eventLevelBlacklist: Set<AnalyticsProviderType> = emptySet()
) {
    // Main
    data object ATTAllowed :
        AnalyticsEvent(AnalyticsCategory.MAIN, "att_allowed")

    data object ATTDenied :
        AnalyticsEvent(AnalyticsCategory.MAIN, "att_denied")

    // Registration
    data object ActivationCodeSent :
        AnalyticsEvent(AnalyticsCategory.REGISTRATION, "activation_code_sent")

    // Payment
    data class AdyenTransactionError(
        val reference: String?
    ) : AnalyticsEvent(
        AnalyticsCategory.PAYMENT,
        "adyen_transaction_error",
        mapOf("reference" to reference)
    )

    // Main
    data class AnonymousCalling(
        val userId: String,
        val anonymousCallingEnabled: Boolean
    ) : AnalyticsEvent(
        AnalyticsCategory.MAIN,
        "settings_anonymous_calling_enabled",
        mapOf("settings_anonymous_calling_enabled" to anonymousCallingEnabled),
        userId,
        AnalyticsEventType.UserProperty,
        setOf(AnalyticsProviderType.FIREBASE, AnalyticsProviderType.APPSFLYER)
    )

    data class AppVersionUpdated(
        val newVersion: String,
        val oldVersion: String
    ) : AnalyticsEvent(
        AnalyticsCategory.MAIN,
        "app_version_updated",
        mapOf(
            "new_version" to newVersion,
            "old_version" to oldVersion
        )
    )

    /**
     * UserProperty events carry the user id, and the parameter key repeats the event name;
     * FIREBASE and APPSFLYER never receive them.
     */
    data class AutoTopUp(
        val userId: String,
        val autoTopUpEnabled: Boolean
    ) : AnalyticsEvent(
        AnalyticsCategory.MAIN,
        "settings_auto_top_up_enabled",
        mapOf("settings_auto_top_up_enabled" to autoTopUpEnabled),
        userId,
        AnalyticsEventType.UserProperty,
        setOf(AnalyticsProviderType.FIREBASE, AnalyticsProviderType.APPSFLYER)
    )

    /**
     * The "X" stays literal in the event name; the amount goes only in parameters.
     */
    data class BuyCreditsButtonClick(
        val amount: String
    ) : AnalyticsEvent(
        AnalyticsCategory.USER_ENGAGEMENT,
        "buy_X_credits_button_click",
        mapOf("amount" to amount),
        eventLevelBlacklist = setOf(AnalyticsProviderType.INTERCOM, AnalyticsProviderType.APPSFLYER)
    )

    data class BuyCreditsSelectedCountry(
        val country: String
    ) : AnalyticsEvent(
        AnalyticsCategory.USER_ENGAGEMENT,
        "buy_credits_selected_country",
        mapOf("country" to country)
    )

    // A non-empty event-level blacklist takes precedence over the category's blacklist.
    fun shouldSendTo(provider: AnalyticsProviderType): Boolean = when {
        // Event and category lists are never merged: a non-empty event list replaces the category
        // list, so a provider it omits receives the event even if the category blacklist names it.
        eventLevelBlacklist.isNotEmpty() -> provider !in eventLevelBlacklist
        else ->{
            // An empty event blacklist defers to the category, so an event cannot opt back in to a
            // provider its category blocks.
            provider !in AnalyticsBlacklistRegistry.getBlacklistForCategory(category)
        }
    }

}
