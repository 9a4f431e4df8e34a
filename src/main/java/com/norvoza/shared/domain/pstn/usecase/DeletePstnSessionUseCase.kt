package com.norvoza.shared.domain.pstn.usecase

import com.norvoza.shared.data.model.base.SourceResult
import com.norvoza.shared.domain.pstn.model.DeletePstnSessionRequestModel
import com.norvoza.shared.domain.pstn.repository.PstnSessionRepository

/**
 * Use case for deleting a PSTN session.
 *
 * Tears down an existing PSTN call leg.
 */
class DeletePstnSessionUseCase(
    private val repository: PstnSessionRepository
) {
    /**
     * Deletes a PSTN session by Call-ID.
     *
     * @param callId The Call-ID of the PSTN leg to tear down.
     * @return Result indicating success or error message.
     */
    suspend operator fun invoke(callId: String): SourceResult<Unit> {
        // The Call-ID is wrapped exactly as given, with no check for blank values; the repository
        // result is returned unchanged.
        val request = DeletePstnSessionRequestModel(callId = callId)
        return repository.deletePstnSession(request)
    }
}
