/*
 * Returns the homepage frequents count from RemoteConfigManager unaltered; no clamping or default
 * is applied here, so range checks fall to callers.
 */
package com.norvoza.domain.features.home.usecase

import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject

class GetFrequentsCountOnHomeUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) {
    operator fun invoke(): Int {
        return remoteConfigManager.getHomepageFrequentsCount()
    }
}
