/*
 * Fetches call info for a list of call ids by passing the list straight to CallInfoService and
 * returning its SourceResult as is.
 */
package com.norvoza.domain.call

import com.norvoza.data.network.call.CallInfoService
import com.norvoza.data.network.response.SourceResult
import com.norvoza.models.CallInfo
import javax.inject.Inject

class GetCallInfoByIDs @Inject constructor(
        private val callInfoService: CallInfoService
) {
    suspend operator fun invoke(callIDs: List<String>): SourceResult<List<CallInfo>> =
        callInfoService.getCallInfoByIDs(callIDs)
}
