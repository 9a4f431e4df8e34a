/*
 * Injectable use case invoked like a function, returning the Boolean from
 * RemoteConfigManager.isInAppMessageEnabled as is, with no caching or extra checks.
 */
package com.norvoza.domain.features.iar.usecase

import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject

class IsInAppMessageEnabledUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) {
    operator fun invoke(): Boolean {
        return remoteConfigManager.isInAppMessageEnabled()
    }
}
