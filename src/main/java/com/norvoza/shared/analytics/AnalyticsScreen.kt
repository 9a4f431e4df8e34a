/*
 * Defines the fixed set of screens reported to analytics, each carrying the event name to send, a
 * category and a set of provider types. Each screen is a singleton data object, except
 * JsMethodScreen, which is created per call with a name supplied at runtime. Because the class is
 * sealed, a `when` over AnalyticsScreen can be exhaustive. Callers read the three constructor
 * properties and never build screens other than these.
 */
package com.norvoza.shared.analytics

/**
 * Category defaults to MAIN and eventBlacklist to an empty set, so a screen that names neither,
 * like HOME, gets MAIN and no provider entries.
 */
sealed class AnalyticsScreen(
    val name: String,
    val category: AnalyticsCategory = AnalyticsCategory.MAIN,
    val eventBlacklist: Set<AnalyticsProviderType> = emptySet(),
) {
    /**
     * A data object's toString gives the Kotlin object name, such as RATES, not this name
     * property, so event text must be read from name.
     */
    data object RATES : AnalyticsScreen(
        name = "viewed_rates_screen",
        category = AnalyticsCategory.MAIN,
    )

    /**
     * Five objects list MIXPANEL in eventBlacklist: CALL, CALL_SUMMARY, KEYPAD, HOMEPAGE and
     * CONTACTS. Every one of them is in the MAIN category.
     */
    data object CALL : AnalyticsScreen(
        name = "viewed_call_screen",
        category = AnalyticsCategory.MAIN,
        eventBlacklist = setOf(AnalyticsProviderType.MIXPANEL),
    )

    data object CALL_SUMMARY : AnalyticsScreen(
        name = "viewed_call_summary_screen",
        category = AnalyticsCategory.MAIN,
        eventBlacklist = setOf(AnalyticsProviderType.MIXPANEL),
    )

    data object KEYPAD : AnalyticsScreen(
        name = "viewed_keypad_screen",
        category = AnalyticsCategory.MAIN,
        eventBlacklist = setOf(AnalyticsProviderType.MIXPANEL),
    )

    data object HOMEPAGE : AnalyticsScreen(
        name = "viewed_homepage_screen",
        category = AnalyticsCategory.MAIN,
        eventBlacklist = setOf(AnalyticsProviderType.MIXPANEL),
    )

    /**
     * The name here is the bare word "registration" and does not follow the "viewed_..._screen"
     * pattern that most other objects use.
     */
    data object REGISTRATION : AnalyticsScreen(
        name = "registration",
        category = AnalyticsCategory.REGISTRATION,
    )

    /**
     * PROMO_CODE and LOGIN are the only two objects that list INTERCOM. Both are in the
     * REGISTRATION category.
     */
    data object PROMO_CODE : AnalyticsScreen(
        name = "viewed_promocode_field",
        category = AnalyticsCategory.REGISTRATION,
        eventBlacklist = setOf(AnalyticsProviderType.INTERCOM),
    )

    data object LOGIN : AnalyticsScreen(
        name = "viewed_login_screen",
        category = AnalyticsCategory.REGISTRATION,
        eventBlacklist = setOf(AnalyticsProviderType.INTERCOM),
    )

    data object CONTACTS : AnalyticsScreen(
        name = "viewed_contacts_screen",
        category = AnalyticsCategory.MAIN,
        eventBlacklist = setOf(AnalyticsProviderType.MIXPANEL),
    )

    data object RECENTS : AnalyticsScreen(
        name = "viewed_recents_screen",
        category = AnalyticsCategory.MAIN
    )

    data object MESSAGES : AnalyticsScreen(
        name = "viewed_messages_screen",
        category = AnalyticsCategory.MAIN
    )

    data object BUY_CREDITS : AnalyticsScreen(
        name = "viewed_buy_credits_screen",
        category = AnalyticsCategory.MAIN
    )

    data object SHARE_CREDITS : AnalyticsScreen(
        name = "viewed_share_credits_screen",
        category = AnalyticsCategory.MAIN
    )

    data object REDEEM_VOUCHER : AnalyticsScreen(
        name = "viewed_redeem_voucher_screen",
        category = AnalyticsCategory.MAIN
    )

    data object BRING_A_FRIEND : AnalyticsScreen(
        name = "viewed_bring_a_friend_screen",
        category = AnalyticsCategory.MAIN
    )

    data object REFERRAL : AnalyticsScreen(
        name = "viewed_referral_account_screen",
        category = AnalyticsCategory.MAIN
    )

    data object SUPPORT : AnalyticsScreen(
        name = "viewed_support_screen",
        category = AnalyticsCategory.MAIN
    )

    /**
     * The only screen placed in the PAYMENT category.
     */
    data object SELECT_PAYMENT_METHOD : AnalyticsScreen(
        name = "viewed_select_payment_method_screen",
        category = AnalyticsCategory.PAYMENT
    )

    data object SELECT_ANDROID_PURCHASE_METHOD : AnalyticsScreen(
        name = "viewed_select_android_purchase_method",
        category = AnalyticsCategory.MAIN
    )

    data object SETTINGS : AnalyticsScreen(
        name = "viewed_call_settings_screen",
        category = AnalyticsCategory.MAIN
    )

    data object CONTACT_DETAILS : AnalyticsScreen(
        name = "viewed_contact_details_screen",
        category = AnalyticsCategory.MAIN
    )

    data object LANGUAGE_SELECTOR : AnalyticsScreen(
        name = "viewed_language_selector_screen",
        category = AnalyticsCategory.MAIN
    )

    /**
     * Unlike the objects, each instance takes its event name from screenName, which is passed
     * straight to name with no prefix or check. As a data class, two instances built with the same
     * screenName are equal.
     */
    data class JsMethodScreen(val screenName: String) : AnalyticsScreen(
        name = screenName,
        category = AnalyticsCategory.MAIN
    )

    data object SMART_CALL_INTRO : AnalyticsScreen(
        name = "pstn_intro_screen_viewed",
        category = AnalyticsCategory.MAIN
    )

    data object ONBOARDING_CONSENT_MODE : AnalyticsScreen(
        name = "viewed_onboarding_consent_mode_screen",
        category = AnalyticsCategory.MAIN
    )

    /**
     * Omits category, so it falls back to the MAIN default.
     */
    data object HOME : AnalyticsScreen(
        name = "home"
    )

    data object ACCOUNT : AnalyticsScreen(
        name = "viewed_account_screen",
        category = AnalyticsCategory.MAIN
    )

    data object MARKETPLACE_CONTACT_SELECTOR : AnalyticsScreen(
        name = "marketplace_contact_selector_screen_view",
        category = AnalyticsCategory.MAIN
    )

    data object MARKETPLACE_ENTER_PHONE_NUMBER : AnalyticsScreen(
        name = "marketplace_enter_phone_number_screen_view",
        category = AnalyticsCategory.MAIN
    )

    /**
     * The three marketplace screens end their names in "screen_view" rather than starting them
     * with "viewed_".
     */
    data object MARKETPLACE_SHOP360_SCREEN_VIEW : AnalyticsScreen(
        name = "marketplace_shop360_screen_view",
        category = AnalyticsCategory.MAIN
    )
}
