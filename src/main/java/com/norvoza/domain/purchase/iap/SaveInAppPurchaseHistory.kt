/*
 * Records one in-app purchase in local history by passing the product id, purchase token and
 * status straight to the database service.
 */
package com.norvoza.domain.purchase.iap

import com.norvoza.data.local.db.InAppPurchaseHistoryDatabaseService
import com.norvoza.util.IAPHistoryStatus
import javax.inject.Inject

class SaveInAppPurchaseHistory @Inject constructor(
    private val service: InAppPurchaseHistoryDatabaseService
) {
    suspend operator fun invoke(
        productId: String,
        purchaseToken: String,
        status: IAPHistoryStatus
    ) {
        // Named arguments guard against swapping productId and purchaseToken, which share the
        // String type.
        service.addInAppPurchaseHistory(
            productId = productId,
            purchaseToken = purchaseToken,
            status = status
        )
    }
}
