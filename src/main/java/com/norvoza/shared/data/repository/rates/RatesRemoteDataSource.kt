/*
 * Fetches call rates and multizonal country names through the injected RatesApi.
 * CallRatesDataMapper turns the domain request into a DTO and the response back into domain
 * models. Failures are printed to stdout and rethrown, except a 404 on rates, which is treated as
 * no data.
 */
package com.norvoza.shared.data.repository.rates

import com.norvoza.shared.data.model.mapper.CallRatesDataMapper
import com.norvoza.shared.data.network.api.RatesApi
import com.norvoza.shared.domain.multizonal.model.CallRateCountryModel
import com.norvoza.shared.domain.multizonal.model.CallRatesRequestModel

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException

class RatesRemoteDataSource(
    private val ratesApi: RatesApi
) {
    suspend fun fetchAllRates(
        request: CallRatesRequestModel
    ): List<CallRateCountryModel> {
        println("Network call triggered!")
        val requestDto = CallRatesDataMapper.toRequestDto(request)
        return try {
            val response = ratesApi.getCallRates(requestDto)
            CallRatesDataMapper.map(response)
        } catch (e: ClientRequestException) {
            // A 404 returns an empty list, so callers see "no rates" rather than an error; any
            // other 4xx status is rethrown.
            if (e.response.status.value == 404) {
                println("No rates found for the requested countries.")
                emptyList()
            } else {
                println("Client error: ${e.message}")
                throw e
            }
        } catch (e: ServerResponseException) {
            println("Server error: ${e.message}")
            throw e
        } catch (e: Exception) {
            println("Unexpected error: ${e.message}")
            throw e
        }
    }

    suspend fun fetchAllCountries(): List<String> {
        println("Countries network call triggered!")
        return try {
            val response = ratesApi.getMultizonalCountries()
            // Only the countries field of the response is returned, and errors are not split by
            // status here, so a 404 is rethrown, unlike in fetchAllRates.
            response.countries
        } catch (e: Exception) {
            println("Unexpected error: ${e.message}")
            throw e
        }
    }
}
