/*
 * Injectable use case whose invoke forwards to RemoteConfigManager.shouldShowNationalFrequents and
 * returns that Boolean exactly as given.
 */
package com.norvoza.domain.features.iar.usecase

import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject

class CheckNationalFrequentsFlagUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) {
    operator fun invoke(): Boolean {
        return remoteConfigManager.shouldShowNationalFrequents()
    }
}
