/*
 * Resolves call rates for phone numbers and countries by combining a phone-number helper that
 * extracts a country code with several rate use cases. Each number is first normalized, then its
 * country code is looked up. Depending on the multi-zonal pricing feature flag, the rate comes
 * either from a local per-country rate flow or from a per-number multi-zonal lookup. Country-level
 * queries, cache invalidation and the supported-country list pass through to use cases, some
 * injected by constructor and some taken from Koin when the instance is built. All fields are
 * read-only.
 */
package com.norvoza.manager.rates

import com.norvoza.core.extensions.mapNameFromCountryCode
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.common.SourceResult as DataSourceResult
import com.norvoza.data.features.callrates.mapper.CallRatesDataMapper
import com.norvoza.domain.features.callrates.model.CallRateModel
import com.norvoza.domain.features.callrates.usecase.GetLocalRateByCountryUseCase
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.domain.manager.RatesManager
import com.norvoza.domain.multizonal.CheckMultiZonalPricingFeatureFlagUseCase
import com.norvoza.manager.libphonenumber.LibPhoneNumberManager
import com.norvoza.shared.data.model.base.SourceResult
import com.norvoza.shared.domain.multizonal.model.CallRateCountryModel
import com.norvoza.shared.domain.multizonal.model.MultiZonalCallRateModel
import com.norvoza.shared.domain.multizonal.usecase.GetCountriesCallRatesUseCase
import com.norvoza.shared.domain.multizonal.usecase.GetCountryCallRatesUseCase
import com.norvoza.shared.domain.multizonal.usecase.GetMultizonalCountriesUseCase
import com.norvoza.shared.domain.multizonal.usecase.GetPhoneNumberCallRatesUseCase
import com.norvoza.shared.domain.multizonal.usecase.InvalidateRatesCacheUseCase

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

import org.koin.java.KoinJavaComponent

import timber.log.Timber

/**
 * The Koin-backed fields below are resolved eagerly while this instance is constructed, so Koin
 * must already be started by then or construction fails.
 */
@Singleton
class RatesManagerImpl @Inject constructor(
    private val libPhoneNumberManager: LibPhoneNumberManager,
    private val getLocalRateUseCase: GetLocalRateByCountryUseCase,
    private val checkMultiZonalPricingFeatureFlagUseCase: CheckMultiZonalPricingFeatureFlagUseCase,
    private val resourcesProvider: ResourcesProvider,
) : RatesManager {

    // Resolved from the Koin root scope
    private val getPhoneNumberCallRatesUseCase: GetPhoneNumberCallRatesUseCase =
        KoinJavaComponent.getKoin().get()
    private val getCountryCallRatesUseCase: GetCountryCallRatesUseCase =
        KoinJavaComponent.getKoin().get()
    private val getCountriesCallRatesUseCase: GetCountriesCallRatesUseCase =
        KoinJavaComponent.getKoin().get()
    private val invalidateRatesCacheUseCase: InvalidateRatesCacheUseCase =
        KoinJavaComponent.getKoin().get()
    private val getMultizonalCountriesUseCase: GetMultizonalCountriesUseCase =
        KoinJavaComponent.getKoin().get()

    /**
     * Every country-code lookup in this class goes through this normalization; the multi-zonal
     * request instead uses formatMsisdn on the raw number.
     */
    private fun formatPhoneNumber(number: String): String {
        return libPhoneNumberManager.replaceZerosWithPlus(number)
    }

    /**
     * Fetches the multi-zonal call rates for a phone number.
     * Returns null and logs the error when the rates could not be fetched.
     */
    private suspend fun getMultiZonalPricingRates(
        countryCode: String,
        phoneNumber: String,
    ): MultiZonalCallRateModel? {
        // Remove + from phone number
        val phoneNumberWithoutPlus = phoneNumber.replace("+", "")

        // The use case gets the number with every '+' stripped, so "+4412" is sent as "4412".
        val multiZonalResult = getPhoneNumberCallRatesUseCase.invoke(
            countryCode = countryCode,
            phoneNumber = phoneNumberWithoutPlus
        )
        return when (multiZonalResult) {
            is SourceResult.Success -> {
                multiZonalResult.data
            }

            is SourceResult.Error -> {
                // The error carries a Throwable, which is logged together with its localized
                // message as the log text.
                Timber.e(multiZonalResult.message, multiZonalResult.message.localizedMessage)
                null
            }
        }
    }

    /**
     * Prefetches the rate lists of the countries the given phone numbers belong to.
     */
    override suspend fun prefetchRateListsForNumbers(phoneNumbers: List<String>) {
        // Collect unique country codes across VALID numbers only
        val uniqueCountryCodes = mutableSetOf<String>()
        // A number whose lookup fails is logged and skipped, and a success with null data or a
        // null code adds nothing. The set removes duplicates, so three numbers from two countries
        // yield two codes.
        phoneNumbers.forEach { number ->
            when (val result = libPhoneNumberManager.getCountryCodeWithTypeForPhoneNumber(formatPhoneNumber(number))) {
                is DataSourceResult.Success -> {
                    val countryCode = result.data?.second
                    if (countryCode != null) {
                        uniqueCountryCodes.add(countryCode)
                    }
                }
                is DataSourceResult.Error -> {
                    Timber.e("Could not get country code for $number: ${result.message}")
                }
            }
        }
        // The returned result is not inspected, and an empty code list is still passed on when no
        // number resolved.
        coroutineScope { getCountriesRates(uniqueCountryCodes.toList()) }
    }

    override suspend fun getPhoneNumberRates(
        phoneNumber: String,
        isLastCall: Boolean,
    ): CallRateModel? {
        // The flag is read before the lookup, even if the lookup then fails.
        val isMultiZonalPricingFeatureEnabled = checkMultiZonalPricingFeatureFlagUseCase.invoke()
        return when (val isoCodeResult = libPhoneNumberManager.getCountryCodeWithTypeForPhoneNumber(formatPhoneNumber(phoneNumber))) {
            is DataSourceResult.Success -> {
                // The pair's second element is the country code; null data or a null code ends
                // with null. The first element is passed to the local mapper.
                val countryCode: String = isoCodeResult.data?.second ?: return null
                if (!isMultiZonalPricingFeatureEnabled) {
                    // first() suspends until the local rate flow emits and keeps only that value.
                    // It throws if the flow completes without emitting.
                    getLocalRateUseCase.invoke(countryCode).map { callRate ->
                        CallRatesDataMapper.callRateEntityToDomainModel(
                            callRate,
                            countryCode,
                            isoCodeResult.data?.first,
                        )
                    }.first()
                } else {
                    // With the flag on, any call that is not the last one returns null without a
                    // request.
                    if (isLastCall) {
                        // Multi-zonal rates are only fetched for the last call
                        val multiZonalPricingAvailability =
                            getMultiZonalPricingRates(
                                countryCode,
                                libPhoneNumberManager.formatMsisdn(phoneNumber),
                            ) ?: return null
                        // Only a successful multi-zonal fetch reaches this point, because a null
                        // from getMultiZonalPricingRates has already returned null.
                        return CallRatesDataMapper.multiZonalCallRateModelToDomainModel(
                            multiZonalPricingAvailability,
                            countryCode,
                        )
                    }
                    null
                }
            }
            is DataSourceResult.Error -> null
        }
    }

    /**
     * The Error branch rewraps the same Throwable in a new result, so the caller sees the original
     * cause.
     */
    override suspend fun getCountryRates(countryCode: String): SourceResult<CallRateCountryModel> =
        when (val result = getCountryCallRatesUseCase.invoke(countryCode)) {
            // A success without a card is reported as the error it is for the caller.
            is SourceResult.Success -> result.data?.let { SourceResult.Success(it) }
                ?: SourceResult.Error(Exception("No rates for '$countryCode'"))
            is SourceResult.Error -> SourceResult.Error(result.message)
        }

    override suspend fun invalidateRates() {
        invalidateRatesCacheUseCase.invoke()
    }

    /**
     * Whatever the use case returns, success or error, is handed back unchanged.
     */
    override suspend fun getCountriesRates(countryCodes: List<String>): SourceResult<out List<CallRateCountryModel>> {
        return getCountriesCallRatesUseCase.invoke(countryCodes)
    }

    override suspend fun getSupportedCountries(): SourceResult<out List<CountryDomainModel>> {
        // Codes without a display name are dropped, then empty entries, then the rest are sorted
        // by name. A null data list yields an empty list.
        return when (val result = getMultizonalCountriesUseCase.invoke()) {
            is SourceResult.Success -> {
                // Convert country codes to CountryDomainModel with display names
                val countriesList = result.data?.mapNotNull { countryCode ->
                    val name = mapNameFromCountryCode(countryCode) ?: return@mapNotNull null
                    // The flag path is looked up for each code that has a name, before the
                    // empty-value filter runs.
                    CountryDomainModel(
                        countryName = name,
                        countryCode = countryCode,
                        countryFlagPath = resourcesProvider.getCountryFlagResourcePath(countryCode),
                    )
                }?.filter {
                    // Ensure valid data (non-empty country code and name)
                    it.countryCode.isNotEmpty() && it.countryName.isNotEmpty()
                }?.sortedBy {
                    // Alphabetical order
                    it.countryName
                }
                // orEmpty turns a null data list into an empty success rather than an error.
                SourceResult.Success(countriesList.orEmpty())
            }
            is SourceResult.Error -> {
                // The use case's Throwable is passed on unchanged.
                SourceResult.Error(result.message)
            }
        }
    }
}
