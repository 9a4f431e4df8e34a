/*
 * Forwards RemoteConfigManager.isAllowWebShopPurchase and returns its Boolean unchanged, giving
 * callers an injectable check invoked like a function.
 */
package com.norvoza.domain.features.iar.usecase

import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject

class IsAllowWebShopPurchaseUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) {
    operator fun invoke(): Boolean {
        return remoteConfigManager.isAllowWebShopPurchase()
    }
}
