package com.norvoza.shared.analytics

/**
 * Each event is a data object, so there is a single instance per event, and equality and toString
 * come from the object's type. Properties default to an empty map, and none of the events here set
 * any.
 */
sealed class AnalyticsEvent(
    open val category: AnalyticsCategory,
    open val name: String,
    open val properties: Map<String, Any> = emptyMap(),
    // Events that name no providers go to every provider
    open val providers: Set<AnalyticsProviderType> = AnalyticsProviderType.entries.toSet()
) {
    /*********************************************** HOME_PAGE ***************************************************/
    data object ClickHomepageInbox : AnalyticsEvent(
        name = "click_homepage_inbox",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        providers = setOf(AnalyticsProviderType.INTERCOM)
    )

    /**
     * No providers are named here, so this event goes to every AnalyticsProviderType, not only to
     * Intercom like the homepage events around it. Adding a new provider type also adds it here.
     */
    data object ClickHomepageNewsSection : AnalyticsEvent(
        name = "Homepage_news_section_click",
        category = AnalyticsCategory.USER_ENGAGEMENT
    )

    data object ClickHomepageSupport : AnalyticsEvent(
        name = "click_homepage_support",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        providers = setOf(AnalyticsProviderType.INTERCOM)
    )

    data object ClickHomepageRecents : AnalyticsEvent(
        name = "click_homepage_recents",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        providers = setOf(AnalyticsProviderType.INTERCOM)
    )

    data object ClickHomepageRecentHomescreen : AnalyticsEvent(
        name = "click_homepage_recent_homescreen",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        providers = setOf(AnalyticsProviderType.INTERCOM)
    )

    data object ClickHomepageFrequents : AnalyticsEvent(
        name = "click_homepage_frequents",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        providers = setOf(AnalyticsProviderType.INTERCOM)
    )

    data object ClickHomepageFrequentsCard : AnalyticsEvent(
        name = "click_homepage_frequents_card",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        providers = setOf(AnalyticsProviderType.INTERCOM)
    )

    data object ClickHomepageCredits : AnalyticsEvent(
        name = "click_homepage_credits",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        providers = setOf(AnalyticsProviderType.INTERCOM)
    )

    data object ClickHomepageCallPrompt : AnalyticsEvent(
        name = "click_homepage_call_prompt",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        providers = setOf(AnalyticsProviderType.INTERCOM)
    )

    data object ClickHomepageBuyCredits : AnalyticsEvent(
        name = "click_homepage_buy_credits",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        providers = setOf(AnalyticsProviderType.INTERCOM)
    )

    data object ClickHomepageBuyCreditsSmall : AnalyticsEvent(
        name = "click_homepage_buy_credits_small",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        providers = setOf(AnalyticsProviderType.INTERCOM)
    )

    data object ClickHomepageBuyCreditsLarge : AnalyticsEvent(
        name = "click_homepage_buy_credits_large",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        providers = setOf(AnalyticsProviderType.INTERCOM)
    )

    data object ClickHomepageShareCredits : AnalyticsEvent(
        name = "click_homepage_share_credits",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        providers = setOf(AnalyticsProviderType.INTERCOM)
    )

    data object ClickHomepageCallingRates : AnalyticsEvent(
        name = "click_homepage_calling_rates",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        providers = setOf(AnalyticsProviderType.INTERCOM)
    )

    data object ClickHomepageFreeCall : AnalyticsEvent(
        name = "click_homepage_free_call",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        providers = setOf(AnalyticsProviderType.INTERCOM)
    )

    data object ClickHomepageRedeemVoucher : AnalyticsEvent(
        name = "click_homepage_redeem_voucher",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        providers = setOf(AnalyticsProviderType.INTERCOM)
    )

    data object ClickHomepageReferralBringFriend : AnalyticsEvent(
        name = "click_homepage_referral_bring_friend",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        providers = setOf(AnalyticsProviderType.INTERCOM)
    )

    data object ClickHomepageReferralRewards : AnalyticsEvent(
        name = "click_homepage_referral_rewards",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        providers = setOf(AnalyticsProviderType.INTERCOM)
    )

    /**
     * The sent name is shorter than the object name ("smart_int_call_card"), so search by this
     * string, not by the class name.
     */
    data object ClickHomepageInternationalSmartCall : AnalyticsEvent(
        name = "click_homepage_smart_int_call_card",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        providers = setOf(AnalyticsProviderType.INTERCOM)
    )

    /**
     * Providers receive only the name string, and this one does not follow the click_homepage_
     * pattern. Renaming the object leaves the sent name unchanged, but editing the string changes
     * the event that providers see.
     */
    data object ClickHomepageSmartCall : AnalyticsEvent(
        name = "pstn_homepage_card_clicked",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        providers = setOf(AnalyticsProviderType.INTERCOM)
    )

    /**
     * This event is sent only to Mixpanel and is filed under REGISTRATION, so it is grouped apart
     * from the homepage clicks.
     */
    data object ClickKeypadScreenCallButton : AnalyticsEvent(
        name = "click_keypad_screen_call_button",
        category = AnalyticsCategory.REGISTRATION,
        providers = setOf(AnalyticsProviderType.MIXPANEL)
    )
}
