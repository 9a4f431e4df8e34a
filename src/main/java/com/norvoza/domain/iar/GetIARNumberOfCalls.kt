/*
 * Reads the IAR number of calls from RemoteConfigService and converts it with toInt(); the read
 * does not suspend.
 */
package com.norvoza.domain.iar

import com.norvoza.data.network.remoteconfig.RemoteConfigService
import javax.inject.Inject

class GetIARNumberOfCalls @Inject constructor(
        private val remoteConfigService: RemoteConfigService
) {
    operator fun invoke() =
            remoteConfigService.getIARNumberOfCalls().toInt()

}
