/*
 * Forwards a single call to RemoteConfigManager.isIAREnabled and returns its Boolean unchanged,
 * packaged as an injectable use case.
 */
package com.norvoza.domain.features.iar.usecase

import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject

class IsIAREnabledUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) {
    operator fun invoke(): Boolean {
        return remoteConfigManager.isIAREnabled()
    }
}
