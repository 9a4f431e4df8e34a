/*
 * Returns RemoteConfigService's allow-web-shop-purchase value unchanged, read synchronously
 * without any fetch.
 */
package com.norvoza.domain.iar

import com.norvoza.data.network.remoteconfig.RemoteConfigService
import javax.inject.Inject

class IsAllowWebShopPurchase @Inject constructor(
        private val remoteConfigService: RemoteConfigService
) {
    operator fun invoke() =
            remoteConfigService.isAllowWebShopPurchase()
}
