/*
 * Injectable wrapper that looks up the rate for one number by passing it unchanged to
 * CallRatesRepository and returning its SourceResult as is.
 */
package com.norvoza.domain.features.callrates.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.callrates.model.CallRateModel
import com.norvoza.domain.features.callrates.repository.CallRatesRepository
import javax.inject.Inject

class GetCallRateUseCase @Inject constructor(
    private val callRatesRepository: CallRatesRepository
) {

    suspend operator fun invoke(
        number: String
    ): SourceResult<CallRateModel> = callRatesRepository.getCallRate(number)
}
