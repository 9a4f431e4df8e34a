/*
 * Chooses which call screen to open. With Smart Call on, intents target PstnCallActivity;
 * otherwise they target InCallActivity. Both getCallIntent overloads run isSmartCallEnabled on
 * every call. That check combines a stored preference, a remote config flag and the cached user's
 * eligibility, so the choice follows those values at call time.
 */
package com.norvoza.ui.call.navigation

import android.content.Context
import android.content.Intent
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.user.model.UserModel
import com.norvoza.domain.manager.CacheManager
import com.norvoza.domain.manager.RemoteConfigManager
import com.norvoza.shared.domain.pstn.model.CurrentPstnSessionModel
import com.norvoza.ui.call.InCallActivity
import com.norvoza.ui.call.pstn.PstnCallActivity
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class CallNavigator @Inject constructor(
    private val preferences: Preferences,
    private val remoteConfigManager: RemoteConfigManager,
    private val userDataCacheManager: CacheManager<UserModel>
) {
    private fun isSmartCallEnabled(): Boolean {
        return try {
            // A missing cached user counts as not eligible, so the check stays false until user
            // data is cached.
            val smartCallEligible = userDataCacheManager.getCachedValue()?.hasSmartCall ?: false
            val shouldShowSmartCallFeature = remoteConfigManager.shouldShowSmartCallFeature()
            preferences.isSmartCallEnabled &&
                    shouldShowSmartCallFeature &&
                    smartCallEligible
        } catch (e: Exception) {
            // Any exception from the preference, config or cache reads falls back to
            // InCallActivity rather than failing intent creation.
            Timber.e(e, "Error checking Smart Call status")
            false
        }
    }

    fun getCallIntent(context: Context, phoneNumber: String?, contactName: String? = null): Intent {
        return if (isSmartCallEnabled()) {
            // With a null number the contactName argument is dropped as well.
            if (phoneNumber != null) {
                PstnCallActivity.getIntent(context, phoneNumber, contactName)
            } else {
                PstnCallActivity.getIntent(context)
            }
        } else {
            if (phoneNumber != null) {
                InCallActivity.getIntent(context, phoneNumber, contactName)
            } else {
                InCallActivity.getIntent(context)
            }
        }
    }

    fun getCallIntent(context: Context, session: CurrentPstnSessionModel): Intent {
        return if (isSmartCallEnabled()) {
            val parcel = PstnSessionParcel.map(session)
            PstnCallActivity.getIntent(context, parcel)
        } else {
            // Without Smart Call the session is ignored and InCallActivity opens with no
            // arguments.
            InCallActivity.getIntent(context)
        }
    }
}
