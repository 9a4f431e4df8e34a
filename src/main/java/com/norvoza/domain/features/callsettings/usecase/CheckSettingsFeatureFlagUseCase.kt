/*
 * Decides whether the settings feature is shown. It returns true only when the remote flag is on
 * and the manufacturer auto-start check passes, and the && skips the device check when the flag is
 * off.
 */
package com.norvoza.domain.features.callsettings.usecase

import com.norvoza.core.utils.SmartCallUtils
import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject

class CheckSettingsFeatureFlagUseCase @Inject constructor(
        private val remoteConfigManager: RemoteConfigManager
) {

    operator fun invoke(): Boolean {
        return remoteConfigManager.shouldShowSettingsFeature() &&
                SmartCallUtils.isManufacturerAutoStartSupported()
    }

}
