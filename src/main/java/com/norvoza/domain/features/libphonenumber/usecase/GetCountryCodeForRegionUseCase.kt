/*
 * Returns, wrapped in SourceResult, the country code the repository gives for a region code;
 * invoke adds no checks of its own.
 */
package com.norvoza.domain.features.libphonenumber.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.libphonenumber.repository.LibPhoneNumberRepository
import javax.inject.Inject

class GetCountryCodeForRegionUseCase @Inject constructor(
    private val libPhoneNumberRepository: LibPhoneNumberRepository
) {
    operator fun invoke(regionCode: String): SourceResult<String> {
        return libPhoneNumberRepository.getCountryCodeForRegion(regionCode)
    }
}
