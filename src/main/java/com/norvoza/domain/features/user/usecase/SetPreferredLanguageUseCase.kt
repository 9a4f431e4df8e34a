/*
 * Sets the user's preferred language by handing the string, unchecked, to the user repository in a
 * suspending call.
 */
package com.norvoza.domain.features.user.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.user.repository.UserRepository
import javax.inject.Inject

class SetPreferredLanguageUseCase @Inject constructor(
    private val userRepository: UserRepository
) {
    /**
     * The repository's result is returned as is.
     */
    suspend operator fun invoke(language: String): SourceResult<Unit> =
        userRepository.setPreferredLanguage(language)
}
