package com.norvoza.shared.domain.pstn.usecase

import com.norvoza.shared.data.model.base.SourceResult
import com.norvoza.shared.domain.pstn.repository.PstnSessionRepository

/**
 * Use case for retrieving the inbound MSISDNs of the current user.
 */
class GetInboundMsisdnsUseCase(
    private val repository: PstnSessionRepository
) {
    /**
     * Fetches the inbound MSISDNs for the current user.
     *
     * @return Result containing list of phone number strings (empty when the
     *         response has none), or the error message on failure.
     */
    suspend operator fun invoke(): SourceResult<List<String>> {
        // A success with null data or no number list becomes an empty list, so callers never get
        // null; an error keeps only its message.
        return when (val result = repository.getInboundMsisdns()) {
            is SourceResult.Success -> SourceResult.Success(
                result.data?.inboundMsisdns ?: emptyList()
            )
            is SourceResult.Error -> SourceResult.Error(result.message)
        }
    }
}
