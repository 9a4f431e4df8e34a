/*
 * Reports whether multi-zonal rates are enabled by asking the remote config manager each time it
 * is invoked.
 */
package com.norvoza.domain.multizonal

import com.norvoza.domain.manager.RemoteConfigManager

import javax.inject.Inject

class CheckMultiZonalPricingFeatureFlagUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) {
    operator fun invoke(): Boolean {
        return remoteConfigManager.enableMultiZonalRates()
    }
}
