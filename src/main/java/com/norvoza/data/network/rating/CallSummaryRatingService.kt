/*
 * Posts a call quality rating through RatingAPI and wraps success in SourceResult, while any
 * unsuccessful HTTP response surfaces as a thrown exception.
 */
package com.norvoza.data.network.rating

import com.norvoza.data.network.api.rating.RatingAPI
import com.norvoza.data.network.model.CallRatingInformation
import com.norvoza.data.network.response.SourceResult
import com.norvoza.extensions.utils.getException
import retrofit2.Response

import javax.inject.Inject

class CallSummaryRatingService @Inject constructor(
        private val ratingAPI: RatingAPI
) {
    suspend fun sendCallQualityRates(callRatingInformation: CallRatingInformation)
            : SourceResult<Boolean> {
        val response: Response<*> = ratingAPI.sendCallQualityRating(callRatingInformation)

        // Failure never becomes SourceResult.Error here, so callers must catch whatever
        // getException returns.
        if (!response.isSuccessful) {
            throw getException(response)
        }
        return SourceResult.Success(true)
    }
}
