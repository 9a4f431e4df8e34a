/*
 * Fetches full call info for a list of call ids. A successful reply with a body becomes Success,
 * and a successful reply with no body becomes an Error result. A failing status is turned into an
 * exception and thrown, so callers must handle both Error results and thrown exceptions.
 */
package com.norvoza.data.network.call

import com.norvoza.data.network.api.call.CallAPI
import com.norvoza.data.network.response.SourceResult
import com.norvoza.extensions.utils.captureSilencedExceptions
import com.norvoza.extensions.utils.getException
import com.norvoza.models.CallInfo
import javax.inject.Inject

class CallInfoService @Inject constructor(private val callAPI: CallAPI) {

    suspend fun getCallInfoByIDs(params: List<String>): SourceResult<List<CallInfo>> {
        return try {
            val dto = callAPI.getCallInfoArray(mapOf("call_ids" to params))
            if (dto.isSuccessful) {
                dto.body()?.let { SourceResult.Success(it) } ?: SourceResult.Error(Exception("Empty body"))
            } else {
                // This throw is inside the try, so it also goes through captureSilencedExceptions
                // before being rethrown.
                throw dto.getException()
            }
        } catch (ex: Exception) {
            ex.captureSilencedExceptions()
            throw ex
        }
    }
}
