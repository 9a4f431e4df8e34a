/*
 * Suspends to fetch a PasswordModel through the repository's getLegacyUpdateToken and returns its
 * SourceResult as is, leaving Error handling to callers.
 */
package com.norvoza.domain.features.user.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.user.model.PasswordModel
import com.norvoza.domain.features.user.repository.UserRepository
import javax.inject.Inject

class GetNewPasswordUseCase @Inject constructor(private val userRepository: UserRepository) {
    suspend operator fun invoke(): SourceResult<PasswordModel> {
        return userRepository.getLegacyUpdateToken()
    }
}
