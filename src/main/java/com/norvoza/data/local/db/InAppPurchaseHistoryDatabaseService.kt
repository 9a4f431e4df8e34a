/*
 * Records and reads in-app purchase history rows scoped to the username held in Preferences. That
 * username is read on every call, so results follow whatever is stored at call time.
 */
package com.norvoza.data.local.db

import com.norvoza.data.local.db.daos.InAppPurchaseHistoryDao
import com.norvoza.data.local.model.InAppPurchaseHistoryEntity
import com.norvoza.util.IAPHistoryStatus
import com.norvoza.util.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import javax.inject.Inject

class InAppPurchaseHistoryDatabaseService @Inject constructor(
    private val prefs: Preferences,
    private val inAppPurchaseHistoryDao: InAppPurchaseHistoryDao
) {
    suspend fun addInAppPurchaseHistory(
        productId: String?,
        purchaseToken: String?,
        status: IAPHistoryStatus
    ) {
        // The status is stored as the enum's name string, and the username may be null if none is
        // stored yet.
        val iapHistory = InAppPurchaseHistoryEntity(
            purchaseToken = purchaseToken,
            productId = productId,
            username = prefs.username,
            status = status.name
        )
        inAppPurchaseHistoryDao.insertInAppPurchaseHistory(
            inAppPurchaseHistoryEntity = iapHistory
        )
    }

    fun getAllInAppPurchaseHistory(): Flow<List<InAppPurchaseHistoryEntity>> {
        // This mirrors the call-history fallback: a filtered query when a username exists,
        // otherwise the unfiltered one.
        return prefs.username?.let {
            inAppPurchaseHistoryDao.getAllinAppPurchaseHistory(it) ?: inAppPurchaseHistoryDao.getAllInAppPurchaseHistory()
        } ?: inAppPurchaseHistoryDao.getAllInAppPurchaseHistory()
    }

    suspend fun clearAllInAppPurchaseHistory() {
        // With no stored username, nothing is cleared.
        prefs.username?.let {
            inAppPurchaseHistoryDao.clearAllInAppPurchaseHistory(it)
        }
    }

    fun isInAppPurchaseTokenExists(purchaseToken: String): Flow<InAppPurchaseHistoryEntity?> {
        // A null username or a null DAO result both yield a Flow emitting a single null, which is
        // the same as "token not found".
        return prefs.username?.let {
            inAppPurchaseHistoryDao.isInAppPurchaseTokenExists(it,purchaseToken) ?: flowOf(null)
        } ?: flowOf(null)
    }
}
