/*
 * Polls the repository for a call's summary, retrying on errors and on summaries marked not found,
 * and returns an error once every attempt fails.
 */
package com.norvoza.domain.features.call.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.call.model.CallInfoRequest
import com.norvoza.domain.features.call.model.CallSummaryModel
import com.norvoza.domain.features.call.repository.CallRepository
import javax.inject.Inject
import kotlinx.coroutines.delay

class GetCallInfoUseCase @Inject constructor(
    private val callRepository: CallRepository
) {
    suspend operator fun invoke(
        callId: String
    ): SourceResult<CallSummaryModel?> {
        delay(INITIAL_DELAY_MILLIS)
        var attempt = 0
        while (attempt < MAX_ATTEMPTS) {
            val result = callRepository.getCallSummary(CallInfoRequest(callId))
            when (result) {
                is SourceResult.Success -> {
                    // A null summary also counts as found, since null != false, so only isFound ==
                    // false leads to a retry.
                    if(result.data?.isFound != false) return result
                }
                is SourceResult.Error -> {
                }
            }
            // This wait runs after the final attempt as well, so the worst-case total waiting is
            // 100 + 5 × 1000 = 5100 ms.
            delay(RETRY_DELAY_MILLIS)
            attempt++
        }
        return SourceResult.Error(Exception("Failed to fetch call info after $attempt attempts"))
    }

    companion object {
        private const val INITIAL_DELAY_MILLIS = 100L
        private const val RETRY_DELAY_MILLIS = 1000L
        private const val MAX_ATTEMPTS = 5
    }
}
