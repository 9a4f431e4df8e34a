/*
 * Wraps RemoteConfigManager.shouldShowReferralCardOnHome in an injectable use case that callers
 * invoke like a function, returning its Boolean unchanged.
 */
package com.norvoza.domain.features.home.usecase

import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject

class CheckReferralCodeOnHomeFlagUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) {
    operator fun invoke(): Boolean {
        return remoteConfigManager.shouldShowReferralCardOnHome()
    }
}
