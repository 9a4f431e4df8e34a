package com.norvoza.shared.domain.pstn.usecase

import com.norvoza.shared.data.model.base.SourceResult
import com.norvoza.shared.domain.pstn.model.CurrentPstnSessionModel
import com.norvoza.shared.domain.pstn.repository.PstnSessionRepository

/**
 * Use case for retrieving the current PSTN session.
 */
class GetCurrentPstnSessionUseCase(
    private val repository: PstnSessionRepository
) {
    /**
     * Fetches the current PSTN session state.
     *
     * @return Result containing [CurrentPstnSessionModel], or error message.
     */
    suspend operator fun invoke(): SourceResult<CurrentPstnSessionModel> {
        // This is a pure pass-through: the repository result, success or error, reaches the caller
        // unchanged, with no caching or retry.
        return repository.getCurrentPstnSession()
    }
}
