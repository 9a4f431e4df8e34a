package com.norvoza.shared.analytics

/**
 * Sealed, so a `when` over events can be exhaustive. Events that set no properties, success or
 * allowedProviders leave them null, and party is FIRST unless overridden.
 */
public sealed class AnalyticsEvent(
    public open val category: AnalyticsCategory,
    public open val event: String,
    public open val properties: Map<String, Any?>? = null,
    public open val party: EventParty = EventParty.FIRST,
    public open val success: Boolean? = null,
    public open val allowedProviders: Set<AnalyticsProviderType>? = null
) {

    // region user-engagement events

    public data class SmartCallEnabled(val value: Boolean, val contextType: PstnContextType) : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        event = "pstn_setting_toggled",
        properties = mapOf("enabled" to value, "context" to contextType.value),
        allowedProviders = setOf(AnalyticsProviderType.INTERCOM)
    )

    /**
     * Has no parameters, so properties stays null rather than an empty map. allowedProviders
     * limits it to INTERCOM, like the other smart-call events.
     */
    public data object SmartCallExplanationContinueClicked : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        event = "pstn_explanation_continue_clicked",
        allowedProviders = setOf(AnalyticsProviderType.INTERCOM)
    )

    public data object SmartCallExplanationShown : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        event = "pstn_explanation_shown",
        allowedProviders = setOf(AnalyticsProviderType.INTERCOM)
    )

    public data object SmartCallIntroEnableClicked : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        event = "pstn_intro_enable_clicked",
        allowedProviders = setOf(AnalyticsProviderType.INTERCOM)
    )

    public data object SmartCallIntroGoToSettingsClicked : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        event = "pstn_intro_settings_clicked",
        allowedProviders = setOf(AnalyticsProviderType.INTERCOM)
    )

    // endregion

    // region registration events

    public data object TelephoneNumberVerified : AnalyticsEvent(
        category = AnalyticsCategory.REGISTRATION,
        event = "telephone_number_verified",
    )

    // endregion

    // region payment events

    public data class VoucherRedeemed(
        val voucherCode: String?,
        val voucherProvider: String?,
        val currency: String?,
        val revenue: Double?
    ) : AnalyticsEvent(
        category = AnalyticsCategory.PAYMENT,
        event = "voucher_redeemed",
        properties = mapOf(
            "voucher_code" to voucherCode,
            "voucher_provider" to voucherProvider,
            "currency" to currency,
            "revenue" to revenue
        )
    )

    /**
     * Uses the same four property keys as VoucherRedeemed, so success and failure carry matching
     * fields. Null arguments stay in the map as keys with null values rather than being dropped.
     */
    public data class VoucherRedemptionFailed(
        val voucherCode: String?,
        val voucherProvider: String?,
        val currency: String?,
        val revenue: Double?
    ) : AnalyticsEvent(
        category = AnalyticsCategory.PAYMENT,
        event = "voucher_redemption_failed",
        properties = mapOf(
            "voucher_code" to voucherCode,
            "voucher_provider" to voucherProvider,
            "currency" to currency,
            "revenue" to revenue
        )
    )

    // endregion

    // region mp-exclusive events user feature events

    public data class UserFavouritesCount(
        val count: Int
    ) : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        event = "user_favourites_count",
        properties = mapOf("favourites_count" to count),
        allowedProviders = setOf(AnalyticsProviderType.MIXPANEL)
    )

    /**
     * The type string is stored verbatim under "favourites_type". Like UserFavouritesCount, it is
     * limited to MIXPANEL only.
     */
    public data class UserFavouritesType(
        val type: String
    ) : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        event = "user_favourites_type",
        properties = mapOf("favourites_type" to type),
        allowedProviders = setOf(AnalyticsProviderType.MIXPANEL)
    )

    // endregion

}
