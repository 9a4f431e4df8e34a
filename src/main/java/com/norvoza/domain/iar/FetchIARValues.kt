/*
 * Suspends while RemoteConfigService fetches the IAR values, returning whatever that call returns.
 */
package com.norvoza.domain.iar

import com.norvoza.data.network.remoteconfig.RemoteConfigService
import javax.inject.Inject

class FetchIARValues @Inject constructor(
        private val remoteConfigService: RemoteConfigService
) {
    suspend operator fun invoke() = remoteConfigService.fetchIARValues()
}
