/*
 * Wraps the call-history DAO so callers can record calls, update their duration and cost, read
 * them as a Flow and delete them, mostly keyed by username. Most methods forward straight to one
 * DAO call. getAllHistory adds a fallback to the DAO query that takes no argument.
 */
package com.norvoza.data.local.db

import com.norvoza.data.local.db.daos.CallHistoryDao
import com.norvoza.data.local.model.HistoryEntity
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class CallHistoryDatabaseService @Inject constructor(
    private val callHistoryDao: CallHistoryDao
) {
    suspend fun addUsername(username: String?) {
        callHistoryDao.addUsernameToCallHistory(username)
    }

    //get call history
    fun getAllHistory(username: String?): Flow<List<HistoryEntity>> {
        // A non-null username selects the filtered query. The unfiltered query is used when that
        // query returns null or when the username itself is null.
        return username?.let {
            callHistoryDao.getAllCallHistory(it) ?: callHistoryDao.getAllCallHistory()
        } ?: callHistoryDao.getAllCallHistory()
    }

    suspend fun updateHistoryDuration(
        callId: String?,
        cost: String?,
        duration: Int,
        username: String?,
    ) {
        // The DAO takes duration before cost, unlike this method's parameter order.
        callHistoryDao.updateCallHistory(callId, duration, cost, username)
    }

    suspend fun clearUserHistory(username: String?) {
        callHistoryDao.clearAllHistory(username)
    }

    /**
     * Builds a fresh HistoryEntity with id 0 and stores the error string in callStatus.
     */
    suspend fun saveCallHistory(
        callId: String?,
        number: String?,
        duration: Int,
        error: String?,
        username: String?
    ) = callHistoryDao.insertAll(
        HistoryEntity(
            id = 0,
            callId = callId,
            phoneNumber = number,
            callDuration = duration,
            username = username,
            callStatus = error
        )
    )

    suspend fun deleteIndividualCallHistoryItem(username: String?,id:String?) {
        callHistoryDao.deleteIndividualCallHistoryItem(username, id)
    }
}
