package com.norvoza.data.features.call.datasource

import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.call.CallApi
import com.norvoza.data.features.call.mapper.CallDataMapper
import com.norvoza.data.features.call.model.CallInfoDto
import com.norvoza.data.features.call.model.CallInfoRequestDto
import com.norvoza.data.network.ApiResponseHandler
import com.norvoza.domain.features.call.model.CallInfoModel
import com.norvoza.domain.features.call.model.CallInfoRequest
import com.norvoza.domain.features.call.model.CallSummaryModel
import com.norvoza.domain.features.call.model.GatewayServerModel
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

/**
 * Remote data source for call requests
 */
@Singleton
class CallRemoteDataSource @Inject constructor(
    private val callApi: CallApi,
    private val apiResponseHandler: ApiResponseHandler
) {
    /**
     * Gets a single call summary given params
     */
    suspend fun getCallSummary(params: CallInfoRequest): SourceResult<CallSummaryModel?> {
        val dto: CallInfoRequestDto = CallDataMapper.callInfoRequestToDto(params)
        // Exceptions thrown by the call itself are not caught here and reach the caller.
        val response = callApi.getCallSummary(dto)
        // The list result is re-wrapped because SourceResult<List<CallSummaryModel>> is not a
        // SourceResult<CallSummaryModel?>. Only the first summary is kept. Null data stays null,
        // and an empty list gives null.
        return when (val result: SourceResult<List<CallSummaryModel>> =
            apiResponseHandler.handleResponseMapping(
                response,
                CallDataMapper.callSummaryListToDomainModelList
            )
        ) {
            is SourceResult.Success -> SourceResult.Success(result.data?.firstOrNull())
            is SourceResult.Error -> SourceResult.Error(result.message)
        }
    }

    /**
     * Gets a list of call info by call IDs
     */
    suspend fun getCallInfoByIds(params: List<String>): SourceResult<List<CallInfoModel>> {
        // The ids are sent under the key "call_ids". An empty list sends an empty array.
        val paramMap: Map<String, List<String>> = mapOf("call_ids" to params)
        val response: Response<List<CallInfoDto>> = callApi.getCallInfoArray(paramMap)
        return apiResponseHandler.handleResponseMapping(
            response,
            CallDataMapper.callInfoListToDomainModelList
        )
    }

    /**
     * Returns the next available gateway from webrtc api
     */
    suspend fun getAvailableGateway(): SourceResult<GatewayServerModel> {
        val response = callApi.getAvailableWebRTCGateway()
        return apiResponseHandler.handleResponseMapping(
            response,
            CallDataMapper.gatewayServerDtoToDomainModel
        )
    }
}
