/*
 * Forwards one country code to the repository and returns a result whose model may be null.
 */
package com.norvoza.shared.domain.multizonal.usecase

import com.norvoza.shared.domain.multizonal.repository.RatesRepository

class GetCountryCallRatesUseCase(private val repository: RatesRepository) {
    suspend operator fun invoke(countryCode: String) = repository.fetchCountryCallRates(countryCode)
}
