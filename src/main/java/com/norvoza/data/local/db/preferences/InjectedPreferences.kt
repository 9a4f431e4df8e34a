/*
 * Wraps the app's default SharedPreferences in a single shared instance that reads the stored
 * country and reads, sets or removes a successful-call flag. Both methods take their keys from
 * PreferencesConstants. The flag method catches any exception, reports it and returns false.
 */
package com.norvoza.data.local.db.preferences

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.norvoza.data.local.db.constants.PreferencesConstants
import com.norvoza.domain.localdb.model.SharedPreferencesActions
import com.norvoza.extensions.utils.captureSilencedExceptions

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InjectedPreferences @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Returns the empty default when no country has been stored.
     */
    fun getUserCountry(): String? =
        preferences.getString(PreferencesConstants.COUNTRY, PreferencesConstants.DEFAULT_VALUE)

    fun getOrDeleteOrWriteSuccessfulCall(action: SharedPreferencesActions): Boolean {
        return try {
            when (action) {
                // apply() writes asynchronously, so true here only means the edit was queued.
                SharedPreferencesActions.WRITE -> preferences.edit()
                    .putBoolean(PreferencesConstants.SUCCESSFUL_CALL, true).apply().run { true }
                // Reads false when the flag was never written or has been deleted.
                SharedPreferencesActions.READ -> preferences.getBoolean(
                    PreferencesConstants.SUCCESSFUL_CALL,
                    false
                )
                SharedPreferencesActions.DELETE -> preferences.edit()
                    .remove(PreferencesConstants.SUCCESSFUL_CALL).apply().run { true }
            }
        } catch (e: Exception) {
            captureSilencedExceptions(e)
            false
        }
    }
}
