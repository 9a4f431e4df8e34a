/*
 * Declares the suspend contract that the call history use cases delegate to. Saving, updating,
 * clearing and deleting stored calls each report back through SourceResult. Reading recent calls
 * returns a Flow of HistoryModel lists, bounded by a FetchLimit.
 */
package com.norvoza.domain.features.callhistory.repository

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.callhistory.model.FetchLimit
import com.norvoza.domain.features.callhistory.model.HistoryModel
import java.util.Date
import kotlinx.coroutines.flow.Flow

/**
 * CallHistoryRepository interface for domain layer.
 */
interface CallHistoryRepository {

    suspend fun saveSuccessfulRecentCallsInDb(
        callId: String?,
        callDate: Date?,
        hasBackendInfo: Boolean,
        number: String?,
        duration: Int,
        error: String?,
        contactName: String?
    ): SourceResult<List<Long>>

    suspend fun clearUserCallHistoryInDb(): SourceResult<Unit>

    suspend fun updateSuccessfulRecentCallsInDb(
        callId: String?,
        cost: String?,
        duration: Int,
        currency: String?
    ): SourceResult<Unit>

    /**
     * The signature allows a null fetchLimit; HasMadePaidCallInLastNDaysUseCase passes
     * FetchLimit.All and reads only the first list emitted.
     */
    suspend fun getRecentCallsFromDb(fetchLimit: FetchLimit?): Flow<List<HistoryModel>>

    /**
     * Deletes a single call history item by its ID.
     */
    suspend fun deleteIndividualCallHistoryItem(id: Int): SourceResult<Unit>
}
