/*
 * Keeps call rates in the local database through RatesDao and records the saved rates' version in
 * preferences. Reads are Flows taken directly from the DAO. Saving turns country-code and rate
 * pairs into RateEntity rows that all carry one version, then stores that version.
 */
package com.norvoza.data.features.callrates.datasource

import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.db.daos.RatesDao
import com.norvoza.data.local.db.model.RateEntity
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.callrates.model.CallRateModel
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class CallRatesLocalDataSource @Inject constructor(
    private val ratesDao: RatesDao,
    private val preferences: Preferences
) {

    fun getAllRates(): Flow<List<RateEntity>> {
        return ratesDao.getAllRates()
    }

    fun getRateByCountry(code: String): Flow<RateEntity?> {
        return ratesDao.getRateByCountry(code)
    }

    suspend fun saveAllRates(
        version: String,
        rates: List<Pair<String, CallRateModel>>
    ): SourceResult<Unit> {
        // Any exception from the insert or from the preference write is returned as
        // SourceResult.Error instead of being thrown.
        return try {
            // All rows go through one insertAll call as one array. An empty list passes zero
            // entities.
            ratesDao.insertAll(
                rates.map {
                    RateEntity(
                        countryCode = it.first,
                        mobile = it.second.mobile,
                        landline = it.second.landline,
                        version = version,
                        startFee = it.second.startFee
                    )
                }.toTypedArray()
            )
            // The version is written only after insertAll returns, so a failing insert leaves the
            // stored version unchanged.
            preferences.callRatesVersion = version
            return SourceResult.Success(Unit)
        } catch (e: Exception) {
            SourceResult.Error(e)
        }
    }
}
