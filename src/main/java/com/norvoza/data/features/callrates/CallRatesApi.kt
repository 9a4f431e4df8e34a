/*
 * Declares two Retrofit GET endpoints for call pricing. One returns the rate to a single number,
 * and the other returns the full rate table in a given currency.
 */
package com.norvoza.data.features.callrates

import com.norvoza.data.features.callrates.model.CallRateDto
import com.norvoza.data.features.callrates.model.CallRatesDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface CallRatesApi {

    @GET("account/call_rates_for_number")
    suspend fun getCallRate(
        @Query("to_msisdn") number: String
    ): Response<CallRateDto>

    @GET("rates_by_currency")
    suspend fun getCallRatesByCurrency(
        @Query("currency") currency: String
    ): Response<CallRatesDto>
}
