/*
 * Passes through RemoteConfigManager.getIARNumberOfTopRating as a Double with no rounding, so any
 * conversion to a whole count happens in callers.
 */
package com.norvoza.domain.features.iar.usecase

import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject

class GetIARNumberOfTopRatingsUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) {
    operator fun invoke(): Double {
        return remoteConfigManager.getIARNumberOfTopRating()
    }
}
