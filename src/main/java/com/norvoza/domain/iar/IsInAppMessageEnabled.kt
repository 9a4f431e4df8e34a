/*
 * Returns RemoteConfigService's in-app-message-enabled value unchanged; reading it does not
 * suspend.
 */
package com.norvoza.domain.iar

import com.norvoza.data.network.remoteconfig.RemoteConfigService
import javax.inject.Inject

class IsInAppMessageEnabled @Inject constructor(
        private val remoteConfigService: RemoteConfigService
){
    operator fun invoke() =
        remoteConfigService.isInAppMessageEnabled()
}
