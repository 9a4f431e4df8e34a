/*
 * Stores an in-app purchase history entry through PurchaseRepository.addInAppPurchaseHistory and
 * returns the repository's SourceResult unchanged.
 */
package com.norvoza.domain.features.purchase.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.purchase.model.InAppPurchaseHistoryModel
import com.norvoza.domain.features.purchase.repository.PurchaseRepository
import javax.inject.Inject

class SaveInAppPurchaseHistoryUseCase @Inject constructor(
    private val purchaseRepository: PurchaseRepository,
) {
    /**
     * A null model is forwarded without any check.
     */
    suspend operator fun invoke(history: InAppPurchaseHistoryModel?): SourceResult<Unit> =
        purchaseRepository.addInAppPurchaseHistory(history)
}
