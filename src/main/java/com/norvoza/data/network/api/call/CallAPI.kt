/*
 * Both methods POST to the same call-info endpoint and differ only in the request body shape and
 * the element type of the parsed list.
 */
package com.norvoza.data.network.api.call

import com.norvoza.data.network.model.CallInfoRequestParams
import com.norvoza.models.CallInfo
import com.norvoza.models.CallSummary
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface CallAPI {
    @POST("account/call_info_request")
    suspend fun getCallInfo(@Body params: CallInfoRequestParams): Response<List<CallSummary>>

    /**
     * CallInfoService passes a single call_ids key mapped to the list of ids.
     */
    @POST("account/call_info_request")
    suspend fun getCallInfoArray(@Body params: Map<String, List<String>>): Response<List<CallInfo>>
}
