/*
 * Tracks each user's in-app purchases by purchase token and status so they can be synced. Inserts
 * replace rows with the same key, the status update moves a purchase forward, and clearing only
 * marks rows as deleted.
 */
package com.norvoza.data.local.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norvoza.data.local.db.model.InAppPurchaseHistoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface InAppPurchaseHistoryDao {

    // TODO: Check if remove isDeleted param
    @Query("SELECT * FROM InAppPurchaseHistoryEntity WHERE isDeleted = 0 AND has_process_failed = 0 AND username = :username AND status_code IN (:statuses)")
    fun getAllSyncableInAppPurchaseHistory(
        username: String,
        statuses: List<String>
    ): Flow<List<InAppPurchaseHistoryEntity>>

    /**
     * Also matches deleted rows; the Flow emits null while no row has this token.
     */
    @Query("SELECT * FROM InAppPurchaseHistoryEntity WHERE username = :username AND purchase_token = :purchaseToken")
    fun getInAppPurchaseHistoryByToken(username: String, purchaseToken: String): Flow<InAppPurchaseHistoryEntity?>

    /**
     * Rows whose status is already complete are left alone, so a late update cannot change a
     * finished purchase. The returned count is 0 when the token is unknown or the purchase is
     * already complete.
     */
    @Query("UPDATE InAppPurchaseHistoryEntity SET status_code = :status, price = :amount, currency = :currency where username = :username and purchase_token = :purchaseToken AND status_code NOT IN ('complete')")
    suspend fun updateInAppPurchaseHistoryStatus(
        username: String?,
        purchaseToken: String?,
        status: String?,
        amount: Double?,
        currency: String?
    ): Int

    @Query("UPDATE InAppPurchaseHistoryEntity SET isDeleted = 1 WHERE username = :username")
    suspend fun clearAllInAppPurchaseHistory(username: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertInAppPurchaseHistory(iapHistory: InAppPurchaseHistoryEntity)
}
