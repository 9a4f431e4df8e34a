/*
 * Injectable use case that forwards to RemoteConfigManager.isBlockMismatchedCurrencyPurchase and
 * returns that Boolean without adding any logic of its own.
 */
package com.norvoza.domain.features.iar.usecase

import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject

class IsBlockMismatchedCurrencyPurchaseUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) {
    operator fun invoke(): Boolean {
        return remoteConfigManager.isBlockMismatchedCurrencyPurchase()
    }
}
