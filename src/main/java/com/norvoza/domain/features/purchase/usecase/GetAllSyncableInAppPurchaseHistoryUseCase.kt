/*
 * Exposes the repository's stream of syncable in-app purchase history rows.
 */
package com.norvoza.domain.features.purchase.usecase

import com.norvoza.data.local.db.model.InAppPurchaseHistoryEntity
import com.norvoza.domain.features.purchase.repository.PurchaseRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetAllSyncableInAppPurchaseHistoryUseCase @Inject constructor(
    private val purchaseRepository: PurchaseRepository
) {
    /**
     * This call does not suspend; it hands back the Flow at once, and rows arrive only when a
     * caller collects it.
     */
    operator fun invoke(): Flow<List<InAppPurchaseHistoryEntity>> {
        return purchaseRepository.getAllSyncableInAppPurchaseHistory()
    }
}
