/*
 * Clears the stored call history by delegating directly to the repository and returning its
 * SourceResult unchanged.
 */
package com.norvoza.domain.features.callhistory.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.callhistory.repository.CallHistoryRepository
import javax.inject.Inject

class ClearSuccessfulRecentCallsUseCase @Inject constructor(
    private val callHistoryRepository: CallHistoryRepository
) {
    suspend operator fun invoke(): SourceResult<Unit> = callHistoryRepository.clearUserCallHistoryInDb()
}
