/*
 * Exposes recent calls read from the local call history store as a flow, asking the repository for
 * every stored entry rather than a capped number.
 */
package com.norvoza.domain.features.callhistory.usecase

import com.norvoza.domain.features.callhistory.model.FetchLimit
import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.domain.features.callhistory.repository.CallHistoryRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class LoadSuccessfulRecentCallsUseCase @Inject constructor(
    private val callHistoryRepository: CallHistoryRepository,
) {

    /**
     * Suspends only for the repository call; each list then arrives through the returned flow as
     * its collector reads it.
     */
    suspend operator fun invoke(): Flow<List<HistoryModel>> =
        callHistoryRepository.getRecentCallsFromDb(FetchLimit.All)
}
