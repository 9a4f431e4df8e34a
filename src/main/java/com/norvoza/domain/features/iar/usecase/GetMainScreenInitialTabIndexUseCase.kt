/*
 * Returns the main screen's initial tab index from RemoteConfigManager as a nullable Int; null is
 * passed on, so callers choose their own default.
 */
package com.norvoza.domain.features.iar.usecase

import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject

class GetMainScreenInitialTabIndexUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) {
    operator fun invoke(): Int? {
        return remoteConfigManager.getMainScreenInitialTabIndex()
    }
}
