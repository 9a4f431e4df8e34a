/*
 * Keeps login, reinstall-tracking and permission flags plus consent choices in a private named
 * preferences file, separate from the default one, as a Hilt singleton. Each property reads
 * SharedPreferences directly on get and writes with apply() on set. Nothing is cached, so every
 * read sees the latest stored value. Consent preferences are stored as a Gson JSON string.
 */
package com.norvoza.data.local.sharedprefs

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.norvoza.domain.features.user.model.ConsentPreferences

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class PersistentPreferences @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences(
            PREFS_KEY,
            Context.MODE_PRIVATE
        )

    /**
     * The stored key differs from the property name, and renaming it would lose values already
     * saved.
     */
    var hasUserLoggedIn: Boolean
        get() = preferences.getBoolean("has_user_logged_in_before", false)
        set(value) = preferences.edit()
            .putBoolean("has_user_logged_in_before", value)
            .apply()

    var shouldTrackReinstallEvent: Boolean
        get() = preferences.getBoolean("should_track_reinstall_event", false)
        set(value) = preferences.edit()
            .putBoolean("should_track_reinstall_event", value)
            .apply()

    var hasUserInteractedWithFrequentCallsPermissions: Boolean
        get() = preferences.getBoolean(
            "HAS_USER_INTERACTED_WITH_FREQUENT_CALLS_PERMISSIONS",
            false
        )
        set(value) = preferences.edit()
            .putBoolean(
                "HAS_USER_INTERACTED_WITH_FREQUENT_CALLS_PERMISSIONS",
                value
            )
            .apply()

    /**
     * Setting null stores Gson's JSON for null, which reads back as null. The getter also returns
     * null when the key is absent, or when parsing throws, after logging the error.
     */
    var userConsentModePreferences: ConsentPreferences?
        set(value) {
            val gson = Gson()
            val json = gson.toJson(value)
            preferences.edit()
                .putString("user_consent_preferences", json)
                .apply()
        }
        get() {
            val gson = Gson()
            val json: String = preferences
                .getString("user_consent_preferences", null)
                ?: return null
            return try {
                gson.fromJson(json, ConsentPreferences::class.java)
            } catch (e: RuntimeException) {
                Timber.e(e, e.localizedMessage)
                null
            }
        }

    companion object {
        private const val PREFS_KEY = "com.norvoza.preferences.persistent"
    }
}
