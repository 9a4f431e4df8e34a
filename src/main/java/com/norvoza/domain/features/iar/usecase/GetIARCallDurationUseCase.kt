/*
 * Reads the IAR call duration as a Double from RemoteConfigManager; invoke applies no rounding,
 * conversion or default of its own.
 */
package com.norvoza.domain.features.iar.usecase

import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject

class GetIARCallDurationUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) {
    operator fun invoke(): Double {
        return remoteConfigManager.getIARCallDuration()
    }
}
