/*
 * Passes a country code and phone number straight to the repository; the returned rate model may
 * be null.
 */
package com.norvoza.shared.domain.multizonal.usecase

import com.norvoza.shared.domain.multizonal.repository.RatesRepository

class GetPhoneNumberCallRatesUseCase(private val repository: RatesRepository) {
    suspend operator fun invoke(countryCode: String, phoneNumber: String) =
        repository.fetchPhoneNumberCallRates(countryCode, phoneNumber)
}
