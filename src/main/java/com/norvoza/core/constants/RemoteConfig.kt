/*
 * Names the keys for remote configuration values as compile-time string constants, with no logic
 * or state of its own. The keys mix snake_case, camelCase and PascalCase. A key string equals only
 * itself with identical spelling and case, so each value must stay exactly as written here.
 */
package com.norvoza.core.constants

object RemoteConfig {

    const val SHOW_DEVICE_FAVORITES_FEATURE = "show_device_favorites_feature"
    const val SHOW_REFERRAL_CARD_CREDITS = "show_referral_card_credits"
    const val SHOW_REFERRAL_CARD_HOME = "show_referral_card_home"
    const val HOMEPAGE_FREQUENTS_COUNT = "homepage_frequents_count"
    const val SHOW_CALL_SETTINGS_FEATURE = "show_call_settings_feature"
    /**
     * The value is camelCase and leaves out the MAIN_SCREEN part of the constant name.
     */
    const val MAIN_SCREEN_INITIAL_TAB_INDEX_OVERRIDE = "initialTabIndexOverride"
    const val SWITCH_SEGMENT_FOR_MIXPANEL = "switch_segment_for_mixpanel"
    const val IS_CLEVER_TAP_TRACKING_ENABLED = "is_clever_tap_tracking_enabled"
    /**
     * The five IAR keys use a PascalCase form starting with IAR, unlike the snake_case keys around
     * them.
     */
    const val IAR_ASK_AFTER_PURCHASE = "IARAskAfterPurchase"
    const val IAR_ENABLED = "IAREnabled"
    const val IAR_MIN_CALL_DURATION = "IARMinCallDuration"
    const val IAR_NUMBER_OF_CALLS = "IARNumberOfCalls"
    const val IAR_NUMBER_TOP_RATINGS = "IARNumberTopRatings"
    const val PERMISSIONS_CALLHISTORY_INTERVAL_DAYS = "permissions_callhistory_interval_days"
    const val PERMISSIONS_CALLHISTORY_INTERVAL_OPENS = "permissions_callhistory_interval_opens"
    const val PERMISSIONS_NOTIF_INTERVAL_DAYS = "permissions_notif_interval_days"
    const val PERMISSIONS_NOTIF_INTERVAL_OPENS = "permissions_notif_interval_opens"
    const val SHOW_INTERCOM_IN_APP_MESSAGES = "showIntercomInAppMessages"
    const val ALLOW_WEBSHOP_PURCHASE = "allow_webshop_purchase"
    const val SHOW_NATIONAL_FREQUENTS = "showNationalFrequents"
    const val BLOCK_MISMATCHED_CURRENCY_PURCHASES = "blockMismatchedCurrencyPurchases"
    const val IN_APP_PURCHASE_IDENTIFIER = "in_app_purchase_identifier"
    const val VOUCHER_CAROUSEL_ID = "voucherCarouselID"
    const val ENABLE_MULTI_ZONAL_RATES = "enable_multi_zonal_rates"
    const val SHOW_MARKETPLACE_FEATURE = "show_marketplace_feature"
    const val SHOW_DAILY_NEWS_FEATURE = "show_daily_news_feature"
    /**
     * The value lacks the show_ prefix that the constant name has, as does
     * SHOW_BUY_CREDITS_SECOND_PURCHASE_OPTION below.
     */
    const val SHOW_BUY_CREDITS_DIRECT_PAYMENT = "buy_credits_direct_payment"
    const val SHOW_BUY_CREDITS_REDESIGN = "show_buy_credits_redesign"
    const val SHOW_BUY_CREDITS_SECOND_PURCHASE_OPTION = "buy_credits_second_purchase_option"
}
