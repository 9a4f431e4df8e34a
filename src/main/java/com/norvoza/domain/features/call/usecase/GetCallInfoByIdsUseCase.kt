/*
 * Looks up call info for a list of call IDs in a single repository call, passing the list through
 * and returning the SourceResult unchanged.
 */
package com.norvoza.domain.features.call.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.call.model.CallInfoModel
import com.norvoza.domain.features.call.repository.CallRepository
import javax.inject.Inject

class GetCallInfoByIdsUseCase @Inject constructor(
    private val callRepository: CallRepository
) {
    suspend operator fun invoke(
        callIDs: List<String>
    ): SourceResult<List<CallInfoModel>> {
        return callRepository.getCallInfoByIds(callIDs)
    }
}
