/*
 * Triggers a fetch of remote config values through the repository and reports whether it
 * succeeded.
 */
package com.norvoza.domain.features.iar.usecase

import com.norvoza.domain.features.iar.repository.FirebaseRemoteConfigRepository
import javax.inject.Inject

class FetchIARValuesUseCase @Inject constructor(
    private val firebaseRemoteConfigRepository: FirebaseRemoteConfigRepository,
) {

    /**
     * Passes the repository's Boolean result through unchanged.
     */
    suspend operator fun invoke(): Boolean {
        return firebaseRemoteConfigRepository.fetchRemoteConfigValues()
    }
}
