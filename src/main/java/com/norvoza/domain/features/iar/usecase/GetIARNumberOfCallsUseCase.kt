/*
 * Returns RemoteConfigManager's IAR number of calls as a Double, untouched, so callers comparing
 * it with whole call counts handle the fractional type.
 */
package com.norvoza.domain.features.iar.usecase

import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject

class GetIARNumberOfCallsUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) {
    operator fun invoke(): Double {
        return remoteConfigManager.getIARNumberOfCalls()
    }
}
