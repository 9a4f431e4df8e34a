package com.norvoza.shared.analytics

/**
 * Each event fixes its category and reported name here. Events that omit providers fall back to
 * the constructor default.
 */
sealed class AnalyticsEvent {
    private val category: AnalyticsCategory

    data object IncorrectPhoneNumberDialogShown : AnalyticsEvent(AnalyticsCategory.REGISTRATION, "incorrect_phone_number_dialog_shown")

    /**
     * Absent values stay in params as null entries rather than being dropped. This event goes to
     * Firebase only.
     */
    data class InAppPurchase(
        val revenue: Double?,
        val currency: String?,
        val orderId: String?,
    ) : AnalyticsEvent(
            category = AnalyticsCategory.PAYMENT,
            name = "in_app_purchase",
            params =
                mapOf(
                    "revenue" to revenue,
                    "currency" to currency,
                    "order_id" to orderId,
                ),
            providers = setOf(AnalyticsProviderType.FIREBASE),
        )

    /**
     * A null reference is still sent, as a null "reference" entry.
     */
    data class InAppPurchaseError(
        val reference: String?,
    ) : AnalyticsEvent(
            category = AnalyticsCategory.PAYMENT,
            name = "in_app_purchase_error",
            params = mapOf("reference" to reference),
        )

    /**
     * Unlike the other payment events, both fields are required and the event reaches all three
     * listed providers.
     */
    data class InAppPurchaseUpdate(
        val reference: String,
        val status: String,
    ) : AnalyticsEvent(
            category = AnalyticsCategory.PAYMENT,
            name = "in_app_purchase_update",
            params =
                mapOf(
                    "reference" to reference,
                    "status" to status,
                ),
            providers =
                setOf(
                    AnalyticsProviderType.FIREBASE,
                    AnalyticsProviderType.MIXPANEL,
                    AnalyticsProviderType.APPSFLYER,
                ),
        )

    data class InAppPurchaseCancelled(
        val reference: String?,
    ) : AnalyticsEvent(
            category = AnalyticsCategory.PAYMENT,
            name = "in_app_purchase_cancelled",
            params = mapOf("reference" to reference),
        )

    data object MarketplaceShop360ScreenView : AnalyticsEvent(AnalyticsCategory.USER_ENGAGEMENT, "marketplace_shop360_screen_view")
    data object MarketplaceContactSelectorScreenView :
        AnalyticsEvent(AnalyticsCategory.USER_ENGAGEMENT, "marketplace_contact_selector_screen_view")

    /**
     * Sent to Intercom only.
     */
    data object MarketplaceEnterPhoneNumberScreenView : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        name = "marketplace_enter_phone_number_screen_view",
        providers = setOf(AnalyticsProviderType.INTERCOM),
    )

    data object MarketplaceMultipleNumberSelectionDialogView : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        name = "marketplace_multiple_number_selection_dialog_view",
        providers = setOf(AnalyticsProviderType.INTERCOM),
    )

    /**
     * The reported name does not follow the type name. Renaming the type leaves the reported
     * string unchanged.
     */
    data object MarketplaceEnterPhoneNumberButtonClick :
        AnalyticsEvent(AnalyticsCategory.USER_ENGAGEMENT, "int_smart_call_phone_settings_button_click")

    /**
     * Reported under the key "country", not "countryCode".
     */
    data class MarketplacePhoneNumberSelected(
        val countryCode: String,
    ) : AnalyticsEvent(
            category = AnalyticsCategory.USER_ENGAGEMENT,
            name = "marketplace_phone_number_selected",
            params = mapOf("country" to countryCode),
        )

    /**
     * Name and params pass through unchanged, always under the MAIN category.
     */
    data class JsMethodEvent(
        val name: String,
        val params: Map<String, Any>,
    ) : AnalyticsEvent(AnalyticsCategory.MAIN, name, params)

    // Sent as a user property rather than a regular event.
    data class MostCalledCountry(
        val userId: String,
        val mostCalledCountry: String,
    ) : AnalyticsEvent(
        AnalyticsCategory.MAIN,
        "most_called_device_international_country",
        mapOf("most_called_device_international_country" to mostCalledCountry),
        userId,
        AnalyticsEventType.UserProperty,
        setOf(AnalyticsProviderType.FIREBASE, AnalyticsProviderType.APPSFLYER),
    )


}
