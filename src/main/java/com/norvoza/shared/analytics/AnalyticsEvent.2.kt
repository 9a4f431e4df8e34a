package com.norvoza.shared.analytics

/**
 * Each subclass fixes its category, name and property keys when it is constructed. mapOf keeps
 * entries whose value is null, so an absent field arrives as a null value, not as a missing key.
 */
sealed class AnalyticsEvent(
    val category: AnalyticsCategory,
    val name: String,
    val properties: Map<String, Any?>? = null,
    private val userProperties: Map<String, Any?>? = null,
    val superProperties: Map<String, Any?>? = null,
    val targetProviders: Set<AnalyticsProviderType>? = null
) {

    //region Calls
    data class CallSuccessful(
        val callDuration: Int,
        val callCost: Double,
        val callCountry: String?,
        val sipCallId: String?,
        val calleeNumber: String?,
        val callCostPerMinute: Double,
        val callCurrency: String?,
        val callStartFee: Double,
        val callFreeSeconds: Int,
        val callType: CallType
    ) : AnalyticsEvent(
        category = AnalyticsCategory.MAIN,
        name = "call_successful",
        properties = mapOf(
            "call_duration" to callDuration,
            "call_cost" to callCost,
            "call_country" to callCountry,
            "sip_call_id" to sipCallId,
            "callee_number" to calleeNumber,
            "call_cost_per_minute" to callCostPerMinute,
            "call_currency" to callCurrency,
            "call_start_fee" to callStartFee,
            "call_free_seconds" to callFreeSeconds,
            "call_type" to callType.analyticsValue
        )
    )

    /**
     * The number is sent under "called_number" here but under "callee_number" in CallSuccessful,
     * so a query on one key misses the other event.
     */
    data class CallUnsuccessful(
        val sipCallId: String?,
        val calleeNumber: String,
        val errorCode: String,
        val errorMessage: String,
        val userId: String,
        val callType: CallType,
        val callCountry: String? = null
    ) : AnalyticsEvent(
        category = AnalyticsCategory.MAIN,
        name = "call_unsuccessful",
        properties = mapOf(
            "sip_call_id" to sipCallId,
            "called_number" to calleeNumber,
            "call_error_code" to errorCode,
            "call_error_message" to errorMessage,
            "user_id" to userId,
            "call_country" to callCountry,
            "call_type" to callType.analyticsValue
        )
    )
    //endregion

    //region Click Engagement
    data object ClickAccountInbox : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        name = "click_account_inbox",
        targetProviders = setOf(AnalyticsProviderType.INTERCOM)
    )

    data object ClickAccountSupport : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        name = "click_account_support",
        targetProviders = setOf(AnalyticsProviderType.INTERCOM)
    )

    /**
     * The name keeps the upper-case "CTA", unlike the other all-lower-case names.
     */
    data object ClickChangeLanguageCTAButton : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        name = "click_change_language_CTA_button"
    )

    data object ClickContactDetailScreenContact : AnalyticsEvent(
        category = AnalyticsCategory.REGISTRATION,
        name = "click_contact_detail_screen_contact"
    )

    data object ClickContactsFavouritesSection : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        name = "click_contacts_favourites_section",
        targetProviders = setOf(AnalyticsProviderType.INTERCOM)
    )

    /**
     * This is the only event here restricted to MIXPANEL; the other restricted ones list only
     * INTERCOM.
     */
    data object ClickContactsScreenContactSection : AnalyticsEvent(
        category = AnalyticsCategory.REGISTRATION,
        name = "click_contacts_screen_contact_section",
        targetProviders = setOf(AnalyticsProviderType.MIXPANEL)
    )

    /**
     * The event name does not follow the class name's word order; search for the string, not the
     * class name.
     */
    data object ClickHomepageBonusMinutesCampaign : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        name = "click_minutes_campaign_homepage_card",
        targetProviders = setOf(AnalyticsProviderType.INTERCOM)
    )

    data object ClickHomepageBringAFriend : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        name = "click_homepage_bring_a_friend",
        targetProviders = setOf(AnalyticsProviderType.INTERCOM)
    )
    //endregion

}
