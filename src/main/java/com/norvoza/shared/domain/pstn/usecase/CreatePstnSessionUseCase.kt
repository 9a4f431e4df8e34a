package com.norvoza.shared.domain.pstn.usecase

import com.norvoza.shared.data.model.base.SourceResult
import com.norvoza.shared.domain.pstn.model.CreatePstnSessionRequestModel
import com.norvoza.shared.domain.pstn.model.PstnSessionModel
import com.norvoza.shared.domain.pstn.repository.PstnSessionRepository

/**
 * Use case for creating a PSTN session.
 */
class CreatePstnSessionUseCase(
    private val repository: PstnSessionRepository
) {
    /**
     * Creates a PSTN session for the given destination.
     *
     * @param destination Target phone number.
     * @param roamingConsent Whether user has consented to roaming.
     * @return Result containing PstnSessionModel with call details, or error message.
     */
    suspend operator fun invoke(
        destination: String,
        roamingConsent: Boolean
    ): SourceResult<PstnSessionModel> {
        // No validation happens here: an empty or malformed destination goes to the repository as
        // given, and its result, success or error, is returned to the caller unchanged.
        val request = CreatePstnSessionRequestModel(
            destination = destination,
            roamingConsent = roamingConsent
        )
        return repository.createPstnSession(request)
    }
}
