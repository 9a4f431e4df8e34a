/*
 * Reads the IAR call duration from RemoteConfigService and converts it with toInt(); the read does
 * not suspend.
 */
package com.norvoza.domain.iar

import com.norvoza.data.network.remoteconfig.RemoteConfigService
import javax.inject.Inject

class GetIARCallDuration @Inject constructor(
        private val remoteConfigService: RemoteConfigService
) {
    operator fun invoke() =
            remoteConfigService.getIARCallDuration().toInt()

}
