/*
 * Returns the repository's PhoneMetaDataModel for a number, wrapped in SourceResult; invoke is not
 * a suspend function, so the lookup runs on the caller's thread.
 */
package com.norvoza.domain.features.libphonenumber.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.libphonenumber.model.PhoneMetaDataModel
import com.norvoza.domain.features.libphonenumber.repository.LibPhoneNumberRepository
import javax.inject.Inject

class GetPhoneNumberMetadataUseCase @Inject constructor(
    private val libPhoneNumberRepository: LibPhoneNumberRepository
) {
    operator fun invoke(number: String): SourceResult<PhoneMetaDataModel> {
        return libPhoneNumberRepository.getPhoneNumberMetadata(number)
    }
}
