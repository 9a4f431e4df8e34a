/*
 * Lets code outside Hilt-injected classes fetch the singleton-scoped GetAvailableGatewayUseCase
 * through a Hilt entry point.
 */
package com.norvoza.webrtc

import com.norvoza.domain.features.call.usecase.GetAvailableGatewayUseCase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface CallEntryPoint {
    fun getAvailableGateway(): GetAvailableGatewayUseCase
}
