/*
 * Keeps user settings on the device across three injected preference stores. Smart top-up details
 * are written to the main preferences. The user country is read from the injected preferences. The
 * frequent-calls permission flag and the consent choices are read and written in the persistent
 * preferences. As a singleton, one instance serves every caller.
 */
package com.norvoza.data.features.user.datasource

import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.sharedprefs.InjectedPreferences
import com.norvoza.data.local.sharedprefs.PersistentPreferences
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.user.model.ConsentPreferences
import com.norvoza.domain.features.user.model.SupportedPaymentTypeModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserLocalDataSource @Inject constructor(
    private val preferences: Preferences,
    private val injectedPreferences: InjectedPreferences,
    private val persistentPreferences: PersistentPreferences,
) {

    /**
     * Writes version, threshold and payment types in that order and turns any exception into
     * SourceResult.Error. A failure in a later write does not undo earlier ones, so the version
     * and threshold may already be saved.
     */
    fun saveSmartTopUpDetails(
        version: String,
        topUpThreshold: Long,
        supportedPaymentTypes: List<SupportedPaymentTypeModel>,
    ): SourceResult<Unit> =
        try {
            preferences.smartTopUpVersion = version
            preferences.smartTopUpThreshold = topUpThreshold
            preferences.saveSupportedPaymentTypes(supportedPaymentTypes)
            SourceResult.Success(Unit)
        } catch (e: Exception) {
            SourceResult.Error(e)
        }

    fun getLocalUserCountry() = injectedPreferences.getUserCountry()

    fun hasInteractedWithFrequentCallsPermissions() = persistentPreferences.hasUserInteractedWithFrequentCallsPermissions

    fun updateFrequentCallsPermissionsFlag(flag: Boolean) {
        persistentPreferences.hasUserInteractedWithFrequentCallsPermissions = flag
    }

    fun getUserConsentPreferences() = persistentPreferences.userConsentModePreferences

    fun updateUserConsentPreferences(preferences: ConsentPreferences) {
        persistentPreferences.userConsentModePreferences = preferences
    }
}
