/*
 * Wraps the app's default SharedPreferences in typed getters and setters for login credentials,
 * messaging flags, promo codes, purchase state and permission-denial counters. The
 * SharedPreferences handle lives in the companion object, and every constructor call assigns it,
 * so all instances share one store. For the same reason, the static clear() works only after at
 * least one instance has been created. Writes use apply(), which updates memory at once and
 * persists to disk in the background.
 */
package com.norvoza.util

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.norvoza.data.network.model.PurchasePackMultiLocation
import timber.log.Timber

class Preferences(app: Context?) {
    init {
        // Throws if app is null; each construction points the shared handle at the same default
        // store.
        preferences = PreferenceManager.getDefaultSharedPreferences(app!!)
    }

    fun getUsername(): String? {
        return preferences.getString(KEY_USERNAME, null)
    }

    fun setUsername(username: String?) {
        preferences.edit().putString(KEY_USERNAME, username).apply()
    }

    fun getPassword(): String? {
        return preferences.getString(KEY_PASSWORD, null)
    }

    fun setPassword(password: String?) {
        preferences.edit().putString(KEY_PASSWORD, password).apply()
    }

    fun getMsisdn(): String? {
        return preferences.getString(KEY_MSISDN, null)
    }

    fun setMsisdn(msidn: String?) {
        preferences.edit().putString(KEY_MSISDN, msidn).apply()
    }

    fun getIntercomHash(): String? {
        return preferences.getString(KEY_INTERCOM_HASH, null)
    }

    fun setIntercomHash(hash: String?) {
        preferences.edit().putString(KEY_INTERCOM_HASH, hash).apply()
    }

    fun isLoggedIn(): Boolean {
        // Logged in means both username and password are non-null and non-empty; if either is
        // missing the result is false.
        return !TextUtils.isEmpty(getUsername()) && !TextUtils.isEmpty(getPassword())
    }

    fun isInterComRegistered(): Boolean {
        return preferences.getBoolean(KEY_INTERCOM_REGISTERED, false)
    }

    fun setInterComRegistered(isRegistered: Boolean) {
        preferences.edit().putBoolean(KEY_INTERCOM_REGISTERED, isRegistered).apply()
    }

    fun setIsFirstCall(isFistCall: Boolean) {
        preferences.edit().putBoolean(KEY_IS_FIRST_CALL, isFistCall).apply()
    }

    fun isDeviceLanguageSent(): Boolean {
        return preferences.getBoolean(KEY_DEVICE_LANGUAGE_SENT, false)
    }

    /**
     * Only ever sets the flag to true; in the code shown here, only clear() resets it.
     */
    fun setDeviceLanguageSent() {
        preferences.edit().putBoolean(KEY_DEVICE_LANGUAGE_SENT, true).apply()
    }

    fun setUnreadMessageCount(unreadMessageCount: Int) {
        preferences.edit().putInt(KEY_UNREAD_MESSAGE_COUNT, unreadMessageCount).apply()
    }

    fun setCarnivalUserInitiated() {
        preferences.edit().putBoolean(KEY_CARNIVAL_USER_INITIATED, true).apply()
    }

    fun isCarnivalUserInitiated(): Boolean {
        return preferences.getBoolean(KEY_CARNIVAL_USER_INITIATED, false)
    }

    var promoCode: String?
        get() {
            // Defaults to an empty string, unlike productPromoCode, which defaults to null.
            return preferences.getString(KEY_PROMO_CODE, "")
        }
        set(promoCode) {
            preferences.edit().putString(KEY_PROMO_CODE, promoCode).apply()
        }

    var productPromoCode: String?
        get() {
            return preferences.getString(KEY_PRODUCT_PROMO_CODE, null)
        }
        set(promoCode) {
            preferences.edit().putString(KEY_PRODUCT_PROMO_CODE, promoCode).apply()
        }

    var userCountry: String?
        get() {
            return preferences.getString(COUNTRY, null)
        }
        set(userCountry) {
            preferences.edit().putString(COUNTRY, userCountry).apply()
        }


    /**
     * Stored as JSON through Gson; a missing key returns null, and otherwise the JSON is parsed
     * back into a PurchasePackMultiLocation.
     */
    var lastSelectedPurchasePack: PurchasePackMultiLocation?
        get() {
            val gson = Gson()
            val json = preferences.getString(PURCHASE_PACK, null) ?: return null
            return gson.fromJson(json, PurchasePackMultiLocation::class.java)
        }
        set(purchasePack) {
            val gson = Gson()
            // Gson turns a null pack into the JSON literal null, which the getter parses back to
            // null.
            val json = gson.toJson(purchasePack)
            preferences.edit().putString(PURCHASE_PACK, json).apply()
        }

    var isFirstPurchase: Boolean
        get() {
            // Defaults to true until something writes false.
            return preferences.getBoolean(IS_FIRST_PURCHASE, true)
        }
        set(value) {
            preferences.edit().putBoolean(IS_FIRST_PURCHASE, value).apply()
        }

    fun getDeniedCallPermissions(): Int {
        // -1 means no count has been stored yet; getDeniedContactPermissions uses the same
        // default.
        return preferences.getInt(DENIED_CALL_PERMISSION, -1)
    }

    fun setDeniedCallPermissions(callPermissionDenied: Int) {
        preferences.edit().putInt(DENIED_CALL_PERMISSION, callPermissionDenied).apply()
    }

    fun setDeniedContactPermissions(contactPermissions: Int) {
        preferences.edit().putInt(DENIED_CONTACT_PERMISSION, contactPermissions).apply()
    }

    fun getDeniedContactPermissions(): Int {
        return preferences.getInt(DENIED_CONTACT_PERMISSION, -1)
    }

    var isUsernameSet: Boolean
        get() {
            return preferences.getBoolean(USERNAME_SET, false)
        }
        set(isSet) {
            preferences.edit().putBoolean(USERNAME_SET, isSet).apply()
        }

    var isUsernameSetForFavorites: Boolean
        get() {
            return preferences.getBoolean(IS_USERNAME_SET_FOR_FAVORITES, false)
        }
        set(isSet) {
            preferences.edit().putBoolean(IS_USERNAME_SET_FOR_FAVORITES, isSet).apply()
        }

    companion object {
        /**
         * Public so other code can refer to this stored key directly, while the other keys stay
         * private.
         */
        const val DENIED_CALL_PERMISSION = "denied_call_permission"

        private const val KEY_USERNAME = "username"
        private const val KEY_PASSWORD = "password"
        private const val KEY_MSISDN = "msisdn"
        private const val KEY_INTERCOM_HASH = "intercom_hash"
        private const val KEY_INTERCOM_REGISTERED = "is_intercom_registered"
        private const val KEY_PROMO_CODE = "promocode"
        private const val KEY_PRODUCT_PROMO_CODE = "promocode"
        private const val KEY_IS_FIRST_CALL = "is_first_call"
        private const val KEY_DEVICE_LANGUAGE_SENT = "device_language_sent"
        private const val KEY_UNREAD_MESSAGE_COUNT = "unread_message_count"
        private const val KEY_CARNIVAL_USER_INITIATED = "carnival_user_initiate_sent"
        private const val PURCHASE_PACK = "purchase_pack"
        private const val COUNTRY = "country"
        private const val IS_FIRST_PURCHASE = "is_first_payment"
        private const val USERNAME_SET = "is_username_set"
        private const val DENIED_CONTACT_PERMISSION = "denied_contact_permissions"
        private const val IS_USERNAME_SET_FOR_FAVORITES = "is_username_set_for_favorites"

        /**
         * Shared by all instances and assigned only in init, so reading it before any Preferences
         * is constructed throws UninitializedPropertyAccessException.
         */
        private lateinit var preferences: SharedPreferences

        /**
         * Removes every key in the store, including the credentials, so isLoggedIn returns false
         * afterwards.
         */
        fun clear() {
            preferences.edit().clear().apply()
            Timber.d("Reset shared prefs")
        }
    }
}
