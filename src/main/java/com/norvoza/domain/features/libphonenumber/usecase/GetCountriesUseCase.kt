/*
 * The suspend invoke returns the repository's country list wrapped in SourceResult, with no
 * filtering or mapping of its own.
 */
package com.norvoza.domain.features.libphonenumber.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.domain.features.libphonenumber.repository.LibPhoneNumberRepository
import javax.inject.Inject

/**
 * The deprecation points callers at RatesManager.getSupportedCountries; the suppression only
 * silences the warning about the missing ReplaceWith.
 */
@Suppress("DeprecatedCallableAddReplaceWith")
@Deprecated("Use RatesManager.getSupportedCountries instead")
class GetCountriesUseCase @Inject constructor(
    private val libPhoneNumberRepository: LibPhoneNumberRepository
) {
    suspend operator fun invoke(): SourceResult<List<CountryDomainModel>> {
        return libPhoneNumberRepository.getCountryList()
    }
}
