package com.norvoza.domain.manager

import com.norvoza.domain.features.callrates.model.CallRateModel
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.shared.data.model.base.SourceResult
import com.norvoza.shared.domain.multizonal.model.CallRateCountryModel

/**
 * Manager responsible for fetching, caching, and querying phone call rates
 *
 * This interface provides methods to retrieve pricing information for calls,
 * including country-specific rates, number-specific rates, and supported country lists
 */
interface RatesManager {
    /**
     * Get call rates for a specific phone number
     *
     * @param phoneNumber The phone number to get rates for
     */
    suspend fun getPhoneNumberRates(
        phoneNumber: String,
        isLastCall: Boolean = true
    ): CallRateModel?

    /**
     * Get rates for a specific country
     *
     * @param countryCode Country code
     * @return [SourceResult] containing [CallRateCountryModel] or error
     */
    suspend fun getCountryRates(countryCode: String): SourceResult<CallRateCountryModel>

    /**
     * Get rates for multiple countries in batch
     *
     * @param countryCodes List of country codes
     * @return [SourceResult] containing list of [CallRateCountryModel] or error
     */
    suspend fun getCountriesRates(countryCodes: List<String>): SourceResult<List<CallRateCountryModel>>

    /**
     * Get list of all supported countries
     *
     * @return [SourceResult] containing list of [CountryDomainModel] or error
     */
    suspend fun getSupportedCountries(): SourceResult<List<CountryDomainModel>>

    /**
     * Prefetch rate lists for multiple phone numbers
     *
     * @param phoneNumbers List of phone numbers to prefetch rates for
     */
    suspend fun prefetchRateListsForNumbers(phoneNumbers: List<String>)

    /**
     * Invalidate all cached rates
     */
    suspend fun invalidateRates()
}
