/*
 * Asks PurchaseRepository to clear all in-app purchase history and returns its SourceResult
 * unchanged, adding no checks of its own.
 */
package com.norvoza.domain.features.purchase.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.purchase.repository.PurchaseRepository
import javax.inject.Inject

class ClearAllInAppPurchaseHistoryUseCase @Inject constructor(
    private val purchaseRepository: PurchaseRepository
) {
    suspend operator fun invoke(): SourceResult<Unit> =
        purchaseRepository.clearAllInAppPurchaseHistory()
}
