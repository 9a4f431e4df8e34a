/*
 * Returns RemoteConfigService's do-ask-after-purchase value unchanged, read synchronously without
 * calling fetchIARValues.
 */
package com.norvoza.domain.iar

import com.norvoza.data.network.remoteconfig.RemoteConfigService
import javax.inject.Inject

class GetIARDoAskAfterPurchase @Inject constructor(
        private val remoteConfigService: RemoteConfigService
) {
    operator fun invoke() =
            remoteConfigService.getDoAskAfterPurchase()
}
