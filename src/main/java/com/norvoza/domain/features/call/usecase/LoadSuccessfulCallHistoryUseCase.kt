/*
 * Loads the stored history of successful calls from the repository as a list of CallValuesModel
 * and returns the repository's SourceResult as is.
 */
package com.norvoza.domain.features.call.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.call.model.CallValuesModel
import com.norvoza.domain.features.call.repository.CallRepository
import javax.inject.Inject

class LoadSuccessfulCallHistoryUseCase @Inject constructor(
    private val callRepository: CallRepository
) {
    suspend operator fun invoke(): SourceResult<List<CallValuesModel>> {
        return callRepository.getSuccessfulCallHistoryFromDb()
    }
}
