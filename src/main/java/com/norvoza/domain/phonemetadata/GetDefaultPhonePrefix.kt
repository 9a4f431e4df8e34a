/*
 * Looks up the default phone prefix for a region code through the phone data service without
 * suspending, returning its SourceResult unchanged.
 */
package com.norvoza.domain.phonemetadata

import com.norvoza.data.network.phonedata.PhoneDataService
import com.norvoza.data.network.response.SourceResult

import javax.inject.Inject

class GetDefaultPhonePrefix @Inject constructor(
    private val phoneDataService: PhoneDataService,
) {
    operator fun invoke(regionCode: String): SourceResult<String> =
        phoneDataService.getDefaultPrefix(regionCode)
}
