/*
 * Injectable use case returning RemoteConfigManager.getVoucherCarouselId as a non-null String,
 * with no validation or trimming applied at this layer.
 */
package com.norvoza.domain.features.iar.usecase

import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject

class GetVoucherCarouselIdUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
){
    operator fun invoke(): String {
        return remoteConfigManager.getVoucherCarouselId()
    }
}
