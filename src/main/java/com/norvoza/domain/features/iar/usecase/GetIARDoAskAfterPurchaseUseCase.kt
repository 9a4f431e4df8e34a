/*
 * Forwards RemoteConfigManager.getDoAskAfterPurchase through invoke, returning the Boolean exactly
 * as the manager gives it, with no extra checks.
 */
package com.norvoza.domain.features.iar.usecase

import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject

class GetIARDoAskAfterPurchaseUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) {
    operator fun invoke(): Boolean {
        return remoteConfigManager.getDoAskAfterPurchase()
    }
}
