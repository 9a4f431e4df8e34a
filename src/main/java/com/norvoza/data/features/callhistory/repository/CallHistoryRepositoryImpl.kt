/*
 * Exposes the locally stored recent-call history by forwarding saves, cost updates, single
 * deletes, full clears and reads to one local data source. Results come back exactly as the source
 * produces them. The only value this class adds is replacing a missing fetch limit on reads.
 */
package com.norvoza.data.features.callhistory.repository

import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.callhistory.datasource.CallHistoryLocalDataSource
import com.norvoza.domain.features.callhistory.model.FetchLimit
import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.domain.features.callhistory.repository.CallHistoryRepository
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class CallHistoryRepositoryImpl @Inject constructor(
    private val callHistoryLocalDataSource: CallHistoryLocalDataSource
) : CallHistoryRepository {

    override suspend fun clearUserCallHistoryInDb(): SourceResult<Unit> {
        return callHistoryLocalDataSource.clearUserCallHistoryInDb()
    }

    /**
     * Returns the list of row ids the local source reports for the insert. Every field except
     * duration and hasBackendInfo may be null and is passed through unchecked.
     */
    override suspend fun saveSuccessfulRecentCallsInDb(callId: String?, callDate: Date?, hasBackendInfo: Boolean, number: String?, duration: Int, error: String?, contactName: String?): SourceResult<List<Long>> {
        return callHistoryLocalDataSource.saveSuccessfulRecentCallsInDb(callId, callDate, hasBackendInfo, number, duration, error, contactName)
    }

    /**
     * Rows are identified by callId, and a null callId is handed to the local source as is.
     */
    override suspend fun updateSuccessfulRecentCallsInDb(callId: String?, cost: String?, duration: Int, currency: String?): SourceResult<Unit> {
        return callHistoryLocalDataSource.updateSuccessfulRecentCallsInDb(callId, cost, duration, currency)
    }

    /**
     * Takes the row's integer id rather than the callId used by the update above.
     */
    override suspend fun deleteIndividualCallHistoryItem(id: Int): SourceResult<Unit> {
        return callHistoryLocalDataSource.deleteIndividualCallHistoryItem(id)
    }

    /**
     * Suspends only to obtain the Flow. The lists it emits come unchanged from the local source; no
     * limit means all calls.
     */
    override suspend fun getRecentCallsFromDb(fetchLimit: FetchLimit?): Flow<List<HistoryModel>> {
        return callHistoryLocalDataSource.getRecentCallsFromDb(fetchLimit ?: FetchLimit.All)
    }
}
