/*
 * Wraps the app's default SharedPreferences as typed properties, so callers read and write account
 * details, feature flags, prompt counters and cached models by property access instead of string
 * keys. Building an instance assigns the store to a companion-level field, so every instance and
 * the companion clear() share one SharedPreferences, and a Preferences must be constructed before
 * that clear() runs. Simple values use one key each, while larger models are stored as JSON
 * strings through Gson or, for payment types, Moshi. A few methods derive values from the stored
 * fields: login state, a formatted invite reward and a Basic auth header.
 */
package com.norvoza.data.local.sharedprefs

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.norvoza.core.extensions.toMoneyString
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.domain.features.permission.model.InternationalSmartCallDataModel
import com.norvoza.domain.features.purchase.model.BalanceModel
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel
import com.norvoza.domain.features.user.model.SupportedPaymentTypeModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Credentials
import timber.log.Timber
import java.util.Locale

class Preferences(app: Context) {

    companion object {
        /**
         * Invite reward amounts are divided by this before formatting, so a stored 500 becomes
         * 5.0.
         */
        private const val PRICE_DIVIDER = 100.0
        /**
         * Stored when no invite reward or factor is given; getFormattedInviteReward skips a factor
         * at or below zero and returns an empty string for a price at or below zero.
         */
        private const val DEFAULT_INTEGER_VALUE = -1

        /**
         * Lives in the companion rather than in each instance, so the most recently constructed
         * Preferences sets the store every instance uses; being lateinit, reading it before any
         * constructor has run throws UninitializedPropertyAccessException.
         */
        private lateinit var preferences: SharedPreferences

        /**
         * Removes all stored preferences.
         */
        fun clear() {
            // apply() updates the in-memory map at once and writes to disk in the background, so
            // later reads already see the cleared state.
            preferences.edit().clear().apply()
            Timber.d("Reset shared prefs")
        }
    }

    init {
        // Reassigned on every construction, which is what makes the companion clear() usable once
        // any instance exists.
        preferences = PreferenceManager.getDefaultSharedPreferences(app)
    }

    /**
     * Together with password, this decides isLoggedIn and supplies the credentials header.
     */
    var username: String?
        get() = preferences.getString("username", null)
        set(username) = preferences.edit().putString("username", username).apply()

    var password: String?
        get() = preferences.getString("password", null)
        set(pwd) = preferences.edit().putString("password", pwd).apply()

    var msisdn: String?
        get() = preferences.getString("msisdn", null)
        set(msisdn) = preferences.edit().putString("msisdn", msisdn).apply()

    var intercomHash: String?
        get() = preferences.getString("intercom_hash", null)
        set(hash) = preferences.edit().putString("intercom_hash", hash).apply()

    fun isLoggedIn(): Boolean {
        // Both values must be non-null and non-empty; TextUtils.isEmpty treats null as empty, so
        // clearing only the password is enough to report logged out.
        return !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)
    }

    var isIntercomRegistered: Boolean
        get() = preferences.getBoolean("is_intercom_registered", false)
        set(value) = preferences.edit().putBoolean("is_intercom_registered", value).apply()

    fun setIsFirstCall(value: Boolean) =
        preferences.edit().putBoolean("is_first_call", value).apply()

    fun isDeviceLanguageSent(): Boolean = preferences.getBoolean("device_language_sent", false)

    /**
     * Only ever sets the flag to true; it returns to false only when the whole store is cleared.
     */
    fun setDeviceLanguageSent() = preferences.edit().putBoolean("device_language_sent", true).apply()

    /**
     * Shares the promocode key with productPromoCode, so writing either one changes both. This
     * getter returns an empty string when nothing is stored, while productPromoCode returns null.
     */
    var promoCode: String?
        get() = preferences.getString("promocode", "")
        set(code) = preferences.edit().putString("promocode", code).apply()

    var productPromoCode: String?
        get() = preferences.getString("promocode", null)
        set(promocode) = preferences.edit().putString("promocode", promocode).apply()

    var userCountry: String?
        get() = preferences.getString("country", null)
        set(code) = preferences.edit().putString("country", code).apply()

    var lastSelectedPurchasePack: PurchasePackMultiLocationModel?
        get() {
            // A missing key returns null before any parsing. A slot written from null holds the
            // JSON literal null, which Gson also parses to null.
            val serialized = preferences.getString("purchase_pack", null) ?: return null
            val gson = Gson()
            var model: PurchasePackMultiLocationModel? = null
            // Gson's parse exceptions are RuntimeExceptions, so catching them here turns a corrupt
            // entry into null instead of a crash.
            try {
                model = gson.fromJson(serialized, PurchasePackMultiLocationModel::class.java)
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
            return model
        }
        set(purchasePack) {
            // Gson writes a null pack as the text null, so setting null stores that text rather
            // than removing the key.
            val serialized = Gson().toJson(purchasePack)
            preferences.edit().putString("purchase_pack", serialized).apply()
        }

    var lastOrderId: String?
        get() = preferences.getString("order_id", null)
        set(code) = preferences.edit().putString("order_id", code).apply()

    /**
     * Defaults to true, so a user with no stored flag counts as a first purchaser until this is
     * set to false.
     */
    var isFirstPurchase: Boolean
        get() = preferences.getBoolean("is_first_payment", true)
        set(isFirstPurchase) = preferences.edit().putBoolean("is_first_payment", isFirstPurchase).apply()

    /**
     * Reads -1 when the key was never written, which stays distinct from a stored zero.
     */
    var deniedCallPermissions: Int
        get() = preferences.getInt("denied_call_permission", -1)
        set(value) = preferences.edit().putInt("denied_call_permission", value).apply()

    var isUsernameSet: Boolean
        get() = preferences.getBoolean("is_username_set", false)
        set(value) = preferences.edit().putBoolean("is_username_set", value).apply()

    var isUsernameSetForFavorites: Boolean
        get() = preferences.getBoolean("is_username_set_for_favorites", false)
        set(value) = preferences.edit().putBoolean("is_username_set_for_favorites", value).apply()

    var isUserHasFreeMinutes: Boolean
        get() = preferences.getBoolean("is_user_has_free_minutes", false)
        set(value) = preferences.edit().putBoolean("is_user_has_free_minutes", value).apply()

    var currentVersion: String
        get() {
            // getString is nullable in its signature, so the elvis fallback keeps the property a
            // non-null String; a missing key reads as "unknown".
            return preferences.getString("current_app_version", "unknown"
                ) ?: "unknown"
        }
        set(value) {
            preferences.edit().putString("current_app_version", value).apply()
        }

    var callRatesVersion: String?
        get() = preferences.getString("call_rates_version", null)
        set(value) {
            preferences.edit().putString("call_rates_version", value).apply()
        }

    var userCurrency: String?
        get() = preferences.getString("userCurrency", null)
        set(code) = preferences.edit().putString("userCurrency", code).apply()

    var hasUserVisitedRedeemVoucher: Boolean
        get() = preferences.getBoolean("has_user_visited_redeem_voucher_screen", false)
        set(value) = preferences.edit().putBoolean("has_user_visited_redeem_voucher_screen", value).apply()

    var smartTopUpVersion: String?
        get() = preferences.getString("smart_top_up_version", null)
        set(value) = preferences.edit().putString("smart_top_up_version", value).apply()

    /**
     * Reads -1 when no threshold has been stored.
     */
    var smartTopUpThreshold: Long
        get() = preferences.getLong("smart_top_up_threshold", -1)
        set(value) = preferences.edit().putLong("smart_top_up_threshold", value).apply()

    var smartTopUpVisible: Boolean
        get() = preferences.getBoolean("smart_top_up_visible", false)
        set(value) = preferences.edit().putBoolean("smart_top_up_visible", value).apply()

    var phoneNumber: String?
        get() = preferences.getString("phoneNumber", null)
        set(pwd) = preferences.edit().putString("phoneNumber", pwd).apply()

    /**
     * Defaults to DEFAULT_INTEGER_VALUE, so an unset reward makes getFormattedInviteReward return
     * an empty string.
     */
    var inviteReward: Int
        get() = preferences.getInt("key_invite_reward", DEFAULT_INTEGER_VALUE)
        set(value) = preferences.edit().putInt("key_invite_reward", value).apply()

    var inviteRewardMultiplicationFactor: Int
        get() = preferences.getInt("key_invite_multiplication_factor", DEFAULT_INTEGER_VALUE)
        set(value) = preferences.edit().putInt("key_invite_multiplication_factor", value).apply()

    var missedCallPhoneNumber: String?
        get() = preferences.getString("missed_call_phone_number", null)
        set(username) = preferences.edit().putString("missed_call_phone_number", username).apply()

    var lastSelectedCountry: CountryDomainModel?
        get() {
            // Same read pattern as lastSelectedPurchasePack: a missing key and unparseable JSON
            // both give null.
            val serialized = preferences.getString("last_selected_country", null) ?: return null
            val gson = Gson()
            var model: CountryDomainModel? = null
            try {
                model = gson.fromJson(serialized, CountryDomainModel::class.java)
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
            return model
        }
        set(country) {
            val serialized = Gson().toJson(country)
            preferences.edit().putString("last_selected_country", serialized).apply()
        }

    var isInternationalSmartCallEnabled: Boolean
        get() = preferences.getBoolean("international_smart_call_feature_enabled", false)
        set(value) = preferences.edit().putBoolean("international_smart_call_feature_enabled", value).apply()

    /**
     * Read-only here; writes go through setInternationalSmartCallData, which uses the same key and
     * the same Gson encoding.
     */
    val isInternationalSmartCallData: InternationalSmartCallDataModel?
        get() {
            val serialized = preferences.getString("international_smart_call_feature_data", null) ?: return null
            val gson = Gson()
            var model: InternationalSmartCallDataModel? = null
            try {
                model = gson.fromJson(serialized, InternationalSmartCallDataModel::class.java)
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
            return model
        }

    fun setInternationalSmartCallData(internationalSmartCallData: InternationalSmartCallDataModel?) {
        val serialized = Gson().toJson(internationalSmartCallData)
        preferences.edit().putString("international_smart_call_feature_data", serialized).apply()
    }

    /**
     * Reads 0 until a scheduler run time has been written.
     */
    var internationalSmartCallLastSchedulerRunTime: Long
        get() = preferences.getLong("international_smart_call_last_scheduler_run_time", 0L)
        set(value) = preferences.edit().putLong("international_smart_call_last_scheduler_run_time", value).apply()

    var internationalSmartCallCardVisible: Boolean
        get() = preferences.getBoolean("international_smart_call_card_visible", false)
        set(value) = preferences.edit().putBoolean("international_smart_call_card_visible", value).apply()

    var hasUserVisitedCallSettingsCarousel: Boolean
        get() = preferences.getBoolean("has_user_visited_call_settings_carousel", false)
        set(value) = preferences.edit().putBoolean("has_user_visited_call_settings_carousel", value).apply()

    var hasUserVisitedMobileTopUpIntro: Boolean
        get() = preferences.getBoolean("has_user_visited_mobile_top_up_intro", false)
        set(value) = preferences.edit().putBoolean("has_user_visited_mobile_top_up_intro", value).apply()

    var hasUserVisitedMarketplaceIntro: Boolean
        get() = preferences.getBoolean("has_user_visited_marketplace_intro", false)
        set(value) = preferences.edit().putBoolean("has_user_visited_marketplace_intro", value).apply()

    var hasUserVisitedShareCreditIntro: Boolean
        get() = preferences.getBoolean("has_user_visited_share_credit_intro", false)
        set(value) = preferences.edit().putBoolean("has_user_visited_share_credit_intro", value).apply()

    var hasSmartCallCardBeenDismissed: Boolean
        get() = preferences.getBoolean("has_smart_call_card_been_dismissed", false)
        set(value) = preferences.edit().putBoolean("has_smart_call_card_been_dismissed", value).apply()

    var isSmartCallEnabled: Boolean
        get() = preferences.getBoolean("is_smart_call_enabled", false)
        set(value) = preferences.edit().putBoolean("is_smart_call_enabled", value).apply()

    var deviceStoreCurrency: String?
        get() = preferences.getString("device_store_currency", null)
        set(currency) = preferences.edit().putString("device_store_currency", currency).apply()

    /**
     * These prompt timestamps and app-open counters read 0 until first written.
     */
    var notificationLastPromptTime: Long
        get() = preferences.getLong("notification_last_prompt_time", 0L)
        set(value) = preferences.edit().putLong("notification_last_prompt_time", value).apply()

    var notificationAppOpenCount: Int
        get() = preferences.getInt("notification_app_open_count", 0)
        set(value) = preferences.edit().putInt("notification_app_open_count", value).apply()

    var devicePhoneCallNotificationLastTime: Long
        get() = preferences.getLong("device_phone_call_notification_last_time", 0L)
        set(value) = preferences.edit().putLong("device_phone_call_notification_last_time", value).apply()

    var callHistoryLastPromptTime: Long
        get() = preferences.getLong("call_history_last_prompt_time", 0L)
        set(value) = preferences.edit().putLong("call_history_last_prompt_time", value).apply()

    var callHistoryAppOpenCount: Int
        get() = preferences.getInt("call_history_app_open_count", 0)
        set(value) = preferences.edit().putInt("call_history_app_open_count", value).apply()

    var contactsLastPromptTime: Long
        get() = preferences.getLong("contacts_last_prompt_time", 0L)
        set(value) = preferences.edit().putLong("contacts_last_prompt_time", value).apply()

    var contactsAppOpenCount: Int
        get() = preferences.getInt("contacts_app_open_count", 0)
        set(value) = preferences.edit().putInt("contacts_app_open_count", value).apply()

    var hasPstnCallInfoDialogBeenShown: Boolean
        get() = preferences.getBoolean("has_pstn_call_info_dialog_been_shown", false)
        set(value) = preferences.edit().putBoolean("has_pstn_call_info_dialog_been_shown", value).apply()

    var hasSmartCallExplanationDialogBeenShown: Boolean
        get() = preferences.getBoolean("has_smart_call_explanation_dialog_been_shown", false)
        set(value) = preferences.edit().putBoolean("has_smart_call_explanation_dialog_been_shown", value).apply()

    fun updateUserHasFreeMinutesPreference(balanceData: BalanceModel?) {
        // Seconds arrive as a string. A null balance or null or empty seconds become 0 and give
        // false, while "90" gives true. Text that is not a whole number makes toLong throw
        // NumberFormatException, and the flag is then left unchanged.
        val userHasSeconds = (balanceData?.seconds?.takeIf { it.isNotEmpty() }?.toLong() ?: 0L) > 0
        isUserHasFreeMinutes = userHasSeconds
    }

    /**
     * Stores the supported payment types as JSON.
     */
    fun saveSupportedPaymentTypes(paymentTypes: List<SupportedPaymentTypeModel>) {
        // A new Moshi is built on each call; KotlinJsonAdapterFactory lets it map the Kotlin model
        // by reflection, including its nullability and default values.
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        // Generic types are erased at runtime, so this parameterized type is what tells Moshi to
        // build an adapter for a List of SupportedPaymentTypeModel.
        val type = Types.newParameterizedType(List::class.java, SupportedPaymentTypeModel::class.java)
        val adapter = moshi.adapter<List<SupportedPaymentTypeModel>>(type)

        // The core-ktx edit block calls apply by default, so this write is asynchronous like the
        // other setters.
        preferences.edit {
            putString("supported_payment_types", adapter.toJson(paymentTypes))
        }
    }

    /**
     * Reads the stored payment types, or an empty list if none are stored.
     */
    fun getSupportedPaymentTypes(): List<SupportedPaymentTypeModel> {
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
        // Must describe the same type used in saveSupportedPaymentTypes, or the stored JSON will
        // not map back to the models.
        val type = Types.newParameterizedType(List::class.java, SupportedPaymentTypeModel::class.java)
        val adapter = moshi.adapter<List<SupportedPaymentTypeModel>>(type)

        val json = preferences.getString("supported_payment_types", null)
        // A missing key or a stored JSON null both give an empty list. Malformed JSON is not
        // caught here, so Moshi's exception reaches the caller.
        return json?.let { adapter.fromJson(it) } ?: emptyList()
    }

    fun updateInviteReward(inviteReward: Int?) {
        // A null from the caller stores the sentinel, which getFormattedInviteReward treats as no
        // reward.
        this.inviteReward = inviteReward ?: DEFAULT_INTEGER_VALUE
    }

    fun updateInviteRewardMultiplicationFactor(inviteRewardMultiplicationFactor: Int?) {
        this.inviteRewardMultiplicationFactor = inviteRewardMultiplicationFactor ?: DEFAULT_INTEGER_VALUE
    }

    fun getFormattedInviteReward(): String {
        // With reward 500 and factor 3, the amount becomes 1500 and the price 15.0. With the
        // factor unset (-1) or 0, the reward is used as is, so 500 gives 5.0.
        var inviteRewardAmount = inviteReward
        if (inviteRewardMultiplicationFactor > 0) {
            inviteRewardAmount *= inviteRewardMultiplicationFactor
        }
        val price = inviteRewardAmount / PRICE_DIVIDER
        val countryCode = userCountry
        val currency = userCurrency
        // An unset reward (-1 gives -0.01), a zero result, or a missing country or currency all
        // return an empty string instead of a formatted amount.
        if (price <= 0 || countryCode == null || currency == null) return ""

        // The currency is lower-cased with Locale.ROOT so the result does not depend on the device
        // language, for example a Turkish locale's dotless i.
        return countryCode.toMoneyString(price, currency.lowercase(Locale.ROOT))
    }

    val credentials: String
        get() {
            // Missing values become empty strings so that Credentials.basic always gets non-null
            // input.
            val tempUsername = username ?: ""
            val tempPassword = password ?: ""

            // OkHttp's Credentials.basic returns the whole Authorization header value: "Basic "
            // followed by the Base64 of username:password.
            val base64Creds = Credentials.basic(tempUsername, tempPassword)

            return base64Creds
        }

    fun clear() {
        // Has the same effect as the companion clear() but does not log; both act on the shared
        // companion store.
        preferences.edit { clear() }
    }
}
