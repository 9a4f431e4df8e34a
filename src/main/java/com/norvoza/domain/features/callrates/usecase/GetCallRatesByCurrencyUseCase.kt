/*
 * Injectable wrapper that fetches all call rates for a currency by forwarding the string unchanged
 * to CallRatesRepository and returning its SourceResult without changes.
 */
package com.norvoza.domain.features.callrates.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.callrates.model.CallRatesModel
import com.norvoza.domain.features.callrates.repository.CallRatesRepository
import javax.inject.Inject

class GetCallRatesByCurrencyUseCase @Inject constructor(
    private val callRatesRepository: CallRatesRepository
) {

    suspend operator fun invoke(
        currency: String
    ): SourceResult<CallRatesModel> = callRatesRepository.getCallRatesByCurrency(currency)
}
