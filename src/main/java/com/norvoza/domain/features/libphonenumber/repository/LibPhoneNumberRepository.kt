/*
 * Declares the phone number operations the use cases delegate to: validation, metadata,
 * calling-code lookups and country models, each wrapped in SourceResult.
 */
package com.norvoza.domain.features.libphonenumber.repository

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.domain.features.libphonenumber.model.PhoneMetaDataModel
import kotlin.Pair

interface LibPhoneNumberRepository {

    fun isValidPhoneNumber(phoneNumber: String): SourceResult<Boolean>
    fun getPhoneNumberMetadata(phoneNumber: String): SourceResult<PhoneMetaDataModel>

    fun getCountryCodeForRegion(regionCode: String): SourceResult<String>
    fun getCountryCodeForPhoneNumber(phoneNumber: String): SourceResult<Pair<String, String>>

    /**
     * Only the two country lookups are suspend functions; the other four are plain calls that run
     * on the caller's thread.
     */
    suspend fun getCountryModelByCountryCode(countryCode: String): SourceResult<CountryDomainModel>

    suspend fun getCountryList(): SourceResult<List<CountryDomainModel>>
}
