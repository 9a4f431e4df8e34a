/*
 * Holds remote configuration key names as compile-time string constants, grouped by feature area
 * under section comments. Lookups use the quoted string, not the constant name, so the string must
 * match the remote entry exactly. The strings mix snake_case and camelCase from group to group,
 * and several do not mirror their constant names.
 */
package com.norvoza.shared.config

/**
 * Remote Config keys.
 */
object RemoteConfigKeys {
    // Feature Flags / Toggles
    const val SHOW_NATIONAL_FREQUENTS = "showNationalFrequents"
    /**
     * The constant has a SHOW_ prefix but its key string does not, so renaming the constant is
     * harmless while editing the string targets a different remote entry.
     */
    const val SHOW_BUY_CREDITS_DIRECT_PAYMENT = "buy_credits_direct_payment"
    const val SHOW_BUY_CREDITS_REDESIGN = "show_buy_credits_redesign"
    const val SHOW_BUY_CREDITS_SECOND_PURCHASE_OPTION = "buy_credits_second_purchase_option"
    const val IS_CLEVER_TAP_INBOX_ENABLED = "is_clever_tap_inbox_enabled"
    const val IS_CLEVER_TAP_TRACKING_ENABLED = "is_clever_tap_tracking_enabled"
    const val IOS_CONTACT_PICKER_SETTINGS_WORKAROUND = "ios_contact_picker_settings_workaround"
    const val ALLOW_WEBSHOP_PURCHASE = "allow_webshop_purchase"
    const val VOUCHER_CAROUSEL_ID = "voucherCarouselID"
    const val IN_APP_PURCHASE_IDENTIFIER = "in_app_purchase_identifier"

    // In-App Rating
    const val IAR_ENABLED = "IAREnabled"
    const val IAR_NUMBER_OF_CALLS = "IARNumberOfCalls"
    const val IAR_MIN_CALL_DURATION = "IARMinCallDuration"
    const val IAR_NUMBER_OF_PURCHASES = "IARNumberOfPurchases"
    const val IAR_ASK_AFTER_PURCHASE = "IARAskAfterPurchase"
    const val IAR_NUMBER_TOP_RATINGS = "IARNumberTopRatings"
    const val INDICATE_CALL_DURATION = "indicateCallDuration"

    // Call Experience
    const val MAIN_SCREEN_INITIAL_TAB_INDEX_OVERRIDE = "initialTabIndexOverride"
    const val BLOCK_MISMATCHED_CURRENCY_PURCHASES = "blockMismatchedCurrencyPurchases"
    const val ENABLE_MULTI_ZONAL_RATES = "enable_multi_zonal_rates"

    // Smart Call Feature
    const val SHOW_SMART_CALL_FEATURE = "show_smart_call_feature"

    // International Smart Call (iSC)
    const val SHOW_INTERNATIONAL_SMART_CALL_FEATURE = "show_international_smart_call_feature"
    const val INTERNATIONAL_SMART_CALL_OFF_INTERVAL_DAYS = "international_smart_call_off_interval_days"
    /**
     * This key string does not follow the constant name word for word; lookups use the string, so
     * keep it matching the remote entry rather than the name.
     */
    const val INTERNATIONAL_SMART_CALL_SCHEDULER_INTERVAL_DAYS = "international_small_call_scheduler_check_days"

    // In-App Comms
    const val SHOW_INTERCOM_IN_APP_MESSAGES = "showIntercomInAppMessages"
    const val SHOW_ATT_PERMISSION_REQUEST = "show_att_permission_request"

    // Referral / Marketplace / Misc
    const val SHOW_REFERRAL_CARD_HOME = "show_referral_card_home"
    const val SHOW_REFERRAL_CARD_CREDITS = "show_referral_card_credits"
    const val SHOW_MARKETPLACE_FEATURE = "show_marketplace_feature"
    const val HOMEPAGE_FREQUENTS_COUNT = "homepage_frequents_count"
    const val SHOW_DEVICE_FAVORITES_FEATURE = "show_device_favorites_feature"
    const val SHOW_DAILY_NEWS_FEATURE = "show_daily_news_feature"
    const val SHOW_ANONYMOUS_CALLING_FEATURE = "show_anonymous_calling_feature"
    const val SHOW_CALL_SETTINGS_FEATURE = "show_call_settings_feature"

    // Permissions intervals
    const val PERMISSIONS_NOTIF_INTERVAL_DAYS = "permissions_notif_interval_days"
    const val PERMISSIONS_NOTIF_INTERVAL_OPENS = "permissions_notif_interval_opens"
    const val PERMISSIONS_CONTACTS_INTERVAL_DAYS = "permissions_contacts_interval_days"
    const val PERMISSIONS_CONTACTS_INTERVAL_OPENS = "permissions_contacts_interval_opens"
    const val PERMISSIONS_CALLHISTORY_INTERVAL_DAYS = "permissions_callhistory_interval_days"
    const val PERMISSIONS_CALLHISTORY_INTERVAL_OPENS = "permissions_callhistory_interval_opens"
}
