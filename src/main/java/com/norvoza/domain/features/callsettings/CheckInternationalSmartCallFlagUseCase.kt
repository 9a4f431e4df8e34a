/*
 * Reports whether the international smart call option applies by combining a remote-config flag
 * with a device manufacturer check.
 */
package com.norvoza.domain.features.callsettings

import com.norvoza.core.utils.SmartCallUtils
import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject

class CheckInternationalSmartCallFlagUseCase @Inject constructor(
        private val remoteConfigManager: RemoteConfigManager
) {
        operator fun invoke(): Boolean {
                // Both conditions must hold, and the && skips the auto-start check whenever the
                // remote flag is false.
                return remoteConfigManager.shouldShowInternationalSmartCallFeature() && SmartCallUtils.isManufacturerAutoStartSupported()
        }

}
