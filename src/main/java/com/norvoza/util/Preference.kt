package com.norvoza.util

/**
 * Values are stored preference keys; changing a string leaves data saved under the old one
 * unreachable, so constants can be renamed but values should stay.
 */
object Preference {
    const val USER_CURRENCY = "userCurrency"
    const val KEY_SMART_TOP_UP_VISIBLE = "smart_top_up_visible"
    const val KEY_SMART_TOP_UP_THRESHOLD = "smart_top_up_threshold"
    const val KEY_SMART_TOP_UP_VERSION = "smart_top_up_version"
    const val KEY_CALL_RATES_VERSION = "call_rates_version"
    const val KEY_CURRENT_APP_VERSION = "current_app_version"
    const val KEY_DEVICE_LANGUAGE_SENT = "device_language_sent"
    const val KEY_IS_FIRST_CALL = "is_first_call"
    const val KEY_MSISDN = "msisdn"
    const val KEY_USERNAME = "username"
    const val KEY_PASSWORD = "password"
    /**
     * Both promo-code constants hold "promocode", so they read and write the same entry, and a
     * write through either replaces what the other returns.
     */
    const val KEY_PRODUCT_PROMO_CODE = "promocode"
    const val KEY_PROMO_CODE = "promocode"
    const val KEY_PHONE_NUMBER = "phoneNumber"
    const val KEY_INTERCOM_HASH = "intercom_hash"
    const val KEY_INTERCOM_REGISTERED = "is_intercom_registered"
    const val KEY_SUPPORTED_PAYMENT_TYPES = "supported_payment_types"
    const val KEY_INVITE_REWARD = "key_invite_reward"

    /**
     * Keys without the KEY_ prefix share the same store, so a new value must not repeat an
     * existing one.
     */
    const val COUNTRY = "country"
    const val USERNAME_SET = "is_username_set"
    /**
     * Stored value says "payment" rather than "purchase"; search by value when matching saved
     * data.
     */
    const val IS_FIRST_PURCHASE = "is_first_payment"
    const val IS_USER_HAS_FREE_MINUTES = "is_user_has_free_minutes"
    const val PURCHASE_PACK = "purchase_pack"

    /** User interacted with the CallsPermissions prompt but the user didn't enable readCallLog
     * and caller id won't work, Like to show user a dialog that Frequent calls won't work.
     * the dialog should be shown only once.
     */
    const val HAS_USER_INTERACTED_WITH_FREQUENT_CALLS_PERMISSIONS =
        "HAS_USER_INTERACTED_WITH_FREQUENT_CALLS_PERMISSIONS"

    const val SHOULD_TRACK_REINSTALL_EVENT = "should_track_reinstall_event"
    const val HAS_USER_LOGGED_IN_BEFORE = "has_user_logged_in_before"

    /** sharedPreference key labelled denied_call_permission is a timestamp recorded
     * when the user denies `Manifest.permission.READ_PHONE_STATE` and
     * by denies i mean checks the "deny" and the following "don't ask again"
     * taking on that as a hint that the user thinks something is wrong.
     * storing the timestamp allows for jittering prompting,
     * like not to prompt user if the last timestamp for this value is less than a day ago
     * or some rule
     */
    const val DENIED_CALL_PERMISSION = "denied_call_permission"

    /**
     * Shared preferences that store the Tnc / Privacy policy / marketing
     * consents
     */
    const val USER_CONSENT_PREFERENCES = "user_consent_preferences"

    /**
     * Used in the Referral screen to know if the user has visited
     * the RedeemVoucher screen and received any reward.
     *
     * This is currently used to control a visual element in the Referral screen ;
     */
    const val HAS_USER_VISITED_REDEEM_VOUCHER_SCREEN =
        "has_user_visited_redeem_voucher_screen"

    /**
     * A successful API request to UpdateUsernameForFavorites is enough to store here the set state.
     * this is currently only used to hide failed conversions dialogs
     */
    const val IS_USERNAME_SET_FOR_FAVORITES = "is_username_set_for_favorites"
}
