/*
 * Injectable wrapper that sends a CallRatingInfoRequest by forwarding it unchanged to
 * CallRatingRepository.sendCallQualityRates and returning the resulting SourceResult to the caller
 * as is, without retry or mapping.
 */
package com.norvoza.domain.features.callrating.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.callrating.model.CallRatingInfoRequest
import com.norvoza.domain.features.callrating.repository.CallRatingRepository
import javax.inject.Inject

class SendCallQualityRatingUseCase @Inject constructor(
    private val callRatingRepository: CallRatingRepository
) {

    suspend operator fun invoke(
        callRatingInfoRequest: CallRatingInfoRequest
    ): SourceResult<Unit> = callRatingRepository.sendCallQualityRates(callRatingInfoRequest)
}
