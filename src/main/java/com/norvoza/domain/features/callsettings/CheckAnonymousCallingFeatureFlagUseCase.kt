/*
 * Exposes the remote-config anonymous calling flag as a callable use case and returns the
 * manager's answer unchanged.
 */
package com.norvoza.domain.features.callsettings

import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject

class CheckAnonymousCallingFeatureFlagUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) {

    operator fun invoke(): Boolean {
        return remoteConfigManager.shouldAnonymousCallingFeature()
    }

}
