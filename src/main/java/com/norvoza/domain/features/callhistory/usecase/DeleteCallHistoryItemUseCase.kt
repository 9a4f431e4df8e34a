/*
 * Deletes one call history entry by passing the given id unchanged to the repository and returning
 * its SourceResult; no check of the id happens here.
 */
package com.norvoza.domain.features.callhistory.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.callhistory.repository.CallHistoryRepository
import javax.inject.Inject

/**
 * UseCase for deleting a single call history item.
 */
class DeleteCallHistoryItemUseCase @Inject constructor(
    private val callHistoryRepository: CallHistoryRepository
) {
    suspend operator fun invoke(id: Int): SourceResult<Unit> {
        return callHistoryRepository.deleteIndividualCallHistoryItem(id)
    }
}
