/*
 * Sends call-rate requests to one of two sources. Lookups by number and by currency go to the
 * remote data source. Per-country reads and bulk saves go to the local data source. The class
 * keeps no state and does no caching or syncing, so rates fetched remotely reach local storage
 * only when a caller passes them to saveAllRates.
 */
package com.norvoza.data.features.callrates.repository

import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.callrates.datasource.CallRatesLocalDataSource
import com.norvoza.data.features.callrates.datasource.CallRatesRemoteDataSource
import com.norvoza.data.local.db.model.RateEntity
import com.norvoza.domain.features.callrates.model.CallRateModel
import com.norvoza.domain.features.callrates.model.CallRatesModel
import com.norvoza.domain.features.callrates.repository.CallRatesRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class CallRatesRepositoryImpl @Inject constructor(
    private val callRatesRemoteDataSource: CallRatesRemoteDataSource,
    private val callRatesLocalDataSource: CallRatesLocalDataSource
) : CallRatesRepository {
    override suspend fun getCallRate(number: String): SourceResult<CallRateModel> =
        callRatesRemoteDataSource.getCallRate(number)

    override suspend fun getCallRatesByCurrency(currency: String): SourceResult<CallRatesModel> =
        callRatesRemoteDataSource.getCallRatesByCurrency(currency)

    /**
     * The local source's Flow is passed back unchanged, and its elements are nullable, so
     * collectors must handle null.
     */
    override suspend fun getRateByCountry(code: String): Flow<RateEntity?> =
        callRatesLocalDataSource.getRateByCountry(code)

    override suspend fun saveAllRates(
        version: String,
        rates: List<Pair<String, CallRateModel>>
    ): SourceResult<Unit> = callRatesLocalDataSource.saveAllRates(version, rates)
}
