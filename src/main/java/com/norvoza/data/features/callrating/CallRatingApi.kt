/*
 * Declares the Retrofit endpoint that uploads a call quality rating as an HTTP PUT.
 */
package com.norvoza.data.features.callrating

import com.norvoza.data.features.callrating.model.CallRatingInfoRequestDto
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT

interface CallRatingApi {

    /**
     * A Response return lets the caller check the status itself instead of Retrofit throwing.
     */
    @PUT("account/call_quality_rating2")
    suspend fun sendCallQualityRating(
        @Body callRatingInfoRequestDto: CallRatingInfoRequestDto
    ): Response<ResponseBody>
}
