/*
 * Wraps RemoteConfigManager's inbox flag in an injectable callable that asks the manager on every
 * invoke.
 */
package com.norvoza.domain.features.analytics

import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject

class IsCleverTapInboxEnabledUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) {

    operator fun invoke(): Boolean = remoteConfigManager.isCleverTapInboxEnabled()
}
