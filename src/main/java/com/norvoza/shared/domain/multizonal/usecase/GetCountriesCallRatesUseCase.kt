/*
 * Forwards a list of country codes unchanged to the repository and returns its call-rate result.
 */
package com.norvoza.shared.domain.multizonal.usecase

import com.norvoza.shared.domain.multizonal.repository.RatesRepository

class GetCountriesCallRatesUseCase(private val repository: RatesRepository) {
    suspend operator fun invoke(countryCodes: List<String>) =
        repository.fetchCountriesCallRates(countryCodes)
}
