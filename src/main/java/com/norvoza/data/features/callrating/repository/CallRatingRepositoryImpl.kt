/*
 * Implements the domain call-rating repository by passing each rating request straight to the
 * remote data source, so its SourceResult reaches the caller unchanged.
 */
package com.norvoza.data.features.callrating.repository

import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.callrating.datasource.CallRatingRemoteDataSource
import com.norvoza.domain.features.callrating.model.CallRatingInfoRequest
import com.norvoza.domain.features.callrating.repository.CallRatingRepository
import javax.inject.Inject

class CallRatingRepositoryImpl @Inject constructor(
    private val callRatingRemoteDataSource: CallRatingRemoteDataSource
) : CallRatingRepository {

    /**
     * Nothing here maps or catches errors, so anything thrown by the data source propagates to the
     * caller.
     */
    override suspend fun sendCallQualityRates(
        callRatingInfoRequest: CallRatingInfoRequest
    ): SourceResult<Unit> = callRatingRemoteDataSource.sendCallQualityRates(callRatingInfoRequest)
}
