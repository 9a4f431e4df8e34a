/*
 * Wraps one remote-config flag lookup as an injectable use case that callers invoke like a
 * function.
 */
package com.norvoza.domain.features.analytics

import com.norvoza.domain.features.iar.repository.FirebaseRemoteConfigRepository

import javax.inject.Inject

class CheckSwitchSegmentForMixpanelFlagUseCase @Inject constructor(
    private val firebaseRemoteConfigRepository: FirebaseRemoteConfigRepository
) {
    /**
     * Nothing is cached here; each call asks the repository again.
     */
    operator fun invoke(): Boolean = firebaseRemoteConfigRepository.shouldSwitchSegmentForMixpanel()
}
