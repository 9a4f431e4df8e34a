/*
 * Wraps the libphonenumber utility to check phone numbers, read their type and region, and turn
 * region codes into dialling prefixes, and also builds country models from the stored call rate
 * records. A number without a leading plus is read against a default region: the device locale's
 * country for validation and metadata, and the stored user country for the prefix lookup. Every
 * method catches any exception and returns SourceResult.Error instead of throwing, so callers
 * branch on the result. The country methods use mapNameFromCountryCode to name a code, and they
 * ask the resources provider for each flag path.
 */
package com.norvoza.data.features.libphonenumber.datasource

import com.norvoza.core.extensions.mapNameFromCountryCode
import com.norvoza.core.provider.LocaleProvider
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.callrates.datasource.CallRatesLocalDataSource
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.domain.features.libphonenumber.model.PhoneMetaDataModel
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

@Singleton
class LibPhoneNumberDataSource @Inject constructor(
    private val phoneNumberUtil: PhoneNumberUtil,
    private val preferences: Preferences,
    private val localeProvider: LocaleProvider,
    private val resourcesProvider: ResourcesProvider,
    private val callRatesLocalDataSource: CallRatesLocalDataSource
) {
    /**
     * A number that parses but fails validation gives Success(false). Error comes only when
     * parsing throws, and then the cause is replaced by a fixed message.
     */
    fun isValidPhoneNumber(phoneNumber: String): SourceResult<Boolean> {
        return try {
            val parsedNumber =
                phoneNumberUtil.parse(phoneNumber, localeProvider.getDefaultLocale().country)
            SourceResult.Success(phoneNumberUtil.isValidNumber(parsedNumber))
        } catch (e: Exception) {
            SourceResult.Error(Exception("Invalid phone number"))
        }
    }

    /**
     * The number is parsed again for each field with the same default region, so a parse failure
     * in any of them aborts the whole model and yields the fixed error.
     */
    fun getPhoneNumberMetadata(phoneNumber: String): SourceResult<PhoneMetaDataModel> {
        return try {
            val metaData = PhoneMetaDataModel(
                numberType = phoneNumberUtil.getNumberType(
                    phoneNumberUtil.parse(
                        phoneNumber,
                        localeProvider.getDefaultLocale().country
                    )
                ),
                regionCode = phoneNumberUtil.getRegionCodeForNumber(
                    phoneNumberUtil.parse(
                        phoneNumber, localeProvider.getDefaultLocale().country
                    )
                ),
                isValid = phoneNumberUtil.isValidNumber(
                    phoneNumberUtil.parse(
                        phoneNumber, localeProvider.getDefaultLocale().country
                    )
                )
            )
            SourceResult.Success(metaData)
        } catch (e: Exception) {
            SourceResult.Error(Exception("Invalid phone number"))
        }
    }

    /**
     * libphonenumber returns 0 rather than throwing for a region it does not know, so such input
     * comes back as Success("0"), not Error.
     */
    fun getCountryCodeForRegion(regionCode: String): SourceResult<String> {
        return try {
            val countryCode = phoneNumberUtil.getCountryCodeForRegion(regionCode)
            SourceResult.Success(countryCode.toString())
        } catch (e: Exception) {
            SourceResult.Error(Exception("Error while getting phone prefix from code region"))
        }
    }

    fun getCountryCodeForPhoneNumber(phoneNumber: String): SourceResult<Pair<String, String>> {
        return try {
            // A number with a leading plus carries its own country code, so no default region is
            // passed. Otherwise the user's stored country supplies it, and a national number is
            // read as belonging to that country.
            val parsedNumber: Phonenumber.PhoneNumber = if (phoneNumber.startsWith("+")) {
                phoneNumberUtil.parse(phoneNumber, null)
            } else {
                phoneNumberUtil.parse(phoneNumber, preferences.userCountry)
            }

            return if (phoneNumberUtil.isValidNumber(parsedNumber)) {
                val regionCode = phoneNumberUtil.getRegionCodeForNumber(parsedNumber)
                // Only FIXED_LINE counts as a landline. Every other type, including
                // FIXED_LINE_OR_MOBILE and UNKNOWN, is reported as mobile, and the pair puts this
                // type first and the region code second.
                val type =
                    if (phoneNumberUtil.getNumberType(parsedNumber) == PhoneNumberUtil.PhoneNumberType.FIXED_LINE) {
                        "landline"
                    } else {
                        "mobile"
                    }
                SourceResult.Success(Pair(type, regionCode))
            } else {
                SourceResult.Error(Exception("Invalid phone number"))
            }
        } catch (e: Exception) {
            // Here the parser's own message is kept in the error text, unlike the fixed messages
            // the other methods use.
            SourceResult.Error(Exception("Invalid phone error ==> ${e.localizedMessage}"))
        }
    }

    suspend fun getCountryList(): SourceResult<List<CountryDomainModel>> {
        return try {
            // Only the first emission of the rates flow is read, so the list reflects the rates
            // stored at the moment of the call.
            val uniqueCountryCodes =
                callRatesLocalDataSource.getAllRates().first().map { it.countryCode }
            val countryModels =
                uniqueCountryCodes.map { countryCode ->
                    mapNameFromCountryCode(countryCode)?.let {
                        CountryDomainModel(
                            countryName = it,
                            countryCode = countryCode,
                            countryFlagPath = resourcesProvider.getCountryFlagResourcePath(countryCode)
                        )
                    }
                }
            // A code that mapNameFromCountryCode cannot name maps to null and is dropped, as are
            // entries with an empty code or name. The rest are sorted by name.
            SourceResult.Success(
                countryModels
                    .filterNotNull()
                    .filter { it.countryCode.isNotEmpty() && it.countryName.isNotEmpty() }
                    .sortedBy { it.countryName }
            )
        } catch (e: Exception) {
            SourceResult.Error(Exception(e))
        }
    }

    fun getCountryModelByCountryCode(countryCode: String): SourceResult<CountryDomainModel> {
        return try {
            val country = mapNameFromCountryCode(countryCode)?.let { countryName ->
                CountryDomainModel(
                    countryName = countryName,
                    countryCode = countryCode,
                    countryFlagPath = resourcesProvider.getCountryFlagResourcePath(countryCode)
                )
            }
            // A code with no name becomes an Error here, rather than being skipped as it is in
            // getCountryList.
            if (country == null)
                SourceResult.Error(Exception("Invalid country code"))
            else
                SourceResult.Success(
                    country
                )
        } catch (e: Exception) {
            SourceResult.Error(Exception(e))
        }
    }
}
