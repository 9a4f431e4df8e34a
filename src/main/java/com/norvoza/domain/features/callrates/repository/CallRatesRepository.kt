/*
 * Declares the call-rate data contract: suspend lookups and a versioned bulk save return
 * SourceResult, while the per-country lookup returns a Flow instead.
 */
package com.norvoza.domain.features.callrates.repository

import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.db.model.RateEntity
import com.norvoza.domain.features.callrates.model.CallRateModel
import com.norvoza.domain.features.callrates.model.CallRatesModel
import kotlinx.coroutines.flow.Flow

interface CallRatesRepository {

    suspend fun getCallRatesByCurrency(currency: String): SourceResult<CallRatesModel>

    suspend fun getCallRate(number: String): SourceResult<CallRateModel>

    suspend fun saveAllRates(
        version: String,
        rates: List<Pair<String, CallRateModel>>
    ): SourceResult<Unit>

    /**
     * The flow's element type is nullable, so collectors must handle a missing rate.
     */
    suspend fun getRateByCountry(code: String): Flow<RateEntity?>
}
