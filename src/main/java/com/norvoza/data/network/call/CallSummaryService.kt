/*
 * Fetches one call summary and handles replies the same way CallInfoService does.
 */
package com.norvoza.data.network.call

import com.norvoza.data.network.api.call.CallAPI
import com.norvoza.data.network.model.CallInfoRequestParams
import com.norvoza.data.network.response.SourceResult
import com.norvoza.extensions.utils.captureSilencedExceptions
import com.norvoza.extensions.utils.getException
import com.norvoza.models.CallSummary
import javax.inject.Inject

class CallSummaryService @Inject constructor(private val callApi: CallAPI) {

    suspend fun getCallSummary(params: CallInfoRequestParams): SourceResult<CallSummary> {
        return try {
            val dto = callApi.getCallInfo(params)
            if (dto.isSuccessful) {
                // Only the first list element is returned. An empty list throws
                // IndexOutOfBoundsException, which is captured and rethrown by the catch below,
                // not turned into an Error.
                dto.body()?.let { SourceResult.Success(it[0]) } ?: SourceResult.Error(Exception("Empty body"))
            } else {
                throw dto.getException()
            }
        } catch (ex: Exception) {
            ex.captureSilencedExceptions()
            throw ex
        }
    }
}
