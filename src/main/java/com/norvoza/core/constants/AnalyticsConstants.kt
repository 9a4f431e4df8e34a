/*
 * Holds only compile-time string constants in one object, grouped by the section comments into
 * event names, parameter keys and a few fixed parameter values such as screen categories and
 * payment affiliation labels. There is no logic or state. The string value, not the Kotlin name,
 * is the identifier that matters at runtime. Because each entry is a const val, the compiler
 * inlines its value into every use site, so an edited value reaches other modules only once they
 * are recompiled.
 */
package com.norvoza.core.constants

object AnalyticsConstants {

    // Call related events
    const val CALL_SUCCESSFUL_EVENT = "call_successful"
    const val CALL_UNSUCCESSFUL_EVENT = "call_unsuccessful"

    const val CALL_COST_TOTAL = "call_cost_total"
    const val CALL_COST_PER_MINUTE = "call_cost_per_min"
    const val CALL_START_FEE = "call_start_fee"
    const val CALLED_NUMBER = "called_number"
    const val SIP_CALL_ID = "sip_call_id"
    const val CALL_COUNTRY = "call_country"
    const val CALL_DURATION = "call_duration"
    const val CALL_CURRENCY = "call_currency"
    /**
     * The values for the error code and message drop the call_ prefix that the other strings in
     * this group carry, so a search by value needs error_code and error_message themselves.
     */
    const val CALL_ERROR_CODE = "error_code"
    const val CALL_ERROR_MESSAGE = "error_message"
    const val CALL_FREE_SECONDS = "call_free_seconds"

    // Click events
    const val CLICK_ACCOUNT_INBOX_EVENT = "click_account_inbox"
    const val CLICK_ACCOUNT_SUPPORT_EVENT = "click_account_support"
    const val CLICK_HOMEPAGE_INBOX_EVENT = "click_homepage_inbox"
    const val CLICK_HOMEPAGE_SUPPORT_EVENT = "click_homepage_support"
    const val CLICK_HOMEPAGE_CREDITS_EVENT = "click_homepage_credits"
    const val CLICK_HOMEPAGE_CALLING_RATES_EVENT = "click_homepage_calling_rates"
    /**
     * The value ends in recents (plural) while the constant ends in RECENT, and the next
     * constant's value shares the same start with a longer suffix; the two strings are distinct.
     */
    const val CLICK_HOMEPAGE_RECENT_EVENT = "click_homepage_recents"
    const val CLICK_HOMEPAGE_RECENT_HOMESCREEN = "click_homepage_recent_homescreen"
    const val CLICK_HOMEPAGE_CALL_PROMPT_EVENT = "click_homepage_call_prompt"
    const val CLICK_HOMEPAGE_FREQUENTS = "click_homepage_frequents"
    const val CLICK_HOMEPAGE_FREE_CALL_EVENT = "click_homepage_free_call"
    /**
     * The value reorders the words (smart_int_call_card) compared with the constant name, so a
     * search built from the name's words will not match the string.
     */
    const val CLICK_HOMEPAGE_INTERNATIONAL_SMART_CALL_EVENT = "click_homepage_smart_int_call_card"
    const val CLICK_HOMEPAGE_REDEEM_VOUCHER_EVENT = "click_homepage_redeem_voucher"
    const val CLICK_HOMEPAGE_REFERRAL_BRING_FRIEND_EVENT = "click_homepage_referral_bring_friend"
    const val CLICK_HOMEPAGE_REFERRAL_REWARDS_EVENT = "click_homepage_referral_rewards"
    const val CLICK_HOMEPAGE_FREQUENTS_CARD = "click_homepage_frequents_card"
    /**
     * Unlike its neighbours, this value starts with an upper-case letter and puts click at the
     * end. Kotlin string equality is case-sensitive, so it is not equal to
     * homepage_news_section_click.
     */
    const val CLICK_HOMEPAGE_NEWS_SECTION = "Homepage_news_section_click"
    const val CLICKED_RECENTS_SCREEN_DEVICE_CALL = "clicked_recents_screen_device_call"

    /**
     * Two distinct values for the same action, told apart only by the _small and _large suffix.
     */
    const val CLICK_HOMEPAGE_BUY_CREDIT_SMALL_EVENT = "click_homepage_buy_credits_small"
    const val CLICK_HOMEPAGE_BUY_CREDIT_LARGE_EVENT = "click_homepage_buy_credits_large"

    // Bottom Navigation Click Events
    const val CLICK_TAB_ACCOUNT_EVENT = "click_tab_account"
    const val CLICK_TAB_CONTACT_EVENT = "click_tab_contacts"
    const val CLICK_TAB_HOMEPAGE_EVENT = "click_tab_homepage"
    const val CLICK_TAB_KEYPAD_EVENT = "click_tab_keypad"
    const val CLICK_TAB_RECENTS_EVENT = "click_tab_recents"

    // Android IAP
    const val IN_APP_PURCHASE = "in_app_purchase"
    const val IN_APP_PURCHASE_UPDATE = "in_app_purchase_update"
    const val IN_APP_PURCHASE_CANCELLED = "in_app_purchase_cancelled"
    const val IN_APP_PURCHASE_ERROR = "in_app_purchase_error"

    const val CLICK_HOMEPAGE_BONUS_MINUTES_CAMPAIGN_EVENT = "click_minutes_campaign_homepage_card"

    // Contacts events
    const val CLICK_CONTACTS_FAVOURITES_SECTION = "click_contacts_favourites_section"

    // Marketplace Events
    const val MARKETPLACE_HOMEPAGE_CARD_CLICK = "marketplace_homepage_card_click"
    const val MARKETPLACE_ENTER_PHONE_NUMBER_SCREEN_VIEW = "marketplace_enter_phone_number_screen_view"
    const val MARKETPLACE_CONTACT_SELECTOR_SCREEN_VIEW = "marketplace_contact_selector_screen_view"
    const val MARKETPLACE_MULTIPLE_NUMBER_SELECTION_DIALOG_VIEW = "marketplace_multiple_number_selection_dialog_view"
    const val MARKETPLACE_SHOP360_SCREEN_VIEW = "marketplace_shop360_screen_view"

    // Permissions Events
    const val PERMISSIONS_STATE_EVENT = "permissions_state"
    const val CALL_PERMISSIONS = "call_permissions"
    const val CALL_HISTORY_PERMISSIONS = "call_history_permissions"
    const val PUSH_PERMISSIONS = "push_permissions"
    const val CONTACTS_PERMISSIONS = "contacts_permissions"
    const val BLUETOOTH_PERMISSIONS = "bluetooth_permissions"
    const val MICROPHONE_PERMISSIONS = "microphone_permissions"


    // Keys
    const val ID_KEY = "id"
    const val ITEM_NAME = "item_name"

    // Events
    const val INCORRECT_PHONE_NUMBER_DIALOG_SHOWN_EVENT = "incorrect_phone_number_dialog_shown"
    const val REVIEW_DIALOG_TRIGGERED = "review_dialog_triggered"
    const val ACTIVATION_CODE_SENT = "activation_code_sent"
    const val TELEPHONE_NUMBER_VERIFIED = "telephone_number_verified"
    const val REINSTALL_LOGIN_EVENT = "reinstall_login"
    const val VOUCHER_REDEEMED_EVENT = "voucher_redeemed"
    const val VOUCHER_REDEMPTION_FAILED = "voucher_redemption_failed"
    const val FIRST_VOUCHER_REDEEMED_EVENT = "first_voucher_redeemed"
    /**
     * The value is the first_voucher_redeemed value with _du appended, which keeps the two strings
     * distinct; FIRST_PURCHASE and DUPLICATE_FIRST_PURCHASE below follow the same pattern.
     */
    const val DUPLICATE_FIRST_VOUCHER_REDEEMED_EVENT = "first_voucher_redeemed_du"
    /**
     * The value keeps an upper-case X, so it does not equal buy_x_credits_button_click; its
     * companion key BUY_X_CREDITS_AMOUNT is simply amount.
     */
    const val BUY_X_CREDITS_BUTTON_CLICK = "buy_X_credits_button_click"
    /**
     * The value says field rather than screen and writes promocode as one word, matching
     * PROMO_CODE below rather than this constant's name.
     */
    const val VIEWED_PROMO_CODE_SCREEN = "viewed_promocode_field"
    const val ADYEN_TRANSACTION_ERROR = "adyen_transaction_error"
    const val APP_VERSION_UPDATED = "app_version_updated"
    const val BUY_CREDITS_SELECTED_COUNTRY = "buy_credits_selected_country"
    
    // Language Events
    const val CLICK_CHANGE_LANGUAGE_CTA_BUTTON = "click_change_language_CTA_button"

    // Android Payment Events
    const val SELECTED_ONLINE_PAYMENT = "selected_online_payment"
    const val SELECTED_IAP = "selected_iap"

    // Device Store Currency
    const val DEVICE_STORE_CURRENCY = "device_store_currency"

    // Currencies
    const val CURRENCY_MISMATCH = "currency_mismatch"
    const val CURRENCY = "currency"

    // Country
    const val COUNTRY = "country"

    // Device language
    const val DEVICE_LANGUAGE_FALLBACK = "device_language_fallback"
    const val DEVICE_LANGUAGE_DEFAULT = "device_language_default"

    // Event Param Names
    const val USER_ID = "user_id"
    const val REFERENCE = "reference"
    const val BONUS_CREDITS = "bonus_credits"
    const val AFFILIATION = "affiliation"
    const val PROMO_CODE = "promocode"
    const val PROMO_CODE_VALID = "promocode_valid"
    const val PROMO_CODE_INVALID = "promocode_invalid"
    const val REVENUE = "revenue"
    const val USER_PREFERRED_DESTINATION = "user_preferred_destination"
    const val USER_FAVOURITES_COUNT = "user_favourites_count"
    const val USER_FAVOURITES_TYPE = "user_favourites_type"
    const val VOUCHER_CODE = "voucher_code"
    /**
     * This and BUY_X_CREDITS_AMOUNT map to short generic strings without the prefix their names
     * carry, so the value alone does not say which feature it belongs to.
     */
    const val VOUCHER_VALUE = "value"
    const val VOUCHER_PROVIDER = "voucher_provider"
    const val BUY_X_CREDITS_AMOUNT = "amount"

    // Purchase and registration
    const val FIRST_PURCHASE = "first_purchase"
    const val DUPLICATE_FIRST_PURCHASE = "first_purchase_du"
    const val REGISTRATION = "registration"
    const val BONUS_PERCENTAGE = "bonus_percentage"
    /**
     * These two are values rather than keys. One is mixed case (Adyen) and the other upper case
     * (IAP), unlike the lower-case SELECTED_ONLINE_PAYMENT and SELECTED_IAP strings above.
     */
    const val AFFILIATION_TYPE_ONLINE = "Adyen"
    const val AFFILIATION_TYPE_IN_APP = "IAP"

    // Device Events
    const val DEVICE_PLACED_CALL_PUSH_NOTIFICATION_SENT = "device_placed_call_push_notification_sent"
    const val DEVICE_PLACED_CALL_PUSH_NOTIFICATION_CLICK = "device_placed_call_push_notification_click"
    const val DEVICE_MISSED_CALL_PUSH_NOTIFICATION_SENT = "device_missed_call_push_notification_sent"
    const val DEVICE_MISSED_CALL_PUSH_NOTIFICATION_CLICK = "device_missed_call_push_notification_click"

    // Favorites Events
    const val FAVOURITES_COUNT = "favourites_count"
    const val FAVOURITES_TYPE = "favourites_type"

    // Preferred countries
    const val PREFERRED_CALLED_COUNTRY = "preferred_called_country"
    const val PREFERRED_CALLED_COUNTRY_LIST = "preferred_called_countries_list"

    // International destinations
    const val MOST_POPULAR_INT_COUNTRY_DEVICE_CONTACTS = "most_popular_int_country_device_contacts"
    const val MOST_CALLED_DEVICE_INTERNATIONAL_COUNTRY = "most_called_device_international_country"
    const val INT_SMART_CALL_PHONE_SETTINGS_BUTTON_CLICK = "int_smart_call_phone_settings_button_click"

    // Screen View Events
    const val VIEWED_LOGIN_SCREEN = "viewed_login_screen"
    const val VIEWED_ONBOARDING_CONSENT_MODE_SCREEN = "viewed_onboarding_consent_mode_screen"
    const val VIEWED_CALL_SCREEN = "viewed_call_screen"
    const val VIEWED_HOMEPAGE_SCREEN = "viewed_homepage_screen"
    const val VIEWED_CALL_SUMMARY_SCREEN = "viewed_call_summary_screen"
    const val VIEWED_CALL_SETTINGS_SCREEN = "viewed_call_settings_screen"
    const val VIEWED_SUPPORT_SCREEN = "viewed_support_screen"
    const val VIEWED_ACCOUNT_SCREEN = "viewed_account_screen"
    const val VIEWED_REDEEM_VOUCHER_SCREEN = "viewed_redeem_voucher_screen"
    const val VIEWED_BUY_CREDITS_SCREEN = "viewed_buy_credits_screen"
    const val VIEWED_LANGUAGE_SELECTOR_SCREEN = "viewed_language_selector_screen"
    const val VIEWED_SELECT_PAYMENT_METHOD_SCREEN = "viewed_select_payment_method_screen"
    const val VIEWED_CONTACTS_SCREEN = "viewed_contacts_screen"
    const val VIEWED_CONTACTS_DETAILS_SCREEN = "viewed_contact_details_screen"
    const val VIEWED_RECENT_SCREEN = "viewed_recents_screen"
    const val VIEWED_KEYPAD_SCREEN = "viewed_keypad_screen"
    const val VIEWED_SHARE_CREDITS_SCREEN = "viewed_share_credits_screen"
    const val VIEWED_BRING_A_FRIEND_SCREEN = "viewed_bring_a_friend_screen"
    const val VIEWED_RATES_SCREEN = "viewed_rates_screen"
    const val VIEWED_SELECT_ANDROID_PURCHASE_METHOD = "viewed_select_android_purchase_method"
    /**
     * The value adds account (viewed_referral_account_screen), which the constant name does not
     * show.
     */
    const val VIEWED_REFERRAL_SCREEN = "viewed_referral_account_screen"

    // Screen categories
    const val SCREEN_CATEGORY_REGISTRATION = "REGISTRATION"
    const val SCREEN_CATEGORY_PAYMENT = "PAYMENT"
    const val SCREEN_CATEGORY_MAIN = "MAIN"

    // Call settings Events
    const val CALL_SETTINGS_INTERNATIONAL_SMART_CALL = "call_settings_international_smart_call"

    // User consent Events
    const val USER_CONSENT_ANALYTICS_PERMISSIONS = "analytics_permissions"
    const val USER_CONSENT_MARKETING_PERMISSIONS = "marketing_permissions"
    const val USER_CONSENT_NECESSARY_PERMISSIONS = "necessary_permissions"

}
