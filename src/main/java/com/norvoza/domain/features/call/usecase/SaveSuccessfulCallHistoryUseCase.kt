/*
 * Saves one CallValuesModel into the repository's successful call history, passing it by named
 * argument and returning the repository's SourceResult unchanged.
 */
package com.norvoza.domain.features.call.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.call.model.CallValuesModel
import com.norvoza.domain.features.call.repository.CallRepository
import javax.inject.Inject

class SaveSuccessfulCallHistoryUseCase @Inject constructor(
    private val callRepository: CallRepository
) {
    suspend operator fun invoke(
        callValuesModel: CallValuesModel
    ): SourceResult<Unit> {
        return callRepository.saveSuccessfulCallHistoryInDb(
            callValuesModel = callValuesModel
        )
    }
}
