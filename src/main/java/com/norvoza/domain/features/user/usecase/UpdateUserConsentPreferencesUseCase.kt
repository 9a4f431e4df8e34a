/*
 * Hands the consent preferences unchanged to the user repository in a plain non-suspending call,
 * so the caller gets no result to check.
 */
package com.norvoza.domain.features.user.usecase

import com.norvoza.domain.features.user.model.ConsentPreferences
import com.norvoza.domain.features.user.repository.UserRepository
import javax.inject.Inject

class UpdateUserConsentPreferencesUseCase @Inject constructor(
    private val userRepository: UserRepository
) {
    operator fun invoke(preferences: ConsentPreferences) {
        userRepository.updateUserConsentPreferences(preferences)
    }
}
