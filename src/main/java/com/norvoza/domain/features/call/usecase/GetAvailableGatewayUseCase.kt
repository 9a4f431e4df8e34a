/*
 * Fetches an available gateway server by forwarding to the repository and returning its
 * SourceResult unchanged, suspending while the repository does its work.
 */
package com.norvoza.domain.features.call.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.call.model.GatewayServerModel
import com.norvoza.domain.features.call.repository.CallRepository
import javax.inject.Inject

class GetAvailableGatewayUseCase @Inject constructor(
    private val callRepository: CallRepository
) {
    suspend operator fun invoke(): SourceResult<GatewayServerModel> {
        return callRepository.getAvailableGateway()
    }
}
