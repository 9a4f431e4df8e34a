/*
 * Declares a single suspend call that sends one CallRatingInfoRequest and returns
 * SourceResult<Unit>, which carries no data payload.
 */
package com.norvoza.domain.features.callrating.repository

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.callrating.model.CallRatingInfoRequest

interface CallRatingRepository {

    suspend fun sendCallQualityRates(
        callRatingInfoRequest: CallRatingInfoRequest
    ): SourceResult<Unit>
}
