/*
 * Declares the call-pricing endpoints: a POST of a rates request returns detailed rates keyed by
 * string, and a GET returns the multizonal countries.
 */
package com.norvoza.shared.data.network.api

import com.norvoza.shared.data.model.CallRatesDetailedDto
import com.norvoza.shared.data.model.CallRatesRequestDto
import com.norvoza.shared.data.model.MultizonalCountriesDto
import de.jensklingenberg.ktorfit.http.Body
import de.jensklingenberg.ktorfit.http.GET
import de.jensklingenberg.ktorfit.http.POST

interface RatesApi {
    @POST("account/retailrates")
    suspend fun getCallRates(@Body body: CallRatesRequestDto?): Map<String, CallRatesDetailedDto>

    @GET("rates_countries")
    suspend fun getMultizonalCountries(): MultizonalCountriesDto

}
