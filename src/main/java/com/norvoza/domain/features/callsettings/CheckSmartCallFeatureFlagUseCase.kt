/*
 * Exposes the remote-config smart call flag as a callable use case and passes the manager's result
 * through unchanged.
 */
package com.norvoza.domain.features.callsettings

import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject

class CheckSmartCallFeatureFlagUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) {

    operator fun invoke(): Boolean {
        return remoteConfigManager.shouldShowSmartCallFeature()
    }

}
