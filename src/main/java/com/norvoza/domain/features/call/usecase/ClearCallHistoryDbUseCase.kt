package com.norvoza.domain.features.call.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.call.model.CallValuesModel
import com.norvoza.domain.features.call.repository.CallRepository
import javax.inject.Inject

class ClearCallHistoryDbUseCase @Inject constructor(
    private val callRepository: CallRepository
) {
    /**
     * Passes through the repository's successful call history read and its result unchanged.
     */
    suspend operator fun invoke(): SourceResult<List<CallValuesModel>> = callRepository.getSuccessfulCallHistoryFromDb()
}
