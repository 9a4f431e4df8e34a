/*
 * Exposes the database service's stream of stored in-app purchase history entries as an injectable
 * use case.
 */
package com.norvoza.domain.purchase.iap

import com.norvoza.data.local.db.InAppPurchaseHistoryDatabaseService
import com.norvoza.data.local.model.InAppPurchaseHistoryEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetAllInAppPurchaseHistory @Inject constructor(
    private val service: InAppPurchaseHistoryDatabaseService
) {
    /**
     * Each list element is typed as nullable, so consumers must null-check entries before reading
     * them.
     */
    operator fun invoke(): Flow<List<InAppPurchaseHistoryEntity?>> {
        return service.getAllInAppPurchaseHistory()
    }
}
