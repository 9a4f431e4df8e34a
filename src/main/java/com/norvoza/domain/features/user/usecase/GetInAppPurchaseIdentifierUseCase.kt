/*
 * Returns the in-app purchase identifier string straight from RemoteConfigManager, with no
 * fallback or check added.
 */
package com.norvoza.domain.features.user.usecase

import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject

class GetInAppPurchaseIdentifierUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager,
) {
    operator fun invoke(): String {
        return remoteConfigManager.getInAppPurchaseIdentifier()
    }
}
