/*
 * Wraps the app's default SharedPreferences as a Hilt singleton to read the user's country, keep a
 * successful-call flag and persist the phone number and contact name of an ongoing PSTN call.
 * Writes go through apply(), so the in-memory value changes at once and reaches disk later. The
 * PSTN methods and the successful-call switch log caught exceptions through LogUtils.
 * getUserCountry returns them as SourceResult.Error, and setSuccessfulCall does not catch at all.
 * The save, get and clear PSTN methods share the same two keys.
 */
package com.norvoza.data.local.sharedprefs

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.norvoza.core.utils.LogUtils
import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.sharedprefs.PreferencesConstants.COUNTRY
import com.norvoza.data.local.sharedprefs.PreferencesConstants.PSTN_CALL_CONTACT_NAME
import com.norvoza.data.local.sharedprefs.PreferencesConstants.PSTN_CALL_PHONE_NUMBER
import com.norvoza.data.local.sharedprefs.PreferencesConstants.SUCCESSFUL_CALL
import com.norvoza.shared.domain.pstn.model.PstnStoredSession

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InjectedPreferences @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * This is the app-wide default preferences file, not a named one, so these keys sit alongside
     * any settings written through PreferenceManager.
     */
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun getUserCountry(): SourceResult<String?> {
        return try {
            // An unset country comes back as an empty string, not null.
            val response = preferences.getString(COUNTRY, "")
            SourceResult.Success(response)
        } catch (e: Exception) {
            SourceResult.Error(e)
        }
    }

    /**
     * READ returns the stored flag, or false if it was never written. WRITE sets it to true.
     * DELETE removes it, so later reads give false again. Both WRITE and DELETE report true.
     */
    fun getOrDeleteOrWriteSuccessfulCall(action: SharedPreferencesActions): SourceResult<Boolean> =
        try {
            when (action) {
                SharedPreferencesActions.READ -> SourceResult.Success(
                    preferences.getBoolean(
                        SUCCESSFUL_CALL,
                        false
                    )
                )

                SharedPreferencesActions.DELETE -> {
                    preferences.edit().remove(SUCCESSFUL_CALL).apply()
                    SourceResult.Success(true)
                }

                SharedPreferencesActions.WRITE -> {
                    preferences.edit().putBoolean(SUCCESSFUL_CALL, true).apply()
                    SourceResult.Success(true)
                }
            }
        } catch (e: Exception) {
            // A failure is logged and reported as Success(false), which looks the same as a READ
            // of an unset flag.
            LogUtils.captureSilencedExceptions(e)
            SourceResult.Success(false)
        }

    /**
     * Performs the same write as the WRITE branch above, but without exception handling.
     */
    fun setSuccessfulCall() {
        preferences.edit().putBoolean(SUCCESSFUL_CALL, true).apply()
    }

    /**
     * Saves PSTN session details.
     */
    fun saveOngoingPstnSession(phoneNumber: String, contactName: String) {
        try {
            // Both keys are put in one editor, so they are applied together.
            preferences.edit()
                .putString(PSTN_CALL_PHONE_NUMBER, phoneNumber)
                .putString(PSTN_CALL_CONTACT_NAME, contactName)
                .apply()
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    /**
     * Retrieves the persisted PSTN session, if any.
     * Returns null if neither a phone number nor a contact name is stored.
     */
    fun getOngoingPstnSession(): PstnStoredSession? {
        return try {
            val phoneNumber = preferences.getString(PSTN_CALL_PHONE_NUMBER, null)
            val contactName = preferences.getString(PSTN_CALL_CONTACT_NAME, null)

            // Require at least one non-empty value to consider it a valid session
            if (phoneNumber.isNullOrEmpty() && contactName.isNullOrEmpty()) {
                null
            } else {
                // Either field may be stored alone, and the missing one becomes an empty string.
                // For example, storing only the number "555" gives contactName "" and phoneNumber
                // "555".
                PstnStoredSession(
                    contactName = contactName ?: "",
                    phoneNumber = phoneNumber ?: ""
                )
            }
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
            null
        }
    }

    /**
     * Clears all ongoing PSTN session data from SharedPreferences.
     */
    fun clearOngoingPstnSession() {
        try {
            // Removes both keys in one edit, after which getOngoingPstnSession returns null.
            preferences.edit()
                .remove(PSTN_CALL_PHONE_NUMBER)
                .remove(PSTN_CALL_CONTACT_NAME)
                .apply()
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
        }
    }
}
