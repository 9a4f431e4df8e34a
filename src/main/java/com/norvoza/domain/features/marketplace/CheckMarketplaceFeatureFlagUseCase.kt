/*
 * Exposes the remote-config marketplace switch as a callable use case, and invoke returns the
 * manager's boolean unchanged.
 */
package com.norvoza.domain.features.marketplace

import com.norvoza.domain.manager.RemoteConfigManager

import javax.inject.Inject

class CheckMarketplaceFeatureFlagUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) {
    operator fun invoke(): Boolean =
        remoteConfigManager.shouldShowMarketplaceFeature()
}
