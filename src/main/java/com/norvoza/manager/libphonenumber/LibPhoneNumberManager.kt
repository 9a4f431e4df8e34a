/*
 * Normalises, validates and describes phone numbers using libphonenumber and several domain use
 * cases. Many methods forward straight to a use case; the rest combine the user's stored country
 * and phone number from Preferences with PhoneNumberUtil. preferences.userCountry serves as the
 * default region when parsing, so numbers without a leading plus are read as that country's
 * national numbers. replaceZerosWithPlus turns local forms into plus-prefixed ones, and
 * getUserCountryModel chains parsing, region lookup and calling-code lookup into one model.
 */
package com.norvoza.manager.libphonenumber

import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.core.utils.LogUtils
import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.domain.features.libphonenumber.model.PhoneMetaDataModel
import com.norvoza.domain.features.libphonenumber.usecase.CheckPhoneNumberUseCase
import com.norvoza.domain.features.libphonenumber.usecase.GetCountryByCountryCodeUseCase
import com.norvoza.domain.features.libphonenumber.usecase.GetCountryCodeForPhoneNumberUseCase
import com.norvoza.domain.features.libphonenumber.usecase.GetCountryCodeForRegionUseCase
import com.norvoza.domain.features.libphonenumber.usecase.GetPhoneNumberMetadataUseCase
import com.norvoza.domain.features.user.usecase.GetLocalUserCountryCase

import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LibPhoneNumberManager @Inject constructor(
    private val preferences: Preferences,
    private val phoneNumberUtil: PhoneNumberUtil,
    private val getLocalUserCountryCase: GetLocalUserCountryCase,
    private val getCountryCodeForRegionUseCase: GetCountryCodeForRegionUseCase,
    private val getCountryByCountryCodeUseCase: GetCountryByCountryCodeUseCase,
    private val getCountryCodeForPhoneNumberUseCase: GetCountryCodeForPhoneNumberUseCase,
    private val getPhoneNumberMetadataUseCase: GetPhoneNumberMetadataUseCase,
    private val checkPhoneNumberUseCase: CheckPhoneNumberUseCase,
    private val resourcesProvider: ResourcesProvider
) {

    /**
     * If the use case returns 44, then "7700" and "07700" become "+447700". Any non-success result
     * leaves the number unchanged.
     */
    private fun getPhoneNumberWithCountryCode(phoneNumber: String, country: String): String {
        val result = getCountryCodeForRegionUseCase.invoke(country)

        return when (result) {
            is SourceResult.Success -> {
                // A leading trunk zero is dropped only where the region's national prefix is "0";
                // Italian numbers, for one, keep their leading zero after the country code.
                val trunkPrefix = phoneNumberUtil.getNddPrefixForRegion(country, true)
                "+${result.data}${if (trunkPrefix == "0") phoneNumber.removePrefix("0") else phoneNumber}"
            }

            else -> {
                phoneNumber
            }
        }
    }

    fun getCountryCodeForPhoneNumber(phoneNumber: String): String? {
        return try {
            // With userCountry "GB", both "07700900123" and "+447700900123" parse to the same
            // number and give region "GB"; a parse failure is logged and yields null.
            val number = phoneNumberUtil.parse(phoneNumber, preferences.userCountry)
            phoneNumberUtil.getRegionCodeForNumber(number)
        } catch (e: NumberParseException) {
            LogUtils.captureSilencedExceptions(e)
            null
        }
    }

    fun replaceZerosWithPlus(phoneNumber: String): String {
        return when {
            // "0044123" becomes "+44123"; only the first two characters are dropped and nothing
            // else is checked.
            phoneNumber.startsWith("00") -> {
                "+${phoneNumber.substring(2)}"
            }

            phoneNumber.startsWith("+") -> {
                phoneNumber
            }

            else -> {
                // Anything else is treated as national: the stored user country supplies the
                // calling code, and a null country or an error result leaves the number as typed.
                val result = getLocalUserCountryCase.invoke()

                when (result) {
                    is SourceResult.Success -> {
                        val country = result.data

                        return if (country == null) {
                            phoneNumber
                        } else {
                            getPhoneNumberWithCountryCode(phoneNumber, country)
                        }
                    }

                    is SourceResult.Error -> {
                        phoneNumber
                    }
                }
            }
        }
    }

    /**
     * Suspending, unlike the other lookups, so it must be called from a coroutine.
     */
    suspend fun getCountryByCountryCode(
        countryCode: String
    ): SourceResult<CountryDomainModel> {
        return getCountryByCountryCodeUseCase.invoke(countryCode)
    }

    fun getPhoneNumberMetadata(phoneNumber: String): SourceResult<PhoneMetaDataModel> {
        return getPhoneNumberMetadataUseCase.invoke(phoneNumber)
    }

    fun getCountryCodeWithTypeForPhoneNumber(
        phoneNumber: String
    ): SourceResult<Pair<String, String>> {
        return getCountryCodeForPhoneNumberUseCase.invoke(phoneNumber)
    }

    fun isValidPhoneNumber(phoneNumber: String): SourceResult<Boolean> {
        return checkPhoneNumberUseCase.invoke(phoneNumber)
    }

    /**
     * Returns "" rather than null on failure, so callers must treat an empty string as no code.
     */
    fun getCountryCallingCodeForRegion(regionCode: String): String {
        val result = getCountryCodeForRegionUseCase.invoke(regionCode)

        return when (result) {
            is SourceResult.Success -> {
                "+${result.data}"
            }

            else -> {
                ""
            }
        }
    }

    fun getUserCountryModel(): CountryDomainModel? {
        // Each step can end the method with null: no stored number, a number that cannot be
        // parsed, or no stored user country.
        val phoneNumber = preferences.phoneNumber ?: return null
        val code = getCountryCodeForPhoneNumber(phoneNumber) ?: return null
        // The stored userCountry value becomes the model's name, while code is the region derived
        // from the phone number.
        val name = preferences.userCountry ?: return null
        val flag = resourcesProvider.getCountryFlagResourcePath(code)
        // May be "" if the region lookup fails; the model is still built.
        val callingCode = getCountryCallingCodeForRegion(code)
        val countryDomainModel = CountryDomainModel(
            name,
            code,
            flag,
            callingCode
        )

        return countryDomainModel
    }

    fun getCountryNameFromCode(countryCode: String): String {
        // The language is empty, so only the country part matters; the name is localised to the
        // default display locale.
        val locale = Locale("", countryCode)
        return locale.displayCountry
    }

    fun formatMsisdn(rawMsisdn: String?): String {
        // Null or blank input gives "".
        if (rawMsisdn.isNullOrBlank()) return ""

        return try {
            // Parsing uses the trimmed text, but invalid or unparseable numbers come back
            // untrimmed and unlogged.
            val parsed = phoneNumberUtil.parse(rawMsisdn.trim(), preferences.userCountry)
            if (phoneNumberUtil.isValidNumber(parsed)) {
                // E.164 is a plus, the country code and the digits with no spaces, such as
                // "+447700900123".
                phoneNumberUtil.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164)
            } else {
                rawMsisdn
            }
        } catch (e: NumberParseException) {
            rawMsisdn
        }

    }
}
