/*
 * Injectable use case that forwards a single call to
 * RemoteConfigManager.shouldShowSmartCallFeature and returns its Boolean without further logic.
 */
package com.norvoza.domain.features.home.usecase

import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject

class CheckSmartCallFeatureFlagUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) {
    operator fun invoke(): Boolean {
        return remoteConfigManager.shouldShowSmartCallFeature()
    }
}
