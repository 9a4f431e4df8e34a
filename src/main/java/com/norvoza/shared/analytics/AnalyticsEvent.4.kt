package com.norvoza.shared.analytics

import com.norvoza.shared.domain.pstn.model.PstnRoamingCallType

/**
 * Each subtype fixes its own category, name and payload; properties, extras, eventType and
 * includeProviders stay null unless a subtype sets them.
 */
sealed class AnalyticsEvent(
    open val category: AnalyticsCategory,
    open val name: String,
    open val properties: Map<String, Any?>? = null,
    open val extras: Map<String, Any?>? = null,
    open val eventType: AnalyticsEventType? = null,
    open val includeProviders: Set<AnalyticsProviderType>? = null,
) {
    /**
     * Unlike the other objects here, this one leaves includeProviders null.
     */
    data object ClickMarketplaceHomepageCard : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        name = "marketplace_homepage_card_click",
    )

    data object ClickRecentsScreenContact : AnalyticsEvent(
        category = AnalyticsCategory.REGISTRATION,
        name = "click_recents_screen_contact",
    )

    /**
     * Events built from data objects take no arguments, so every instance sends the same name and
     * no properties.
     */
    data object ClickedRecentsScreenDeviceCall : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        name = "clicked_recents_screen_device_call",
        includeProviders = setOf(AnalyticsProviderType.INTERCOM),
    )

    data object ClickTabAccount : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        name = "click_tab_account",
        includeProviders = setOf(AnalyticsProviderType.INTERCOM),
    )

    data object ClickTabContacts : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        name = "click_tab_contacts",
        includeProviders = setOf(AnalyticsProviderType.INTERCOM, AnalyticsProviderType.MIXPANEL),
    )

    data object ClickTabHomepage : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        name = "click_tab_homepage",
        includeProviders = setOf(AnalyticsProviderType.INTERCOM),
    )

    data object ClickTabKeypad : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        name = "click_tab_keypad",
        includeProviders = setOf(AnalyticsProviderType.INTERCOM, AnalyticsProviderType.MIXPANEL),
    )

    data object ClickTabRecents : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        name = "click_tab_recents",
        includeProviders = setOf(AnalyticsProviderType.INTERCOM, AnalyticsProviderType.MIXPANEL),
    )

    data object DeviceMissedCallPushNotificationSent : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        name = "device_missed_call_push_notification_sent",
        includeProviders = setOf(AnalyticsProviderType.INTERCOM),
    )

    data object DeviceMissedCallPushNotificationClick : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        name = "device_missed_call_push_notification_click",
        includeProviders = setOf(AnalyticsProviderType.INTERCOM),
    )

    data object DevicePlacedCallPushNotificationClick : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        name = "device_placed_call_push_notification_click",
        includeProviders = setOf(AnalyticsProviderType.INTERCOM),
    )

    /**
     * Only the call type's value goes into the properties, not the PstnRoamingCallType itself.
     */
    data class ClickPstnRoamingDecision(
        val selectedCallType: PstnRoamingCallType
    ) : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        name = "pstn_roaming_call_type_choice_made",
        properties = mapOf(
            "selected_call_type" to selectedCallType.value
        ),
        includeProviders = setOf(AnalyticsProviderType.INTERCOM)
    )

    /**
     * All four values may be null and are kept in the map as null entries rather than dropped;
     * "platform" is always "android".
     */
    data class CurrencyMismatch(
        val talk360Currency: String?,
        val talk360Cost: String?,
        val storeCurrency: String?,
        val storeCost: String?
    ) : AnalyticsEvent(
        category = AnalyticsCategory.PAYMENT,
        name = "currency_mismatch",
        properties = mapOf(
            "talk360_currency" to talk360Currency,
            "talk360_cost" to talk360Cost,
            "store_currency" to storeCurrency,
            "store_cost" to storeCost,
            "platform" to "android"
        ),
    )

    /**
     * The supported list is flattened into one string in list order, so ["en", "nl"] becomes "en,
     * nl" and an empty list becomes an empty string.
     */
    data class DeviceLanguages(
        val deviceDefaultLanguage: String,
        val deviceSupportedLanguages: List<String>,
    ) : AnalyticsEvent(
        category = AnalyticsCategory.MAIN,
        name = "device_languages",
        properties = mapOf(
            "device_language_default" to deviceDefaultLanguage,
            "device_language_fallback" to deviceSupportedLanguages.joinToString(separator = ", "),
        ),
        eventType = AnalyticsEventType.UserProperty,
        includeProviders = setOf(
            AnalyticsProviderType.FIREBASE,
            AnalyticsProviderType.APPSFLYER,
            AnalyticsProviderType.INTERCOM,
        ),
    )

}
