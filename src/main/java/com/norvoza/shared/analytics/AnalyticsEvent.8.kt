package com.norvoza.shared.analytics

/**
 * Each subclass fixes its own category and name. eventLevelBlacklist lists provider types to leave
 * out, and null means none are excluded.
 */
sealed class AnalyticsEvent(
    val category: AnalyticsCategory,
    name: String,
    params: Map<String, Any?>? = null,
    userId: String? = null,
    eventType: AnalyticsEventType? = null,
    open val eventLevelBlacklist: Set<AnalyticsProviderType>? = null
) {

    data object PstnNativeDialerRedirected :
        AnalyticsEvent(
            category = AnalyticsCategory.USER_ENGAGEMENT,
            name = "pstn_native_dialer_redirected",
            eventLevelBlacklist = setOf(AnalyticsProviderType.INTERCOM)
        )

    data object ReinstallLogin :
        AnalyticsEvent(
            category = AnalyticsCategory.REGISTRATION,
            name = "reinstall_login"
        )

    data object SelectedIAP :
        AnalyticsEvent(
            category = AnalyticsCategory.PAYMENT,
            name = "selected_iap"
        )

    data object SelectedOnlinePayment :
        AnalyticsEvent(
            category = AnalyticsCategory.PAYMENT,
            name = "selected_online_payment"
        )

    data object Registration :
        AnalyticsEvent(
            category = AnalyticsCategory.REGISTRATION,
            name = "registration"
        )

    data object ReviewDialogTriggered :
        AnalyticsEvent(
            category = AnalyticsCategory.MAIN,
            name = "review_dialog_triggered"
        )

    /**
     * The event name is the screen name itself, so each screen becomes a distinct event. The
     * override keeps the block list non-null and defaults it to empty.
     */
    data class ScreenViewed(
        val screenName: String,
        val params: Map<String, Any> = emptyMap(),
        override val eventLevelBlacklist: Set<AnalyticsProviderType> = emptySet()
    ) : AnalyticsEvent(
        category = AnalyticsCategory.MAIN,
        name = screenName,
        params = params,
        eventType = AnalyticsEventType.ScreenViewed,
        eventLevelBlacklist = eventLevelBlacklist
    )

    /**
     * Sent as a user property whose single param key repeats the event name. Firebase and
     * AppsFlyer are left out.
     */
    data class SmartCall(
        val userId: String,
        val smartCallEnabled: Boolean
    ) : AnalyticsEvent(
        category = AnalyticsCategory.MAIN,
        name = "pstn_enabled",
        params = mapOf("pstn_enabled" to smartCallEnabled),
        userId = userId,
        eventType = AnalyticsEventType.UserProperty,
        eventLevelBlacklist = setOf(
            AnalyticsProviderType.FIREBASE,
            AnalyticsProviderType.APPSFLYER
        )
    )

    /**
     * The whole properties map is passed through as params unchanged.
     */
    data class RemoteConfigProperties(
        val properties: Map<String, Any>
    ) : AnalyticsEvent(
        category = AnalyticsCategory.MAIN,
        name = "remote_config_updated",
        params = properties,
        eventType = AnalyticsEventType.UserProperty,
        eventLevelBlacklist = setOf(
            AnalyticsProviderType.FIREBASE,
            AnalyticsProviderType.APPSFLYER
        )
    )

    /**
     * Only contextType.value is sent, under the "context" key.
     */
    data class SmartCallConfirmEnableLaterClicked(
        val contextType: PstnContextType
    ) : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        name = "pstn_enable_later_clicked",
        params = mapOf(
            "context" to contextType.value
        ),
        eventLevelBlacklist = setOf(AnalyticsProviderType.INTERCOM)
    )

    /**
     * Optional fields that are absent stay in the map as null values rather than being dropped.
     * For example, a purchase with no promo code still carries "promocode" to null. currencySymbol
     * is sent under the "currency" key.
     */
    data class Purchase(
        val reference: String?,
        val currencySymbol: String,
        val amount: Double?,
        val bonusPercentage: Int? = null,
        val bonusCredits: Double? = null,
        val promoCode: String? = null,
        val orderId: String? = null
    ) : AnalyticsEvent(
        category = AnalyticsCategory.PAYMENT,
        name = "purchase",
        params = mapOf(
            "item_name" to reference,
            "value" to amount,
            "currency" to currencySymbol,
            "bonus_percentage" to bonusPercentage,
            "bonus_credits" to bonusCredits,
            "promocode" to promoCode,
            "order_id" to orderId
        )
    )
}
