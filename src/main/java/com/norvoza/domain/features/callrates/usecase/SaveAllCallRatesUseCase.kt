/*
 * Injectable wrapper that passes a version string and a list of pairs to
 * CallRatesRepository.saveAllRates; that call's SourceResult is not returned, so invoke always
 * yields Unit.
 */
package com.norvoza.domain.features.callrates.usecase

import com.norvoza.domain.features.callrates.model.CallRateModel
import com.norvoza.domain.features.callrates.repository.CallRatesRepository
import javax.inject.Inject

class SaveAllCallRatesUseCase @Inject constructor(
    private val callRatesRepository: CallRatesRepository
) {

    suspend operator fun invoke(
        version: String,
        rates: List<Pair<String, CallRateModel>>
    ) {
        callRatesRepository.saveAllRates(version, rates)
    }
}
