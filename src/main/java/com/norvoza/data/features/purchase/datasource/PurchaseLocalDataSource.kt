/*
 * Keeps a local database history of in-app purchases and ties most reads and the clear operation
 * to the username held in preferences. The suspend writes wrap their DAO calls in try/catch, so a
 * failure comes back as SourceResult.Error instead of an exception. The reads return DAO flows
 * directly and are not wrapped. If no username is stored, clearing reports success and does
 * nothing, and the reads return a flow with no rows or a single null.
 */
package com.norvoza.data.features.purchase.datasource

import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.purchase.mapper.PurchaseDataMapper
import com.norvoza.data.local.db.daos.InAppPurchaseHistoryDao
import com.norvoza.data.local.db.model.InAppPurchaseHistoryEntity
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.purchase.model.InAppPurchaseHistoryModel
import com.norvoza.domain.features.purchase.model.InAppPurchaseHistoryStatus
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

@Singleton
class PurchaseLocalDataSource @Inject constructor(
    private val inAppPurchaseHistoryDao: InAppPurchaseHistoryDao,
    private val preferences: Preferences
) {
    suspend fun clearAllInAppPurchaseHistory(): SourceResult<Unit> {
        return try {
            // With no stored username there is no user history to clear, so the method reports
            // success without calling the DAO.
            val username = preferences.username ?: return SourceResult.Success(Unit)
            inAppPurchaseHistoryDao.clearAllInAppPurchaseHistory(username)
            SourceResult.Success(Unit)
        } catch (e: Exception) {
            SourceResult.Error(e)
        }
    }

    suspend fun addInAppPurchaseHistory(history: InAppPurchaseHistoryModel?): SourceResult<Unit> {
        return try {
            // A null history makes the !! throw a NullPointerException, which the catch below
            // turns into SourceResult.Error rather than a crash.
            val entity = PurchaseDataMapper.InAppPurchaseHistoryModelToEntity(history!!)
            inAppPurchaseHistoryDao.insertInAppPurchaseHistory(entity)
            SourceResult.Success(Unit)
        } catch (e: Exception) {
            SourceResult.Error(e)
        }
    }

    /**
     * Unlike the other methods, this one takes the username from the caller instead of
     * preferences. The status is passed to the DAO by its enum name, so a null status goes through
     * as null.
     */
    suspend fun updateInAppPurchaseHistoryStatus(
        username: String?,
        purchaseToken: String?,
        status: InAppPurchaseHistoryStatus?,
        amount: Double?,
        currency: String?
    ): SourceResult<Unit> {
        return try {
            inAppPurchaseHistoryDao.updateInAppPurchaseHistoryStatus(
                username,
                purchaseToken,
                status?.name,
                amount,
                currency
            )
            SourceResult.Success(Unit)
        } catch (e: Exception) {
            SourceResult.Error(e)
        }
    }

    /**
     * A missing username yields a flow that emits nothing. Only rows in these three states count
     * as syncable, and the strings must match the stored enum names.
     */
    fun getAllSyncableInAppPurchaseHistory(): Flow<List<InAppPurchaseHistoryEntity>> =
        inAppPurchaseHistoryDao.getAllSyncableInAppPurchaseHistory(
            preferences.username ?: return emptyFlow(),
            listOf("PURCHASED", "CONSUMED", "RECEIPT_SENT")
        )

    /**
     * Without a stored username the flow emits one null, so callers handle that case the same way
     * as a token with no matching row.
     */
    fun getInAppPurchaseHistoryByToken(purchaseToken: String): Flow<InAppPurchaseHistoryEntity?> =
        inAppPurchaseHistoryDao.getInAppPurchaseHistoryByToken(
            preferences.username ?: return flowOf(null),
            purchaseToken
        )
}
