package com.norvoza.domain.features.call.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.call.repository.CallRepository
import javax.inject.Inject

class ClearCallHistoryDbUseCase @Inject constructor(
    private val callRepository: CallRepository
) {
    /**
     * Empties the repository's successful call history and passes its result on unchanged.
     */
    suspend operator fun invoke(): SourceResult<Unit> = callRepository.clearCallHistoryDb()
}
