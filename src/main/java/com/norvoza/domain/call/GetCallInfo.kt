/*
 * Fetches the summary of a single call by wrapping its id in CallInfoRequestParams and suspending
 * on CallSummaryService, returning that SourceResult unchanged.
 */
package com.norvoza.domain.call

import com.norvoza.data.network.call.CallSummaryService
import com.norvoza.data.network.model.CallInfoRequestParams
import com.norvoza.data.network.response.SourceResult
import com.norvoza.models.CallSummary
import javax.inject.Inject

class GetCallInfo @Inject constructor(
        private val callSummaryService: CallSummaryService
) {
    suspend operator fun invoke(callId: String): SourceResult<CallSummary> =
            callSummaryService.getCallSummary(CallInfoRequestParams(callId))
}
