/*
 * Hands a FetchLimit to CallHistoryRepository.getRecentCallsFromDb and returns the Flow of
 * HistoryModel lists it gives back, for callers to collect.
 */
package com.norvoza.domain.features.home.usecase

import com.norvoza.domain.features.callhistory.model.FetchLimit
import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.domain.features.callhistory.repository.CallHistoryRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetRecentCallHistoryUseCase @Inject constructor(
    private val callHistoryRepository: CallHistoryRepository,
) {
    /**
     * Marked suspend even though it only returns the repository's Flow, so it must be invoked from
     * a coroutine before collecting.
     */
    suspend operator fun invoke(fetchLimit: FetchLimit): Flow<List<HistoryModel>> =
        callHistoryRepository.getRecentCallsFromDb(fetchLimit)
}
