/*
 * Updates a saved call's cost, duration and currency by forwarding them with the call id,
 * unchanged and by name, to the repository and returning its SourceResult.
 */
package com.norvoza.domain.features.callhistory.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.callhistory.repository.CallHistoryRepository
import javax.inject.Inject

class UpdateSuccessfulRecentCallsUseCase @Inject constructor(
    private val callHistoryRepository: CallHistoryRepository
) {
    suspend operator fun invoke(
        callId: String?,
        cost: String?,
        duration: Int,
        currency: String?
    ): SourceResult<Unit> =
        callHistoryRepository.updateSuccessfulRecentCallsInDb(
            callId = callId,
            cost = cost,
            duration = duration,
            currency = currency)
}
