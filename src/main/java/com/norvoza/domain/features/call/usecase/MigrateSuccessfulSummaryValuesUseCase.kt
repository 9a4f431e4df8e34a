/*
 * Triggers the repository's migration of stored successful summary values and returns its
 * SourceResult, which holds Unit on success.
 */
package com.norvoza.domain.features.call.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.call.repository.CallRepository
import javax.inject.Inject

class MigrateSuccessfulSummaryValuesUseCase @Inject constructor(
    private val callRepository: CallRepository
) {
    suspend operator fun invoke(): SourceResult<Unit> {
        return callRepository.migrateSuccessfulSummaryValuesInDb()
    }
}
