/*
 * Declares the suspending operations for loading call rates by country or phone number, listing
 * multizonal countries, and invalidating stored rates.
 */
package com.norvoza.shared.domain.multizonal.repository

import com.norvoza.shared.data.model.base.SourceResult
import com.norvoza.shared.domain.multizonal.model.CallRateCountryModel
import com.norvoza.shared.domain.multizonal.model.MultiZonalCallRateModel

interface RatesRepository {
    suspend fun fetchCountriesCallRates(countryCodes: List<String>): SourceResult<List<CallRateCountryModel>>
    /**
     * The single-country and phone lookups wrap a nullable model, so a result can carry no rates.
     */
    suspend fun fetchCountryCallRates(countryCode: String): SourceResult<CallRateCountryModel?>
    suspend fun fetchPhoneNumberCallRates(countryCode: String, phone: String): SourceResult<MultiZonalCallRateModel?>
    suspend fun fetchMultizonalCountries(): SourceResult<List<String>>
    suspend fun invalidateRates()
}
