/*
 * Sends a call quality rating through the rating service and returns its SourceResult unchanged.
 */
package com.norvoza.domain.rating

import com.norvoza.data.network.model.CallRatingInformation
import com.norvoza.data.network.rating.CallSummaryRatingService
import com.norvoza.data.network.response.SourceResult
import javax.inject.Inject

class SendCallQualityRating @Inject constructor(
    private val callSummaryRatingService: CallSummaryRatingService,
) {

    /**
     * Nothing is caught here, so both error results and thrown exceptions from the service reach
     * the caller.
     */
    suspend operator fun invoke(callRatingInformation: CallRatingInformation): SourceResult<Boolean> {
        return callSummaryRatingService.sendCallQualityRates(callRatingInformation)
    }
}
