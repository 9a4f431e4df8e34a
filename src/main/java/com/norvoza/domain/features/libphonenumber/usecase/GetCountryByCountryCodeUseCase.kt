/*
 * Looks up one country by its code: the suspend invoke passes the code unchanged to the repository
 * and returns its SourceResult, so any not-found handling happens in the repository.
 */
package com.norvoza.domain.features.libphonenumber.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.domain.features.libphonenumber.repository.LibPhoneNumberRepository
import javax.inject.Inject

class GetCountryByCountryCodeUseCase @Inject constructor(
    private val libPhoneNumberRepository: LibPhoneNumberRepository
) {
    suspend operator fun invoke(countryCode: String): SourceResult<CountryDomainModel> {
        return libPhoneNumberRepository.getCountryModelByCountryCode(countryCode)
    }
}
