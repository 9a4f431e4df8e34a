/*
 * Sends a call quality rating to the server. The domain request is mapped to its wire DTO and sent
 * through the API. The shared response handler then turns the raw HTTP response into a
 * SourceResult.
 */
package com.norvoza.data.features.callrating.datasource

import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.callrating.CallRatingApi
import com.norvoza.data.features.callrating.mapper.CallRatingDataMapper
import com.norvoza.data.network.ApiResponseHandler
import com.norvoza.domain.features.callrating.model.CallRatingInfoRequest
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CallRatingRemoteDataSource @Inject constructor(
    private val callRatingApi: CallRatingApi,
    private val apiResponseHandler: ApiResponseHandler
) {
    suspend fun sendCallQualityRates(
        callRatingInfoRequest: CallRatingInfoRequest
    ): SourceResult<Unit> {
        val callRatingInfoRequestdto =
            CallRatingDataMapper.callRatingInfoRequestToDto(callRatingInfoRequest)

        // run passes the Response to the handler as this. Only success or failure matters here,
        // since the result carries Unit.
        return callRatingApi.sendCallQualityRating(callRatingInfoRequestdto)
            .run { apiResponseHandler.handleSuccessResponse(this) }
    }
}
