/*
 * Reads and updates the call history table, mostly scoped to one username. Deletion is soft: rows
 * get isDeleted = 1, and the per-user reads skip those rows and list the newest created first.
 * Reads return Flows that emit again when the table changes.
 */
package com.norvoza.data.local.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norvoza.data.local.db.model.HistoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CallHistoryDao {

    /**
     * Pages by offset, so a limit of 20 with an offset of 40 returns the 41st to 60th newest
     * visible rows.
     */
    @Query("SELECT * FROM HistoryEntity WHERE username = :username AND isDeleted = 0 ORDER BY created DESC LIMIT :limit OFFSET :offset")
    fun getCallHistory(username: String, limit: Int, offset: Int): Flow<List<HistoryEntity>>
    /**
     * Unlike the overload below, returns every row, including deleted ones and those of all
     * usernames.
     */
    @Query("SELECT * FROM HistoryEntity")
    fun getAllCallHistory(): Flow<List<HistoryEntity>>

    @Query("SELECT * FROM HistoryEntity WHERE username = :username AND isDeleted = 0 ORDER BY created DESC")
    fun getAllCallHistory(username: String): Flow<List<HistoryEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(history: Array<HistoryEntity>): List<Long>

    /**
     * Matches on the id alone, so rows with that id under any username are updated.
     */
    @Query("UPDATE HistoryEntity SET cost = :cost, costCurrencyCode = :costCurrency where callOrMessageId = :callId")
    suspend fun updateCallHistory(callId: String?, cost: String?, costCurrency: String?)

    @Query("UPDATE HistoryEntity SET isSubscription = :hasBackendInfo, duration = :duration, cost = :cost, costCurrencyCode = :costCurrency where callOrMessageId = :callId AND username = :username")
    suspend fun updateCallHistory(
        callId: String?,
        hasBackendInfo: Boolean,
        duration: Int,
        cost: String?,
        username: String?,
        costCurrency: String?
    )

    @Query("UPDATE HistoryEntity SET isDeleted = 1 WHERE username = :username")
    suspend fun clearAllHistory(username: String?)

    @Query("UPDATE HistoryEntity SET isDeleted = 1 WHERE callOrMessageId = :id AND username = :username")
    suspend fun deleteIndividualCallHistoryItem(username: String?, id: String)

    /**
     * Moves every row not already owned by username onto it; with a null username the SQL
     * comparison is never true, so nothing changes.
     */
    @Query("UPDATE HistoryEntity SET username = :username WHERE username != :username")
    suspend fun addUsernameToCallHistory(username: String?)

}
