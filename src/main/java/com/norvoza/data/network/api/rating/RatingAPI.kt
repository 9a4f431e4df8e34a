/*
 * Declares one PUT that uploads a call quality rating and keeps the reply as a raw, unparsed
 * ResponseBody.
 */
package com.norvoza.data.network.api.rating

import com.norvoza.data.network.model.CallRatingInformation
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT

interface RatingAPI {
    @PUT("account/call_quality_rating2")
    suspend fun sendCallQualityRating(@Body callRatingInformation: CallRatingInformation): Response<ResponseBody?>
}
