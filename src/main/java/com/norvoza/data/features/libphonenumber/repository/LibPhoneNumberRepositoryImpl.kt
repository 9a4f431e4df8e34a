/*
 * Implements the domain phone-number repository by forwarding every call unchanged to the injected
 * data source, so validation, metadata, country-code and country-list results all come from that
 * source and its SourceResult, success or error, reaches the caller as is.
 */
package com.norvoza.data.features.libphonenumber.repository

import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.libphonenumber.datasource.LibPhoneNumberDataSource
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.domain.features.libphonenumber.model.PhoneMetaDataModel
import com.norvoza.domain.features.libphonenumber.repository.LibPhoneNumberRepository
import javax.inject.Inject

class LibPhoneNumberRepositoryImpl @Inject constructor(
    private val libPhoneNumberDataSource: LibPhoneNumberDataSource
) : LibPhoneNumberRepository {

    override fun isValidPhoneNumber(phoneNumber: String): SourceResult<Boolean> =
        libPhoneNumberDataSource.isValidPhoneNumber(phoneNumber)

    override fun getPhoneNumberMetadata(phoneNumber: String): SourceResult<PhoneMetaDataModel> =
        libPhoneNumberDataSource.getPhoneNumberMetadata(phoneNumber)

    override fun getCountryCodeForRegion(regionCode: String): SourceResult<String> =
        libPhoneNumberDataSource.getCountryCodeForRegion(regionCode)

    override fun getCountryCodeForPhoneNumber(phoneNumber: String): SourceResult<Pair<String, String>> =
        libPhoneNumberDataSource.getCountryCodeForPhoneNumber(phoneNumber)

    /**
     * The two country lookups are suspend functions and must be called from a coroutine, while the
     * four calls above are plain blocking calls.
     */
    override suspend fun getCountryList(): SourceResult<List<CountryDomainModel>> =
        libPhoneNumberDataSource.getCountryList()

    override suspend fun getCountryModelByCountryCode(countryCode: String): SourceResult<CountryDomainModel> =
        libPhoneNumberDataSource.getCountryModelByCountryCode(countryCode)
}
