/*
 * Fetches remote config values, then sends them to analytics as one event, but only when there are
 * values and a user is logged in.
 */
package com.norvoza.domain.features.user.usecase

import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.domain.manager.RemoteConfigManager
import com.norvoza.manager.user.UserManager
import com.norvoza.shared.analytics.AnalyticsEvent
import javax.inject.Inject

class SyncAllRemoteConfigFlagsUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager,
    private val analyticsManager: AnalyticsManager,
    private val userManager: UserManager,
) {
    suspend operator fun invoke(): Boolean {
        remoteConfigManager.fetchRemoteConfigValues()
        val allProperties = remoteConfigManager.getAll()
        if (allProperties.isEmpty()) {
            // True is returned on every path, including empty config and logged-out users.
            return true
        }
        // "FeatureX" becomes "RemoteConfig_featurex"; keys differing only in case collapse, and
        // mapKeys keeps the last.
        val preparedProperties = allProperties.mapKeys {
            "RemoteConfig_${it.key.lowercase()}"
        }
        if (userManager.isLoggedIn()) {
            analyticsManager.track(
                AnalyticsEvent.RemoteConfigProperties(
                    properties = preparedProperties
                )
            )
        }
        return true
    }
}
