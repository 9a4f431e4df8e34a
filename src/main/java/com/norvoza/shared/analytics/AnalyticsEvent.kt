/*
 * Defines the analytics events the app can emit as subtypes of one sealed base. Each subtype fixes
 * a category, an event name, a parameter map, an optional user identifier, an event type and a
 * per-event provider blacklist. Objects stand for events with no data. Data classes copy their
 * fields into the parameter map under snake_case keys when they are built. shouldSendTo decides
 * routing for each provider: a non-empty event-level blacklist decides alone, and otherwise the
 * category's blacklist from AnalyticsBlacklistRegistry applies. The private onlyTo helper turns a
 * list of wanted providers into a blacklist of every other provider.
 */
package com.norvoza.shared.analytics

import com.norvoza.shared.domain.pstn.model.PstnRoamingCallType

/**
 * Base of all events. Its properties are set once, by each subtype's superclass call. Parameter
 * values may be null because many subtypes pass nullable fields straight through. An empty
 * eventLevelBlacklist means the category decides routing. The property is open so ScreenViewed can
 * expose it as its own constructor property. Subtypes are data classes or data objects, so
 * equality and hashCode come only from each subtype's own primary-constructor properties, never
 * from these base properties.
 */
sealed class AnalyticsEvent(
    val category: AnalyticsCategory,
    val eventName: String,
    val parameters: Map<String, Any?> = emptyMap(),
    val userIdentifier: String? = null,
    val eventType: AnalyticsEventType = AnalyticsEventType.BasicEvent,
    open val eventLevelBlacklist: Set<AnalyticsProviderType> = emptySet()
) {
    // Main
    data object ATTAllowed :
        AnalyticsEvent(AnalyticsCategory.MAIN, "att_allowed")

    /**
     * Pairs with ATTAllowed above. Both are bare MAIN events with no parameters, no identifier and
     * an empty blacklist, so the MAIN category blacklist alone decides where they go.
     */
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

    /**
     * Both versions are non-null strings, so both keys are always present. Nothing here checks
     * that the two values differ.
     */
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
     * Same shape as AnonymousCalling: a UserProperty with the user id as identifier, whose single
     * parameter key equals the event name. This is a literal set, not onlyTo, so it removes
     * FIREBASE and APPSFLYER and the event goes to every other provider.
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
     * amount is a String passed as-is, so any currency sign or decimal formatting is whatever the
     * caller built. The X in the event name is literal text and is not replaced by the amount. The
     * non-empty blacklist excludes INTERCOM and APPSFLYER and overrides the USER_ENGAGEMENT
     * category blacklist.
     */
    data class BuyCreditsButtonClick(
        val amount: String
    ) : AnalyticsEvent(
        AnalyticsCategory.USER_ENGAGEMENT,
        "buy_X_credits_button_click",
        mapOf("amount" to amount),
        eventLevelBlacklist = setOf(AnalyticsProviderType.INTERCOM, AnalyticsProviderType.APPSFLYER)
    )

    /**
     * The blacklist is empty, so routing follows the USER_ENGAGEMENT category blacklist from the
     * registry.
     */
    data class BuyCreditsSelectedCountry(
        val country: String
    ) : AnalyticsEvent(
        AnalyticsCategory.USER_ENGAGEMENT,
        "buy_credits_selected_country",
        mapOf("country" to country)
    )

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
        eventName = "call_successful",
        parameters = mapOf(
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
     * Unlike CallSuccessful, this event reports the callee under called_number rather than
     * callee_number, and adds user_id. callCountry defaults to null and is then sent as a null
     * value. In both call events, call_type comes from CallType.analyticsValue, not from the enum
     * name.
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
        eventName = "call_unsuccessful",
        parameters = mapOf(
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
        eventName = "click_account_inbox",
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    /**
     * onlyTo(INTERCOM) makes the blacklist every provider except INTERCOM. So this event reaches
     * INTERCOM alone, whatever the USER_ENGAGEMENT category blacklist holds.
     */
    data object ClickAccountSupport : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "click_account_support",
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    /**
     * No blacklist, so it goes to each provider that the USER_ENGAGEMENT category allows. The
     * event name mixes upper and lower case and is sent exactly as written.
     */
    data object ClickChangeLanguageCTAButton : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "click_change_language_CTA_button"
    )

    /**
     * Filed under REGISTRATION with an empty blacklist, so the REGISTRATION category's blacklist
     * decides its providers.
     */
    data object ClickContactDetailScreenContact : AnalyticsEvent(
        category = AnalyticsCategory.REGISTRATION,
        eventName = "click_contact_detail_screen_contact"
    )

    /**
     * Reaches INTERCOM only, like the other homepage and tab clicks built with onlyTo(INTERCOM).
     */
    data object ClickContactsFavouritesSection : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "click_contacts_favourites_section",
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    /**
     * onlyTo(MIXPANEL) makes this event reach MIXPANEL alone. Its REGISTRATION category plays no
     * part in routing because the event blacklist is non-empty.
     */
    data object ClickContactsScreenContactSection : AnalyticsEvent(
        category = AnalyticsCategory.REGISTRATION,
        eventName = "click_contacts_screen_contact_section",
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.MIXPANEL)
    )

    /**
     * The object name and the event name differ. Providers receive
     * click_minutes_campaign_homepage_card.
     */
    data object ClickHomepageBonusMinutesCampaign : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "click_minutes_campaign_homepage_card",
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    /**
     * Reaches INTERCOM only. The event name is the only thing that separates it from
     * ClickHomepageReferralBringFriend further down.
     */
    data object ClickHomepageBringAFriend : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "click_homepage_bring_a_friend",
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )
    //endregion
    /*********************************************** HOME_PAGE ***************************************************/
    data object ClickHomepageInbox : AnalyticsEvent(
        eventName = "click_homepage_inbox",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    /**
     * The event name starts with a capital H and puts the words in a different order from the
     * other homepage clicks, and it is sent exactly as written. With no blacklist, the
     * USER_ENGAGEMENT category decides its providers.
     */
    data object ClickHomepageNewsSection : AnalyticsEvent(
        eventName = "Homepage_news_section_click",
        category = AnalyticsCategory.USER_ENGAGEMENT
    )

    /**
     * Reaches INTERCOM only, like ClickAccountSupport.
     */
    data object ClickHomepageSupport : AnalyticsEvent(
        eventName = "click_homepage_support",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    /**
     * Reaches INTERCOM only.
     */
    data object ClickHomepageRecents : AnalyticsEvent(
        eventName = "click_homepage_recents",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    /**
     * Separate from ClickHomepageRecents. The two event names differ only by the _homescreen
     * suffix, so they reach INTERCOM as two different events.
     */
    data object ClickHomepageRecentHomescreen : AnalyticsEvent(
        eventName = "click_homepage_recent_homescreen",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    /**
     * Reaches INTERCOM only. The _card variant below is a separate event.
     */
    data object ClickHomepageFrequents : AnalyticsEvent(
        eventName = "click_homepage_frequents",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    data object ClickHomepageFrequentsCard : AnalyticsEvent(
        eventName = "click_homepage_frequents_card",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    /**
     * Reaches INTERCOM only.
     */
    data object ClickHomepageCredits : AnalyticsEvent(
        eventName = "click_homepage_credits",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    data object ClickHomepageCallPrompt : AnalyticsEvent(
        eventName = "click_homepage_call_prompt",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    /**
     * The base buy-credits click. The small and large variants below are separate events, and each
     * of the three reaches INTERCOM only.
     */
    data object ClickHomepageBuyCredits : AnalyticsEvent(
        eventName = "click_homepage_buy_credits",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    data object ClickHomepageBuyCreditsSmall : AnalyticsEvent(
        eventName = "click_homepage_buy_credits_small",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    data object ClickHomepageBuyCreditsLarge : AnalyticsEvent(
        eventName = "click_homepage_buy_credits_large",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    /**
     * Reaches INTERCOM only.
     */
    data object ClickHomepageShareCredits : AnalyticsEvent(
        eventName = "click_homepage_share_credits",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    data object ClickHomepageCallingRates : AnalyticsEvent(
        eventName = "click_homepage_calling_rates",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    data object ClickHomepageFreeCall : AnalyticsEvent(
        eventName = "click_homepage_free_call",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    /**
     * Reaches INTERCOM only.
     */
    data object ClickHomepageRedeemVoucher : AnalyticsEvent(
        eventName = "click_homepage_redeem_voucher",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    data object ClickHomepageReferralBringFriend : AnalyticsEvent(
        eventName = "click_homepage_referral_bring_friend",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    /**
     * Reaches INTERCOM only.
     */
    data object ClickHomepageReferralRewards : AnalyticsEvent(
        eventName = "click_homepage_referral_rewards",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    /**
     * The event name uses the shortened smart_int_call_card form instead of the object name.
     */
    data object ClickHomepageInternationalSmartCall : AnalyticsEvent(
        eventName = "click_homepage_smart_int_call_card",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    /**
     * Sent as pstn_homepage_card_clicked. The smart-call objects in this file map to pstn_ event
     * names.
     */
    data object ClickHomepageSmartCall : AnalyticsEvent(
        eventName = "pstn_homepage_card_clicked",
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    /**
     * A REGISTRATION event that reaches MIXPANEL only, the same routing as
     * ClickContactsScreenContactSection.
     */
    data object ClickKeypadScreenCallButton : AnalyticsEvent(
        eventName = "click_keypad_screen_call_button",
        category = AnalyticsCategory.REGISTRATION,
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.MIXPANEL)
    )
    /**
     * Unlike the other objects here, this one leaves the blacklist empty.
     */
    data object ClickMarketplaceHomepageCard : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "marketplace_homepage_card_click",
    )

    /**
     * The blacklist is empty, so routing follows the REGISTRATION category.
     */
    data object ClickRecentsScreenContact : AnalyticsEvent(
        category = AnalyticsCategory.REGISTRATION,
        eventName = "click_recents_screen_contact",
    )

    /**
     * Reaches INTERCOM only. It is a separate event from ClickRecentsScreenContact, which follows
     * its category blacklist.
     */
    data object ClickedRecentsScreenDeviceCall : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "clicked_recents_screen_device_call",
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM),
    )

    data object ClickTabAccount : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "click_tab_account",
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM),
    )

    /**
     * onlyTo with two providers removes both from the blacklist, so exactly INTERCOM and MIXPANEL
     * receive it. If the enum held only FIREBASE, APPSFLYER, INTERCOM and MIXPANEL, the blacklist
     * would be {FIREBASE, APPSFLYER}.
     */
    data object ClickTabContacts : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "click_tab_contacts",
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM, AnalyticsProviderType.MIXPANEL),
    )

    /**
     * Reaches INTERCOM only, unlike the contacts, keypad and recents tabs, which also reach
     * MIXPANEL.
     */
    data object ClickTabHomepage : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "click_tab_homepage",
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM),
    )

    /**
     * Reaches INTERCOM and MIXPANEL only.
     */
    data object ClickTabKeypad : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "click_tab_keypad",
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM, AnalyticsProviderType.MIXPANEL),
    )

    /**
     * Reaches INTERCOM and MIXPANEL only.
     */
    data object ClickTabRecents : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "click_tab_recents",
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM, AnalyticsProviderType.MIXPANEL),
    )

    /**
     * Records that the notification was sent. The Click event below covers the same notification
     * being tapped, and both reach INTERCOM only.
     */
    data object DeviceMissedCallPushNotificationSent : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "device_missed_call_push_notification_sent",
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM),
    )

    data object DeviceMissedCallPushNotificationClick : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "device_missed_call_push_notification_click",
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM),
    )

    /**
     * The matching Sent event appears further down as DevicePlacedCallPushNotificationSent.
     */
    data object DevicePlacedCallPushNotificationClick : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "device_placed_call_push_notification_click",
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM),
    )

    /**
     * Sends selectedCallType.value, not the enum name, under selected_call_type. Reaches INTERCOM
     * only.
     */
    data class ClickPstnRoamingDecision(
        val selectedCallType: PstnRoamingCallType
    ) : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "pstn_roaming_call_type_choice_made",
        parameters = mapOf(
            "selected_call_type" to selectedCallType.value
        ),
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    /**
     * All four values are nullable strings carried verbatim, so the two costs are not compared
     * here. The platform key is hard-coded to android. The blacklist is empty, so the PAYMENT
     * category decides routing.
     */
    data class CurrencyMismatch(
        val talk360Currency: String?,
        val talk360Cost: String?,
        val storeCurrency: String?,
        val storeCost: String?
    ) : AnalyticsEvent(
        category = AnalyticsCategory.PAYMENT,
        eventName = "currency_mismatch",
        parameters = mapOf(
            "talk360_currency" to talk360Currency,
            "talk360_cost" to talk360Cost,
            "store_currency" to storeCurrency,
            "store_cost" to storeCost,
            "platform" to "android"
        ),
    )

    /**
     * The supported-languages list becomes one string joined with comma-space, sent under
     * device_language_fallback. For example, [en, nl] gives "en, nl" and an empty list gives an
     * empty string. The type is UserProperty, but no userIdentifier is passed, so it stays null.
     * onlyTo with three providers leaves FIREBASE, APPSFLYER and INTERCOM as the only recipients.
     */
    data class DeviceLanguages(
        val deviceDefaultLanguage: String,
        val deviceSupportedLanguages: List<String>,
    ) : AnalyticsEvent(
        category = AnalyticsCategory.MAIN,
        eventName = "device_languages",
        parameters = mapOf(
            "device_language_default" to deviceDefaultLanguage,
            "device_language_fallback" to deviceSupportedLanguages.joinToString(separator = ", "),
        ),
        eventType = AnalyticsEventType.UserProperty,
        eventLevelBlacklist = onlyTo(
            AnalyticsProviderType.FIREBASE,
            AnalyticsProviderType.APPSFLYER,
            AnalyticsProviderType.INTERCOM,
        ),
    )
    /**
     * A positional superclass call that keeps the default BasicEvent type and empty blacklist, so
     * the PAYMENT category decides routing.
     */
    data class DidPayment(val didPayment: Boolean) : AnalyticsEvent(
        AnalyticsCategory.PAYMENT,
        "did_payment",
        mapOf("did_payment" to didPayment),
    )
    /**
     * Only this event limits delivery to Intercom. It passes no parameters, so the base
     * constructor's default parameters apply.
     */
    data object DevicePlacedCallPushNotificationSent : AnalyticsEvent(
        AnalyticsCategory.USER_ENGAGEMENT,
        "device_placed_call_push_notification_sent",
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM),
    )
    /**
     * amount is sent under revenue and currencySymbol under currency. The optional bonus and promo
     * fields default to null but still appear as keys, with null values.
     */
    data class FirstPurchase(
        val affiliation: String,
        val currencySymbol: String,
        val reference: String?,
        val amount: Double?,
        val bonusPercentage: Int? = null,
        val bonusCredits: Double? = null,
        val promoCode: String? = null,
    ) : AnalyticsEvent(
        AnalyticsCategory.PAYMENT,
        "first_purchase",
        mapOf(
            "affiliation" to affiliation,
            "currency" to currencySymbol,
            "reference" to reference,
            "revenue" to amount,
            "bonus_percentage" to bonusPercentage,
            "bonus_credits" to bonusCredits,
            "promocode" to promoCode,
        ),
    )
    /**
     * Same fields and keys as FirstPurchase; only the event name first_purchase_du differs. The
     * two maps are written out separately, so a key change in one is not carried over to the
     * other.
     */
    data class DuplicateFirstPurchase(
        val affiliation: String,
        val currencySymbol: String,
        val reference: String?,
        val amount: Double?,
        val bonusPercentage: Int? = null,
        val bonusCredits: Double? = null,
        val promoCode: String? = null,
    ) : AnalyticsEvent(
        AnalyticsCategory.PAYMENT,
        "first_purchase_du",
        mapOf(
            "affiliation" to affiliation,
            "currency" to currencySymbol,
            "reference" to reference,
            "revenue" to amount,
            "bonus_percentage" to bonusPercentage,
            "bonus_credits" to bonusCredits,
            "promocode" to promoCode,
        ),
    )
    /**
     * Same fields and keys as FirstVoucherRedeemed below, differing only in the _du event name.
     * Every value is nullable and may go out as null.
     */
    data class FirstVoucherRedeemedDu(
        val voucherCode: String?,
        val voucherProvider: String?,
        val currency: String?,
        val revenue: Double?,
    ) : AnalyticsEvent(
        AnalyticsCategory.PAYMENT,
        "first_voucher_redeemed_du",
        mapOf(
            "voucher_code" to voucherCode,
            "voucher_provider" to voucherProvider,
            "currency" to currency,
            "revenue" to revenue,
        ),
    )
    /**
     * Uses the same four keys as VoucherRedeemed. The blacklist is empty, so the PAYMENT category
     * decides routing.
     */
    data class FirstVoucherRedeemed(
        val voucherCode: String?,
        val voucherProvider: String?,
        val currency: String?,
        val revenue: Double?,
    ) : AnalyticsEvent(
        AnalyticsCategory.PAYMENT,
        "first_voucher_redeemed",
        mapOf(
            "voucher_code" to voucherCode,
            "voucher_provider" to voucherProvider,
            "currency" to currency,
            "revenue" to revenue,
        ),
    )

    /**
     * A bare REGISTRATION event with no parameters.
     */
    data object IncorrectPhoneNumberDialogShown : AnalyticsEvent(AnalyticsCategory.REGISTRATION, "incorrect_phone_number_dialog_shown")

    /**
     * onlyTo(FIREBASE) makes this reach FIREBASE alone. Purchase, by contrast, has an empty
     * blacklist and follows the PAYMENT category.
     */
    data class InAppPurchase(
        val revenue: Double?,
        val currency: String?,
        val orderId: String?,
    ) : AnalyticsEvent(
            category = AnalyticsCategory.PAYMENT,
            eventName = "in_app_purchase",
            parameters =
                mapOf(
                    "revenue" to revenue,
                    "currency" to currency,
                    "order_id" to orderId,
                ),
            eventLevelBlacklist = onlyTo(AnalyticsProviderType.FIREBASE),
        )

    /**
     * reference is nullable and may be sent as a null value. The PAYMENT category decides routing.
     */
    data class InAppPurchaseError(
        val reference: String?,
    ) : AnalyticsEvent(
            category = AnalyticsCategory.PAYMENT,
            eventName = "in_app_purchase_error",
            parameters = mapOf("reference" to reference),
        )

    /**
     * Reaches FIREBASE, MIXPANEL and APPSFLYER only. Both parameters are non-null here, unlike the
     * error and cancelled events, whose reference is nullable.
     */
    data class InAppPurchaseUpdate(
        val reference: String,
        val status: String,
    ) : AnalyticsEvent(
            category = AnalyticsCategory.PAYMENT,
            eventName = "in_app_purchase_update",
            parameters =
                mapOf(
                    "reference" to reference,
                    "status" to status,
                ),
            eventLevelBlacklist =
                onlyTo(
                    AnalyticsProviderType.FIREBASE,
                    AnalyticsProviderType.MIXPANEL,
                    AnalyticsProviderType.APPSFLYER,
                ),
        )

    /**
     * Same single nullable reference key as InAppPurchaseError, and also routed by the PAYMENT
     * category.
     */
    data class InAppPurchaseCancelled(
        val reference: String?,
    ) : AnalyticsEvent(
            category = AnalyticsCategory.PAYMENT,
            eventName = "in_app_purchase_cancelled",
            parameters = mapOf("reference" to reference),
        )

    /**
     * Positional superclass call with an empty blacklist, so the USER_ENGAGEMENT category decides
     * routing.
     */
    data object MarketplaceShop360ScreenView : AnalyticsEvent(AnalyticsCategory.USER_ENGAGEMENT, "marketplace_shop360_screen_view")
    data object MarketplaceContactSelectorScreenView :
        AnalyticsEvent(AnalyticsCategory.USER_ENGAGEMENT, "marketplace_contact_selector_screen_view")

    /**
     * Reaches INTERCOM only, as does the dialog-view event below.
     */
    data object MarketplaceEnterPhoneNumberScreenView : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "marketplace_enter_phone_number_screen_view",
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM),
    )

    data object MarketplaceMultipleNumberSelectionDialogView : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "marketplace_multiple_number_selection_dialog_view",
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM),
    )

    /**
     * The object name says marketplace, but providers only see the event name
     * int_smart_call_phone_settings_button_click.
     */
    data object MarketplaceEnterPhoneNumberButtonClick :
        AnalyticsEvent(AnalyticsCategory.USER_ENGAGEMENT, "int_smart_call_phone_settings_button_click")

    /**
     * countryCode is sent under the key country.
     */
    data class MarketplacePhoneNumberSelected(
        val countryCode: String,
    ) : AnalyticsEvent(
            category = AnalyticsCategory.USER_ENGAGEMENT,
            eventName = "marketplace_phone_number_selected",
            parameters = mapOf("country" to countryCode),
        )

    /**
     * Both the event name and the whole parameter map come from the caller at runtime, so nothing
     * here limits which names or keys go out. The map's values are non-null. Two instances are
     * equal when both name and params match.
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
    /**
     * Named category and eventName arguments are followed by a positional map in the parameters
     * slot, which Kotlin accepts because the map stays in its own position.
     */
    data class CallCenterContactsExchange(
        val callCenterCountry: String,
        val deeplinkUsed: Boolean,
    ) : AnalyticsEvent(
        category = AnalyticsCategory.VOIP,
        eventName = "call_center_contacts_exchange",
        mapOf(
            "call_center_country" to callCenterCountry,
            "deeplink_used" to deeplinkUsed,
        )
    )

    /**
     * INTERNAL category. A null country is kept as a null value under country.
     */
    data class PreferredCallCenterCountry(val country: String?) : AnalyticsEvent(
        category = AnalyticsCategory.INTERNAL,
        eventName = "preferred_call_center_country",
        parameters = mapOf("country" to country)
    )

    /**
     * Uses the calls_count key, the same key that DeviceContactCallHistoryDelta uses below under a
     * different event name.
     */
    data class CallHistoryContactsAdded(
        val callsCount: Int,
    ) : AnalyticsEvent(
        category = AnalyticsCategory.INTERNAL,
        eventName = "call_history_contacts_added",
        mapOf("calls_count" to callsCount)
    )

    /**
     * Sent as limit_reached, with the Boolean under is_internal_contact. The VOIP category decides
     * routing.
     */
    data class CallHistoryContactsLimitReached(
        val isInternalContact: Boolean, // false - in_app contact
    ) : AnalyticsEvent(
        category = AnalyticsCategory.VOIP,
        eventName = "limit_reached",
        mapOf("is_internal_contact" to isInternalContact)
    )

    data class AllContactsDisabledPermissions(
        val allContactsUpcomingUpdate: Boolean,
    ) : AnalyticsEvent(
        category = AnalyticsCategory.VOIP,
        eventName = "all_contacts_disabled",
        mapOf("all_contacts_upcoming_update" to allContactsUpcomingUpdate)
    )

    /**
     * contactsCount is nullable, and a null count is sent as a null value.
     */
    data class AllContactsAdded(
        val contactsCount: Int?,
    ) : AnalyticsEvent(
        category = AnalyticsCategory.VOIP,
        eventName = "all_contacts_added",
        mapOf("contacts_count" to contactsCount)
    )

    data class DeviceContactCallHistoryDelta(
        val callsCount: Int,
    ) : AnalyticsEvent(
        category = AnalyticsCategory.VOIP,
        eventName = "device_contact_call_history_delta",
        mapOf("calls_count" to callsCount)
    )

    /**
     * The key is selected_country, not country, and a null country stays null.
     */
    data class MostCommonSelectedCountry(val country: String?) : AnalyticsEvent(
        category = AnalyticsCategory.VOIP,
        eventName = "most_common_selected_country",
        mapOf("selected_country" to country)
    )

    /**
     * A non-null country under the key country, routed by the USER_ENGAGEMENT category.
     */
    data class MostPopularCountryDeviceContacts(val country: String) : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "most_popular_int_country_device_contacts",
        mapOf("country" to country),
    )

    /**
     * Sent as an Identity event, with userId as identifier (null by default). The consent flags go
     * out under _permissions keys; for example, hasNecessaryConsent is sent as
     * necessary_permissions. The countries list is joined with comma-space, and a null list
     * becomes an empty string: [NL, DE] gives "NL, DE". The other optional fields stay null.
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
        eventName = "permissions_state",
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
        userIdentifier = userId,
        eventType = AnalyticsEventType.Identity
    )

    /**
     * Repeats PermissionsState's two preferred-country keys and join rule under the event
     * user_preferred_destination, also as an Identity event. Any change to that encoding has to be
     * made in both places.
     */
    data class PreferredCalledCountriesList(
        val preferredCalledCountry: String? = null,
        val preferredCalledCountriesList: List<String>? = null,
        val userId: String? = null,
    ) : AnalyticsEvent(
        category = AnalyticsCategory.MAIN,
        eventName = "user_preferred_destination",
        mapOf(
            "preferred_called_country" to preferredCalledCountry,
            "preferred_called_countries_list" to preferredCalledCountriesList?.joinToString(", ").orEmpty(),
        ),
        userIdentifier = userId,
        eventType = AnalyticsEventType.Identity
    )

    /**
     * No parameters. The PAYMENT category blacklist decides routing, as it does for
     * PromoCodeInvalid.
     */
    data object PromoCodeValid : AnalyticsEvent(
        category = AnalyticsCategory.PAYMENT,
        eventName = "promocode_valid",
    )

    data object PromoCodeInvalid : AnalyticsEvent(
        category = AnalyticsCategory.PAYMENT,
        eventName = "promocode_invalid",
    )

    /**
     * A literal set, not onlyTo: it excludes INTERCOM and goes to every other provider. This is
     * the opposite of the onlyTo(INTERCOM) smart-call events.
     */
    data object PstnNativeDialerRedirected :
        AnalyticsEvent(
            category = AnalyticsCategory.USER_ENGAGEMENT,
            eventName = "pstn_native_dialer_redirected",
            eventLevelBlacklist = setOf(AnalyticsProviderType.INTERCOM)
        )

    /**
     * A bare REGISTRATION event with no parameters.
     */
    data object ReinstallLogin :
        AnalyticsEvent(
            category = AnalyticsCategory.REGISTRATION,
            eventName = "reinstall_login"
        )

    /**
     * SelectedIAP and SelectedOnlinePayment are bare PAYMENT events with empty blacklists.
     */
    data object SelectedIAP :
        AnalyticsEvent(
            category = AnalyticsCategory.PAYMENT,
            eventName = "selected_iap"
        )

    data object SelectedOnlinePayment :
        AnalyticsEvent(
            category = AnalyticsCategory.PAYMENT,
            eventName = "selected_online_payment"
        )

    /**
     * No parameters or identifier; the REGISTRATION category decides routing.
     */
    data object Registration :
        AnalyticsEvent(
            category = AnalyticsCategory.REGISTRATION,
            eventName = "registration"
        )

    /**
     * A bare MAIN event.
     */
    data object ReviewDialogTriggered :
        AnalyticsEvent(
            category = AnalyticsCategory.MAIN,
            eventName = "review_dialog_triggered"
        )

    /**
     * The screen name itself becomes the event name, so each screen is a distinct event, typed
     * ScreenViewed. eventLevelBlacklist is redeclared as an override constructor property, so
     * callers can set it per screen and it counts in equality. The same value is passed to the
     * base. The default empty set falls back to the MAIN category blacklist.
     */
    data class ScreenViewed(
        val screenName: String,
        val params: Map<String, Any> = emptyMap(),
        override val eventLevelBlacklist: Set<AnalyticsProviderType> = emptySet()
    ) : AnalyticsEvent(
        category = AnalyticsCategory.MAIN,
        eventName = screenName,
        parameters = params,
        eventType = AnalyticsEventType.ScreenViewed,
        eventLevelBlacklist = eventLevelBlacklist
    )

    /**
     * A UserProperty whose key matches its event name pstn_enabled, with userId as identifier. The
     * literal set excludes FIREBASE and APPSFLYER.
     */
    data class SmartCall(
        val userId: String,
        val smartCallEnabled: Boolean
    ) : AnalyticsEvent(
        category = AnalyticsCategory.MAIN,
        eventName = "pstn_enabled",
        parameters = mapOf("pstn_enabled" to smartCallEnabled),
        userIdentifier = userId,
        eventType = AnalyticsEventType.UserProperty,
        eventLevelBlacklist = setOf(
            AnalyticsProviderType.FIREBASE,
            AnalyticsProviderType.APPSFLYER
        )
    )

    /**
     * The caller's map becomes the parameters unchanged, so its keys go out as they are. The type
     * is UserProperty, but no userIdentifier is set. FIREBASE and APPSFLYER are excluded.
     */
    data class RemoteConfigProperties(
        val properties: Map<String, Any>
    ) : AnalyticsEvent(
        category = AnalyticsCategory.MAIN,
        eventName = "remote_config_updated",
        parameters = properties,
        eventType = AnalyticsEventType.UserProperty,
        eventLevelBlacklist = setOf(
            AnalyticsProviderType.FIREBASE,
            AnalyticsProviderType.APPSFLYER
        )
    )

    /**
     * Sends contextType.value under context. The literal set excludes INTERCOM only, so this goes
     * to every other provider.
     */
    data class SmartCallConfirmEnableLaterClicked(
        val contextType: PstnContextType
    ) : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "pstn_enable_later_clicked",
        parameters = mapOf(
            "context" to contextType.value
        ),
        eventLevelBlacklist = setOf(AnalyticsProviderType.INTERCOM)
    )

    /**
     * The keys differ from FirstPurchase: reference goes under item_name, amount under value, and
     * orderId is added. The blacklist is empty, so the PAYMENT category decides routing.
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
        eventName = "purchase",
        parameters = mapOf(
            "item_name" to reference,
            "value" to amount,
            "currency" to currencySymbol,
            "bonus_percentage" to bonusPercentage,
            "bonus_credits" to bonusCredits,
            "promocode" to promoCode,
            "order_id" to orderId
        )
    )

    // region user-engagement events

    data class SmartCallEnabled(val value: Boolean, val contextType: PstnContextType) : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "pstn_setting_toggled",
        parameters = mapOf("enabled" to value, "context" to contextType.value),
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    /**
     * Has no parameters, so parameters stays an empty map. The blacklist
     * limits it to INTERCOM, like the other smart-call events.
     */
    data object SmartCallExplanationContinueClicked : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "pstn_explanation_continue_clicked",
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    /**
     * Reaches INTERCOM only.
     */
    data object SmartCallExplanationShown : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "pstn_explanation_shown",
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    /**
     * Reaches INTERCOM only.
     */
    data object SmartCallIntroEnableClicked : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "pstn_intro_enable_clicked",
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    /**
     * The event name says settings, not go_to_settings. Reaches INTERCOM only.
     */
    data object SmartCallIntroGoToSettingsClicked : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "pstn_intro_settings_clicked",
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.INTERCOM)
    )

    // endregion

    // region registration events

    data object TelephoneNumberVerified : AnalyticsEvent(
        category = AnalyticsCategory.REGISTRATION,
        eventName = "telephone_number_verified",
    )

    // endregion

    // region payment events

    data class VoucherRedeemed(
        val voucherCode: String?,
        val voucherProvider: String?,
        val currency: String?,
        val revenue: Double?
    ) : AnalyticsEvent(
        category = AnalyticsCategory.PAYMENT,
        eventName = "voucher_redeemed",
        parameters = mapOf(
            "voucher_code" to voucherCode,
            "voucher_provider" to voucherProvider,
            "currency" to currency,
            "revenue" to revenue
        )
    )

    /**
     * Same four fields and keys as VoucherRedeemed; only the event name tells success from
     * failure.
     */
    data class VoucherRedemptionFailed(
        val voucherCode: String?,
        val voucherProvider: String?,
        val currency: String?,
        val revenue: Double?
    ) : AnalyticsEvent(
        category = AnalyticsCategory.PAYMENT,
        eventName = "voucher_redemption_failed",
        parameters = mapOf(
            "voucher_code" to voucherCode,
            "voucher_provider" to voucherProvider,
            "currency" to currency,
            "revenue" to revenue
        )
    )

    // endregion

    // region mp-exclusive events user feature events

    data class UserFavouritesCount(
        val count: Int
    ) : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "user_favourites_count",
        parameters = mapOf("favourites_count" to count),
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.MIXPANEL)
    )

    /**
     * Reaches MIXPANEL only, like UserFavouritesCount.
     */
    data class UserFavouritesType(
        val type: String
    ) : AnalyticsEvent(
        category = AnalyticsCategory.USER_ENGAGEMENT,
        eventName = "user_favourites_type",
        parameters = mapOf("favourites_type" to type),
        eventLevelBlacklist = onlyTo(AnalyticsProviderType.MIXPANEL)
    )

    // endregion

    private companion object {
        // The events that name the providers they go to block all the others.
        fun onlyTo(vararg providers: AnalyticsProviderType) = AnalyticsProviderType.entries.toSet() - providers.toSet()
    }

    // A non-empty event-level blacklist takes precedence over the category's blacklist.
    fun shouldSendTo(provider: AnalyticsProviderType): Boolean = when {
        // A non-empty event blacklist is final, and the category blacklist is never consulted. For
        // example, onlyTo(INTERCOM) gives true for INTERCOM and false for every other provider.
        eventLevelBlacklist.isNotEmpty() -> provider !in eventLevelBlacklist
        else ->{
            // Reached only when the event blacklist is empty; the registry's set for this category
            // then decides. If onlyTo were given every provider, it would produce an empty set,
            // and such an event would land here too.
            provider !in AnalyticsBlacklistRegistry.getBlacklistForCategory(category)
        }
    }

}
