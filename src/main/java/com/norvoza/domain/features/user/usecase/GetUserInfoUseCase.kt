/*
 * Returns the repository's user info result as-is, without touching preferences or refreshing any
 * cached rates or details.
 */
package com.norvoza.domain.features.user.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.user.model.UserModel
import com.norvoza.domain.features.user.repository.UserRepository
import javax.inject.Inject

class GetUserInfoUseCase @Inject constructor(
    private val userRepository: UserRepository
) {

    suspend operator fun invoke(): SourceResult<UserModel> =
        userRepository.getUserInfo()
}
