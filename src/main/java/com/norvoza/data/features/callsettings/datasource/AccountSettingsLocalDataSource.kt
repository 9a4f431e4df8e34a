/*
 * Keeps the smart-call flag in shared preferences and wraps every read and write in
 * SourceResult.Success, so callers get the same result type that remote sources return.
 */
package com.norvoza.data.features.callsettings.datasource

import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.sharedprefs.Preferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccountSettingsLocalDataSource @Inject constructor(private val preferences: Preferences) {

    fun getSmartCallSetting(): SourceResult<Boolean> =
        SourceResult.Success(preferences.isSmartCallEnabled)

    /**
     * Returns the value it was given instead of reading preferences again, and never yields an
     * error.
     */
    fun setSmartCallSetting(enableSmartCall: Boolean): SourceResult<Boolean> {
        preferences.isSmartCallEnabled = enableSmartCall

        return SourceResult.Success(enableSmartCall)
    }
}
