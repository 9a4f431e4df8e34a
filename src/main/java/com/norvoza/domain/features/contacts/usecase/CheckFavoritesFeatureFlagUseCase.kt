/*
 * Asks RemoteConfigManager on each call, without suspending, whether the device favorites feature
 * should be shown.
 */
package com.norvoza.domain.features.contacts.usecase

import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject

class CheckFavoritesFeatureFlagUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) {

    operator fun invoke(): Boolean {
        return remoteConfigManager.shouldShowDeviceFavoritesFeature()
    }
}
