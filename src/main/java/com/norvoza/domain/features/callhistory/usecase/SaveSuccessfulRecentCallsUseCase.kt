/*
 * Saves a finished call to history by forwarding every argument, unchanged and by name, to the
 * repository and returning its SourceResult with a list of Long values. Null fields pass through
 * as null, with no defaults filled in.
 */
package com.norvoza.domain.features.callhistory.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.callhistory.repository.CallHistoryRepository
import java.util.Date
import javax.inject.Inject

class SaveSuccessfulRecentCallsUseCase @Inject constructor(
    private val callHistoryRepository: CallHistoryRepository
) {
    suspend operator fun invoke(
        callId: String?,
        callDate: Date?,
        hasBackendInfo: Boolean,
        number: String?,
        duration: Int,
        error: String?,
        contactName: String?
    ): SourceResult<List<Long>> =
        callHistoryRepository.saveSuccessfulRecentCallsInDb(
            callId = callId,
            callDate = callDate,
            hasBackendInfo = hasBackendInfo,
            number = number,
            duration = duration,
            error = error,
            contactName = contactName)
}
