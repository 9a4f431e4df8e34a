/*
 * Exposes the repository's frequent-calls permissions flag as a synchronous Boolean, forwarding
 * the call unchanged.
 */
package com.norvoza.domain.features.user.usecase

import com.norvoza.domain.features.user.repository.UserRepository
import javax.inject.Inject

class GetFrequentCallsPermissionsFlagUseCase @Inject constructor(
    private val userRepository: UserRepository,
) {
    operator fun invoke(): Boolean {
        return userRepository.hasInteractedWithFrequentCallsPermissions()
    }
}
