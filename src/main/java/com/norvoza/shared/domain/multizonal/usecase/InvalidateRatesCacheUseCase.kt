/*
 * Asks the repository to invalidate its stored rates and returns nothing.
 */
package com.norvoza.shared.domain.multizonal.usecase

import com.norvoza.shared.domain.multizonal.repository.RatesRepository

class InvalidateRatesCacheUseCase(private val repository: RatesRepository) {
    suspend operator fun invoke() = repository.invalidateRates()
}
