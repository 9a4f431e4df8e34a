/*
 * Takes no input and returns the repository's result listing multizonal countries as strings.
 */
package com.norvoza.shared.domain.multizonal.usecase

import com.norvoza.shared.domain.multizonal.repository.RatesRepository

class GetMultizonalCountriesUseCase(private val repository: RatesRepository) {
    suspend operator fun invoke() = repository.fetchMultizonalCountries()
}
