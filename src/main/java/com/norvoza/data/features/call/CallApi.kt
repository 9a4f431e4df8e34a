/*
 * Declares Retrofit suspend calls for call summaries, call info and an available WebRTC gateway;
 * each returns the raw Response, so HTTP status handling is left to the caller.
 */
package com.norvoza.data.features.call

import com.norvoza.data.features.call.model.CallInfoDto
import com.norvoza.data.features.call.model.CallInfoRequestDto
import com.norvoza.data.features.call.model.CallSummaryDto
import com.norvoza.data.features.call.model.GatewayServerDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface CallApi {

    @POST("account/call_info_request")
    suspend fun getCallSummary(@Body params: CallInfoRequestDto): Response<List<CallSummaryDto>>

    /**
     * This posts to the same endpoint as getCallSummary, but with a plain map body, and reads the
     * reply as call info items.
     */
    @POST("account/call_info_request")
    suspend fun getCallInfoArray(@Body params: Map<String, List<String>>): Response<List<CallInfoDto>>

    @GET("webrtcgateways/available")
    suspend fun getAvailableWebRTCGateway(): Response<GatewayServerDto>

}
