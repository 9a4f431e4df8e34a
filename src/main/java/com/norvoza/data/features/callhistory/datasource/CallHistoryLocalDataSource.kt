/*
 * Reads and writes the current user's call history in the local database, keyed by the username
 * held in preferences. Write methods catch any Exception and return a SourceResult. Read methods
 * return Flows, which the recent-calls method maps into domain models. Before an update or a read,
 * existing rows are stamped with the username once, and the isUsernameSet flag records that this
 * was done.
 */
package com.norvoza.data.features.callhistory.datasource

import com.norvoza.core.utils.LogUtils
import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.callhistory.mapper.HistoryDataMapper
import com.norvoza.data.local.db.daos.CallHistoryDao
import com.norvoza.data.local.db.model.HistoryEntity
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.callhistory.model.FetchLimit
import com.norvoza.domain.features.callhistory.model.HistoryModel
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

@Singleton
class CallHistoryLocalDataSource @Inject constructor(
    val preferences: Preferences,
    private val callHistoryDao: CallHistoryDao,
) {

    /**
     * If the DAO call throws, the flag stays false and the stamping is tried again on the next
     * update or read.
     */
    suspend fun addUsername() {
        callHistoryDao.addUsernameToCallHistory(username = preferences.username)
        preferences.isUsernameSet = true
    }

    /**
     * With a username, returns the DAO's flow and logs a silenced exception on each empty list
     * without changing it; with no username, it logs once and returns a flow that emits a single
     * empty list.
     */
    fun getAllHistory(): Flow<List<HistoryEntity>> = preferences.username?.let {
        callHistoryDao.getAllCallHistory(it)
    }?.onEach { list ->
        if (list.isEmpty()) {
            LogUtils.captureSilencedExceptions(e = Exception("Noise Exception. No items with username."))
        }
    } ?: run {
        LogUtils.captureSilencedExceptions(e = Exception("Noise Exception. No username present"))
        flowOf(emptyList())
    }

    suspend fun clearUserCallHistoryInDb() =
        try {
            // Passes the possibly null username, so only the current user's rows are targeted.
            callHistoryDao.clearAllHistory(preferences.username)
            SourceResult.Success(Unit)
        } catch (t: Exception) {
            SourceResult.Error(t)
        }


    suspend fun saveSuccessfulRecentCallsInDb(
        callId: String?,
        callDate: Date?,
        hasBackendInfo: Boolean,
        number: String?,
        duration: Int,
        error: String?,
        contactName: String?
    ) =
        try {
            // The username is read at save time, so the row belongs to whoever is stored in
            // preferences when the call is saved.
            val model = HistoryEntity(
                callId = callId,
                dateTime = callDate,
                number = number,
                username = preferences.username,
                duration = duration,
                error = error,
                hasBackendInfo = hasBackendInfo,
                contactName = contactName,
            )
            // On success, the result carries whatever the DAO's insert returns.
            val response = callHistoryDao.insertAll(arrayOf(model))
            SourceResult.Success(response)
        } catch (t: Exception) {
            SourceResult.Error(t)
        }


    suspend fun updateSuccessfulRecentCallsInDb(
        callId: String?,
        cost: String?,
        duration: Int,
        currency: String?
    ) = try {
        // Stamps older rows with the username before the update, which is also given the username.
        if (!preferences.isUsernameSet) {
            addUsername()
        }
        // Every update stores hasBackendInfo as true, since these values come from the backend.
        callHistoryDao.updateCallHistory(
            callId = callId,
            hasBackendInfo = true,
            duration = duration,
            cost = cost,
            username = preferences.username,
            costCurrency = currency
        )
        SourceResult.Success(Unit)
    } catch (t: Exception) {
        SourceResult.Error(t)
    }

    suspend fun deleteIndividualCallHistoryItem(id: Int) =
        try {
            // The DAO takes the id as a string, so it is converted here.
            callHistoryDao.deleteIndividualCallHistoryItem(
                username = preferences.username,
                id = id.toString()
            )
            SourceResult.Success(Unit)
        } catch (t: Exception) {
            SourceResult.Error(t)
        }


    suspend fun getRecentCallsFromDb(fetchLimit: FetchLimit): Flow<List<HistoryModel>> {
        // This call is outside any try, so an exception from addUsername reaches the caller
        // instead of becoming a SourceResult.
        if (!preferences.isUsernameSet) {
            addUsername()
        }
        return when (fetchLimit) {
            is FetchLimit.All -> getAllHistory()
            is FetchLimit.Limited -> {
                // Limited loads every row for the user and trims in memory; for example, with 200
                // rows and a limit of 10, the first 10 are kept in DAO order. LimitedOffset
                // instead pushes paging to the DAO.
                getAllHistory().map { list ->
                    list.take(fetchLimit.limit)
                }
            }

            is FetchLimit.LimitedOffset -> getCallHistory(fetchLimit.limit, fetchLimit.offset)
        }.map {
            it.map {
                // Each entity is mapped together with the user's country from preferences.
                HistoryDataMapper.historyEntityToDomainModel.invoke(it, preferences.userCountry)
            }
        }
    }


    /**
     * Same empty-list and no-username handling as getAllHistory, but the DAO query is paged by
     * limit and offset.
     */
    fun getCallHistory(limit: Int, offset: Int): Flow<List<HistoryEntity>> =
        preferences.username?.let {
            callHistoryDao.getCallHistory(
                username = it,
                limit = limit,
                offset = offset
            )
        }?.onEach { list ->
            if (list.isEmpty()) {
                LogUtils.captureSilencedExceptions(Exception("No items with username"))
            }
        } ?: run {
            LogUtils.captureSilencedExceptions(
                e = Exception(
                    "No username present"
                )
            )
            flowOf(emptyList())
        }

}
