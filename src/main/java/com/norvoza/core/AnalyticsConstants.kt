/*
 * Holds the string names used for analytics events, the parameter keys attached to them, and a few
 * fixed parameter values, all as const vals in one object. They cover screen views, taps, tab
 * switches, calls, purchases, vouchers, permissions, notifications and screen categories. Because
 * const vals are inlined at each use site, editing a string changes the recorded name everywhere
 * after recompilation. Existing data already carries the old name, so any change splits the
 * history.
 */
package com.norvoza.core

object AnalyticsConstants {
    // General Event Parameters
    const val USER_ID = "user_id"

    // Screen View Events Parameters
    const val VIEWED_RATES_SCREEN = "viewed_rates_screen"
    /**
     * Screen-view names start with viewed_, though the suffixes vary: screen here, but field or
     * account_screen in two entries further down.
     */
    const val VIEWED_CALL_SCREEN = "viewed_call_screen"
    const val VIEWED_CALL_SUMMARY_SCREEN = "viewed_call_summary_screen"
    const val VIEWED_KEYPAD_SCREEN = "viewed_keypad_screen"
    /**
     * The string uses the plural recents, while the constant name is singular.
     */
    const val VIEWED_RECENT_SCREEN = "viewed_recents_screen"
    const val VIEWED_SHARE_CREDITS_SCREEN = "viewed_share_credits_screen"
    const val VIEWED_SUPPORT_SCREEN = "viewed_support_screen"
    const val VIEWED_BRING_A_FRIEND_SCREEN = "viewed_bring_a_friend_screen"
    /**
     * The value ends in promocode_field, not screen, so go by the string rather than the constant
     * name when matching recorded events.
     */
    const val VIEWED_PROMO_CODE_SCREEN = "viewed_promocode_field"
    const val VIEWED_REFERRAL_SCREEN = "viewed_referral_account_screen"
    const val VIEWED_HOMEPAGE_SCREEN = "viewed_homepage_screen"
    const val VIEWED_CONTACTS_SCREEN = "viewed_contacts_screen"
    const val VIEWED_CONTACTS_DETAILS_SCREEN = "viewed_contact_details_screen"
    const val VIEWED_LOGIN_SCREEN = "viewed_login_screen"
    const val VIEWED_ACCOUNT_SCREEN = "viewed_account_screen"
    const val VIEWED_REDEEM_VOUCHER_SCREEN = "viewed_redeem_voucher_screen"

    //Click Events Parameters
    const val CLICK_ACCOUNT_INBOX_EVENT = "click_account_inbox"
    /**
     * This is the only name in the group that starts with clicked_ and not click_.
     */
    const val CLICKED_RECENTS_SCREEN_DEVICE_CALL = "clicked_recents_screen_device_call"
    const val CLICK_ACCOUNT_SUPPORT_EVENT = "click_account_support"
    const val CLICK_HOMEPAGE_CREDITS_EVENT = "click_homepage_credits"
    const val CLICK_HOMEPAGE_CALL_PROMPT_EVENT = "click_homepage_call_prompt"
    const val CLICK_HOMEPAGE_FREE_CALL_EVENT = "click_homepage_free_call"
    const val CLICK_HOMEPAGE_SUPPORT_EVENT = "click_homepage_support"
    const val CLICK_HOMEPAGE_INBOX_EVENT = "click_homepage_inbox"
    const val CLICK_HOMEPAGE_RECENT_EVENT = "click_homepage_recents"
    /**
     * The string differs from CLICK_HOMEPAGE_RECENT_EVENT only after recent, so the two are
     * separate events.
     */
    const val CLICK_HOMEPAGE_RECENT_HOMESCREEN = "click_homepage_recent_homescreen"
    const val CLICK_HOMEPAGE_FREQUENTS_CARD = "click_homepage_frequents_card"
    const val CLICK_HOMEPAGE_FREQUENTS = "click_homepage_frequents"
    /**
     * The large and small variants split the same buy-credits action by which button was tapped.
     */
    const val CLICK_HOMEPAGE_BUY_CREDIT_LARGE_EVENT = "click_homepage_buy_credits_large"
    const val CLICK_HOMEPAGE_BUY_CREDIT_SMALL_EVENT = "click_homepage_buy_credits_small"
    const val CLICK_HOMEPAGE_CALLING_RATES_EVENT = "click_homepage_calling_rates"
    const val CLICK_HOMEPAGE_REFERRAL_REWARDS_EVENT = "click_homepage_referral_rewards"
    const val CLICK_HOMEPAGE_REFERRAL_BRING_FRIEND_EVENT = "click_homepage_referral_bring_friend"
    const val CLICK_HOMEPAGE_REDEEM_VOUCHER_EVENT = "click_homepage_redeem_voucher"
    /**
     * This entry sits under the click group, but its string has no click prefix.
     */
    const val ACTIVATION_CODE_SENT = "activation_code_sent"

    //Tab Click Events
    const val CLICK_TAB_KEYPAD_EVENT = "click_tab_keypad"
    const val CLICK_TAB_RECENTS_EVENT = "click_tab_recents"
    const val CLICK_TAB_ACCOUNT_EVENT = "click_tab_account"
    const val CLICK_TAB_CONTACT_EVENT = "click_tab_contacts"
    const val CLICK_TAB_HOMEPAGE_EVENT = "click_tab_homepage"

    // Call Events Parameters
    const val CALL_SUCCESSFUL_EVENT = "call_successful"
    const val CALL_UNSUCCESSFUL_EVENT = "call_unsuccessful"
    const val CALL_CURRENCY = "call_currency"
    const val CALL_DURATION = "call_duration"
    /**
     * The unit is written min, so the key reads call_cost_per_min.
     */
    const val CALL_COST_PER_MINUTE = "call_cost_per_min"
    const val CALL_COST_TOTAL = "call_cost_total"
    const val CALLED_NUMBER = "called_number"
    const val CALL_COUNTRY = "call_country"
    /**
     * These two error keys carry no call_ prefix, unlike the other keys in this group.
     */
    const val CALL_ERROR_CODE = "error_code"
    const val CALL_ERROR_MESSAGE = "error_message"
    const val CALL_START_FEE = "call_start_fee"
    const val CALL_FREE_SECONDS = "call_free_seconds"
    const val SIP_CALL_ID = "sip_call_id"

    // Deposit and Purchase Events Parameters
    const val IN_APP_PURCHASE = "in_app_purchase"
    const val IN_APP_PURCHASE_ERROR = "in_app_purchase_error"
    const val IN_APP_PURCHASE_CANCELLED = "in_app_purchase_cancelled"
    const val ADYEN_TRANSACTION_ERROR = "adyen_transaction_error"
    /**
     * These selection and view names are listed with purchases even though they use the viewed_
     * and selected_ prefixes.
     */
    const val VIEWED_BUY_CREDITS_SCREEN = "viewed_buy_credits_screen"
    const val VIEWED_SELECT_PAYMENT_METHOD_SCREEN = "viewed_select_payment_method_screen"
    const val VIEWED_SELECT_ANDROID_PURCHASE_METHOD = "viewed_select_android_purchase_method"
    const val SELECTED_IAP = "selected_iap"
    const val SELECTED_ONLINE_PAYMENT = "selected_online_payment"

    // Revenue Tracking Parameters
    const val REVENUE = "revenue"
    /**
     * This plain currency key is distinct from the call_currency key used for calls.
     */
    const val CURRENCY = "currency"
    /**
     * These two are parameter values, not keys, and keep their mixed case exactly as written.
     */
    const val AFFILIATION_TYPE_IN_APP = "IAP"
    const val AFFILIATION_TYPE_ONLINE = "Adyen"
    const val AFFILIATION = "affiliation"
    /**
     * Unlike the keys beside it, this string is all lower case, so it should not be confused with
     * the two mixed-case values above.
     */
    const val CURRENCY_MISMATCH = "currency_mismatch"
    const val IN_APP_PURCHASE_UPDATE = "in_app_purchase_update"

    //Registration event
    const val REGISTRATION = "registration"
    const val PROMO_CODE = "promocode"
    /**
     * The permission keys share the _permissions suffix, with one key for each kind of permission.
     */
    const val CALL_HISTORY_PERMISSIONS = "call_history_permissions"
    const val MICROPHONE_PERMISSIONS = "microphone_permissions"
    const val BLUETOOTH_PERMISSIONS = "bluetooth_permissions"
    const val CONTACTS_PERMISSIONS = "contacts_permissions"
    const val PUSH_PERMISSIONS = "push_permissions"
    const val CALL_PERMISSIONS = "call_permissions"

    const val PERMISSIONS_STATE_EVENT = "permissions_state"

    //First purchase Parameters
    const val FIRST_PURCHASE = "first_purchase"
    const val FIRST_VOUCHER_REDEEMED_EVENT = "first_voucher_redeemed"
    /**
     * Each _du name is a separate string from its first-event counterpart, so the two show up as
     * different events.
     */
    const val DUPLICATE_FIRST_VOUCHER_REDEEMED_EVENT = "first_voucher_redeemed_du"
    const val VOUCHER_REDEEMED_EVENT = "voucher_redeemed"
    const val VOUCHER_REDEMPTION_FAILED = "voucher_redemption_failed"
    const val DUPLICATE_FIRST_PURCHASE = "first_purchase_du"
    const val PROMO_CODE_INVALID = "promocode_invalid"
    const val PROMO_CODE_VALID = "promocode_valid"
    /**
     * The value is wrapped onto the next line only for length and remains one string.
     */
    const val MOST_CALLED_DEVICE_INTERNATIONAL_COUNTRY =
        "most_called_device_international_country"

    // Permission Keys
    const val USER_CONSENT_NECESSARY_PERMISSIONS = "necessary_permissions"
    const val USER_CONSENT_ANALYTICS_PERMISSIONS = "analytics_permissions"
    const val USER_CONSENT_MARKETING_PERMISSIONS = "marketing_permissions"

    // Voucher related analytics
    const val VOUCHER_CODE = "voucher_code"
    /**
     * The key is the bare word value, with no voucher prefix.
     */
    const val VOUCHER_VALUE = "value"
    const val VOUCHER_PROVIDER = "voucher_provider"

    // Local push
    const val DEVICE_PLACED_CALL_PUSH_NOTIFICATION_SENT =
        "device_placed_call_push_notification_sent"
    /**
     * Each push notification has a sent and a click name, which differ only in their last word.
     */
    const val DEVICE_PLACED_CALL_PUSH_NOTIFICATION_CLICK =
        "device_placed_call_push_notification_click"

    // Dynamic push
    const val DEVICE_MISSED_CALL_PUSH_NOTIFICATION_SENT =
        "device_missed_call_push_notification_sent"
    const val DEVICE_MISSED_CALL_PUSH_NOTIFICATION_CLICK =
        "device_missed_call_push_notification_click"

    //Error Event
    const val INCORRECT_PHONE_NUMBER_DIALOG_SHOWN_EVENT =
        "incorrect_phone_number_dialog_shown"

    //Device Language Event
    const val DEVICE_LANGUAGE_FALLBACK = "device_language_fallback"
    /**
     * The fallback and default names differ only in their last word.
     */
    const val DEVICE_LANGUAGE_DEFAULT = "device_language_default"

    const val APP_VERSION_UPDATED = "app_version_updated"

    // Bonus Parameters
    const val BONUS_PERCENTAGE = "bonus_percentage"
    /**
     * Percentage and credits are two separate keys for the same bonus.
     */
    const val BONUS_CREDITS = "bonus_credits"

    const val TELEPHONE_NUMBER_VERIFIED = "telephone_number_verified"
    const val REINSTALL_LOGIN_EVENT = "reinstall_login"

    /**
     * The screen categories are upper case, unlike every other string here.
     */
    const val SCREEN_CATEGORY_REGISTRATION = "REGISTRATION"
    const val SCREEN_CATEGORY_MAIN = "MAIN"
    const val SCREEN_CATEGORY_PAYMENT = "PAYMENT"

    const val REVIEW_DIALOG_TRIGGERED = "review_dialog_triggered"
}
