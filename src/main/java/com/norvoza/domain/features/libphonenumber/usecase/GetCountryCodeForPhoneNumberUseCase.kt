/*
 * Passes a phone number unchanged to the repository and returns a SourceResult holding a pair of
 * strings, whose halves the repository implementation fills.
 */
package com.norvoza.domain.features.libphonenumber.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.libphonenumber.repository.LibPhoneNumberRepository
import javax.inject.Inject
import kotlin.Pair

class GetCountryCodeForPhoneNumberUseCase @Inject constructor(
    private val libPhoneNumberRepository: LibPhoneNumberRepository
) {
    operator fun invoke(phoneNumber: String): SourceResult<Pair<String, String>> {
        return libPhoneNumberRepository.getCountryCodeForPhoneNumber(phoneNumber)
    }
}
