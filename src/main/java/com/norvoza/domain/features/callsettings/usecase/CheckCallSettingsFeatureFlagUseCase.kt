/*
 * Reports whether the call settings feature is available: both the remote-config flag and
 * manufacturer auto-start support must hold.
 */
package com.norvoza.domain.features.callsettings.usecase

import com.norvoza.core.utils.SmartCallUtils
import com.norvoza.domain.manager.RemoteConfigManager

import javax.inject.Inject

class CheckCallSettingsFeatureFlagUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) {

    operator fun invoke(): Boolean {
        // The && short-circuits, so the manufacturer check runs only when remote config enables
        // the feature.
        return remoteConfigManager.shouldShowSettingsFeature() && SmartCallUtils.isManufacturerAutoStartSupported()
    }

}
