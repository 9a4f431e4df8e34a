package com.norvoza.shared.analytics

/**
 * Each subclass fixes its own category, event name (value) and parameter keys. These strings are
 * what gets reported, so renaming a class or property leaves them unchanged. params defaults to an
 * empty map, and userId and type default to null.
 */
sealed class AnalyticsEvent(
    val category: AnalyticsCategory,
    val value: String,
    val params: Map<String, Any?> = mapOf(),
    val userId: String? = null,
    val type: AnalyticsEventType? = null,
) {
    /**
     * The third positional argument is params.
     */
    data class CallCenterContactsExchange(
        val callCenterCountry: String,
        val deeplinkUsed: Boolean,
    ) : AnalyticsEvent(
        category = AnalyticsCategory.VOIP,
        value = "call_center_contacts_exchange",
        mapOf(
            "call_center_country" to callCenterCountry,
            "deeplink_used" to deeplinkUsed,
        )
    )

    /**
     * A null country is still sent under the "country" key with a null value rather than being
     * left out.
     */
    data class PreferredCallCenterCountry(val country: String?) : AnalyticsEvent(
        category = AnalyticsCategory.INTERNAL,
        value = "preferred_call_center_country",
        params = mapOf("country" to country)
    )

    data class CallHistoryContactsAdded(
        val callsCount: Int,
    ) : AnalyticsEvent(
        category = AnalyticsCategory.INTERNAL,
        value = "call_history_contacts_added",
        mapOf("calls_count" to callsCount)
    )

    /**
     * The reported event name is just "limit_reached", without the call history prefix the class
     * name carries.
     */
    data class CallHistoryContactsLimitReached(
        val isInternalContact: Boolean, // false - in_app contact
    ) : AnalyticsEvent(
        category = AnalyticsCategory.VOIP,
        value = "limit_reached",
        mapOf("is_internal_contact" to isInternalContact)
    )

    data class AllContactsDisabledPermissions(
        val allContactsUpcomingUpdate: Boolean,
    ) : AnalyticsEvent(
        category = AnalyticsCategory.VOIP,
        value = "all_contacts_disabled",
        mapOf("all_contacts_upcoming_update" to allContactsUpcomingUpdate)
    )

    data class AllContactsAdded(
        val contactsCount: Int?,
    ) : AnalyticsEvent(
        category = AnalyticsCategory.VOIP,
        value = "all_contacts_added",
        mapOf("contacts_count" to contactsCount)
    )

    data class DeviceContactCallHistoryDelta(
        val callsCount: Int,
    ) : AnalyticsEvent(
        category = AnalyticsCategory.VOIP,
        value = "device_contact_call_history_delta",
        mapOf("calls_count" to callsCount)
    )

    data class MostCommonSelectedCountry(val country: String?) : AnalyticsEvent(
        category = AnalyticsCategory.VOIP,
        value = "most_common_selected_country",
        mapOf("selected_country" to country)
    )

    data class MostPopularCountryDeviceContacts(val country: String) : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        value = "most_popular_int_country_device_contacts",
        mapOf("country" to country),
    )

    /**
     * Consent flags are reported under "_permissions" keys, for example hasNecessaryConsent as
     * "necessary_permissions". Nullable values stay in params as null, except the countries list,
     * which is joined with ", ". ["DE", "FR"] gives "DE, FR", and null or an empty list gives "".
     */
    data class PermissionsState(
        val hasCallPermissions: Boolean,
        val hasContactsPermissions: Boolean,
        val hasPushPermissions: Boolean,
        val hasCallHistoryPermissions: Boolean,
        val hasMicrophonePermissions: Boolean,
        val hasBluetoothPermissions: Boolean,
        val hasNecessaryConsent: Boolean,
        val hasAnalyticsConsent: Boolean,
        val hasMarketingConsent: Boolean,
        val isInternationalSmartCallEnabled: Boolean,
        val deviceStoreCurrency: String? = null,
        val preferredCalledCountry: String? = null,
        val preferredCalledCountriesList: List<String>? = null,
        val userId: String? = null,
    ) : AnalyticsEvent(
        category = AnalyticsCategory.MAIN,
        value = "permissions_state",
        mapOf(
            "call_permissions" to hasCallPermissions,
            "contacts_permissions" to hasContactsPermissions,
            "push_permissions" to hasPushPermissions,
            "call_history_permissions" to hasCallHistoryPermissions,
            "microphone_permissions" to hasMicrophonePermissions,
            "bluetooth_permissions" to hasBluetoothPermissions,
            "necessary_permissions" to hasNecessaryConsent,
            "analytics_permissions" to hasAnalyticsConsent,
            "marketing_permissions" to hasMarketingConsent,
            "call_settings_international_smart_call" to isInternationalSmartCallEnabled,
            "device_store_currency" to deviceStoreCurrency,
            "preferred_called_country" to preferredCalledCountry,
            "preferred_called_countries_list" to preferredCalledCountriesList?.joinToString(", ").orEmpty(),
        ),
        userId = userId,
        type = AnalyticsEventType.Identity
    )

    /**
     * Sends the same two preferred-country keys as PermissionsState, with the same list formatting
     * and the Identity type, under the event name "user_preferred_destination".
     */
    data class PreferredCalledCountriesList(
        val preferredCalledCountry: String? = null,
        val preferredCalledCountriesList: List<String>? = null,
        val userId: String? = null,
    ) : AnalyticsEvent(
        category = AnalyticsCategory.MAIN,
        value = "user_preferred_destination",
        mapOf(
            "preferred_called_country" to preferredCalledCountry,
            "preferred_called_countries_list" to preferredCalledCountriesList?.joinToString(", ").orEmpty(),
        ),
        userId = userId,
        type = AnalyticsEventType.Identity
    )

    /**
     * Has no params, so the event carries an empty map and no userId.
     */
    data object PromoCodeValid : AnalyticsEvent(
        category = AnalyticsCategory.PAYMENT,
        value = "promocode_valid",
    )

    data object PromoCodeInvalid : AnalyticsEvent(
        category = AnalyticsCategory.PAYMENT,
        value = "promocode_invalid",
    )
}
