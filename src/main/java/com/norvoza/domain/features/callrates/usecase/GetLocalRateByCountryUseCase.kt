/*
 * Injectable wrapper that forwards a country code to CallRatesRepository and returns its Flow of
 * nullable RateEntity, so collectors must handle null emissions.
 */
package com.norvoza.domain.features.callrates.usecase

import com.norvoza.data.local.db.model.RateEntity
import com.norvoza.domain.features.callrates.repository.CallRatesRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetLocalRateByCountryUseCase @Inject constructor(
    private val callRatesRepository: CallRatesRepository
) {

    suspend operator fun invoke(
        code: String
    ): Flow<RateEntity?> = callRatesRepository.getRateByCountry(code)
}
