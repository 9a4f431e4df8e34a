/*
 * Delegates clearing the stored in-app purchase history to the database service, so callers need a
 * coroutine to invoke it.
 */
package com.norvoza.domain.purchase.iap

import com.norvoza.data.local.db.InAppPurchaseHistoryDatabaseService
import javax.inject.Inject

class ClearAllInAppPurchaseHistory @Inject constructor(
    private val service: InAppPurchaseHistoryDatabaseService
) {
    suspend operator fun invoke() {
        return service.clearAllInAppPurchaseHistory()
    }
}
