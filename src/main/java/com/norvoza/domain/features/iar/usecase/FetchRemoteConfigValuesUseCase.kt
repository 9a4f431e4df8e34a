/*
 * Suspending use case that calls RemoteConfigManager.fetchRemoteConfigValues and passes its
 * Boolean result straight back, so it must run inside a coroutine.
 */
package com.norvoza.domain.features.iar.usecase

import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject

class FetchRemoteConfigValuesUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) {
    suspend operator fun invoke() : Boolean {
        return remoteConfigManager.fetchRemoteConfigValues()
    }
}
