/*
 * Looks up one stored in-app purchase history record by its purchase token.
 */
package com.norvoza.domain.features.purchase.usecase

import com.norvoza.data.local.db.model.InAppPurchaseHistoryEntity
import com.norvoza.domain.features.purchase.repository.PurchaseRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetInAppPurchaseHistoryByTokenUseCase @Inject constructor(
    private val purchaseRepository: PurchaseRepository
) {
    /**
     * Unlike the other history calls, this one requires a non-null token, and the Flow may emit
     * null when nothing matches.
     */
    operator fun invoke(purchaseToken: String): Flow<InAppPurchaseHistoryEntity?> =
        purchaseRepository.getInAppPurchaseHistoryByToken(purchaseToken)
}
