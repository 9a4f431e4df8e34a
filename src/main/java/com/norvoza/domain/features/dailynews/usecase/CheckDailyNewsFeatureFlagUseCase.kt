/*
 * Reports whether the daily news feature is enabled by asking the remote config manager on every
 * invoke.
 */
package com.norvoza.domain.features.dailynews.usecase

import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject

class CheckDailyNewsFeatureFlagUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) {
    operator fun invoke() = remoteConfigManager.shouldShowDailyNewsFeature()
}
