/*
 * Exposes phone number validation as a callable object: invoke passes the number unchanged to
 * isValidPhoneNumber and returns its SourceResult.
 */
package com.norvoza.domain.features.libphonenumber.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.libphonenumber.repository.LibPhoneNumberRepository
import javax.inject.Inject

class CheckPhoneNumberUseCase @Inject constructor(
    private val libPhoneNumberRepository: LibPhoneNumberRepository
) {
    operator fun invoke(phoneNumber: String): SourceResult<Boolean> {
        return libPhoneNumberRepository.isValidPhoneNumber(phoneNumber)
    }
}
