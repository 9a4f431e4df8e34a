/*
 * Reads consent preferences synchronously from the repository and returns them unchanged,
 * including null, which callers must handle.
 */
package com.norvoza.domain.features.user.usecase

import com.norvoza.domain.features.user.model.ConsentPreferences
import com.norvoza.domain.features.user.repository.UserRepository
import javax.inject.Inject

class GetUserConsentPreferencesUseCase @Inject constructor(private val userRepository: UserRepository) {
    operator fun invoke(): ConsentPreferences? {
        return userRepository.getUserConsentPreferences()
    }
}
