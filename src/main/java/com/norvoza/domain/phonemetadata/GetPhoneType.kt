/*
 * Returns the phone data service's metadata result for a non-null number as is, without suspending
 * or mapping errors to null.
 */
package com.norvoza.domain.phonemetadata

import com.norvoza.data.network.model.PhoneMetaData
import com.norvoza.data.network.phonedata.PhoneDataService
import com.norvoza.data.network.response.SourceResult

import javax.inject.Inject

class GetPhoneType @Inject constructor(
    private val phoneDataService: PhoneDataService,
) {
    operator fun invoke(number: String): SourceResult<PhoneMetaData> =
        phoneDataService.getPhoneNumberMetadata(number)
}
