/*
 * Forwards the flag unchanged and synchronously to the repository's frequent-calls permissions
 * update, returning nothing to the caller.
 */
package com.norvoza.domain.features.user.usecase

import com.norvoza.domain.features.user.repository.UserRepository
import javax.inject.Inject

class UpdateCallLogPermissionsFlagUseCase @Inject constructor(
    private val userRepository: UserRepository
) {
    operator fun invoke(flag: Boolean) {
        userRepository.updateFrequentCallsPermissionsFlag(flag)
    }
}
