/*
 * Exposes the history database service's lookup of a stored in-app purchase record by purchase
 * token as an injectable use case.
 */
package com.norvoza.domain.purchase.iap

import com.norvoza.data.local.db.InAppPurchaseHistoryDatabaseService
import com.norvoza.data.local.model.InAppPurchaseHistoryEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class CheckInAppPurchaseHistoryByToken @Inject constructor(
    private val service: InAppPurchaseHistoryDatabaseService
) {
    /**
     * The service's Flow is returned unchanged, and its element type is nullable, so collectors
     * must handle a null emission.
     */
    operator fun invoke(purchaseToken: String): Flow<InAppPurchaseHistoryEntity?> {
        return service.isInAppPurchaseTokenExists(purchaseToken)
    }
}
