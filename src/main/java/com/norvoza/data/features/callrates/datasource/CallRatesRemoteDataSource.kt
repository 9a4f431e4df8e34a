/*
 * Fetches call rates over the network and turns them into domain models. Each method makes one
 * Retrofit call, then passes the raw Response and the matching CallRatesDataMapper function to
 * ApiResponseHandler.
 */
package com.norvoza.data.features.callrates.datasource

import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.callrates.CallRatesApi
import com.norvoza.data.features.callrates.mapper.CallRatesDataMapper
import com.norvoza.data.network.ApiResponseHandler
import com.norvoza.domain.features.callrates.model.CallRateModel
import com.norvoza.domain.features.callrates.model.CallRatesModel
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Data source to request data from the remote source [callRatesApi],
 * then handle its mapping flow to return a [SourceResult]
 */
@Singleton
class CallRatesRemoteDataSource @Inject constructor(
    private val callRatesApi: CallRatesApi,
    private val apiResponseHandler: ApiResponseHandler
) {

    suspend fun getCallRate(number: String): SourceResult<CallRateModel> {
        // Nothing here catches exceptions from the Retrofit call, so they reach the caller; only
        // the returned Response is converted.
        val response = callRatesApi.getCallRate(number)
        return apiResponseHandler.handleResponseMapping(response, CallRatesDataMapper.callRateDtoToDomainModel)
    }

    suspend fun getCallRatesByCurrency(currency: String): SourceResult<CallRatesModel> {
        // The currency string goes straight into the currency query parameter with no checks.
        val response = callRatesApi.getCallRatesByCurrency(currency)
        return apiResponseHandler.handleResponseMapping(response, CallRatesDataMapper.callRatesDtoToDomainModel)
    }
}
