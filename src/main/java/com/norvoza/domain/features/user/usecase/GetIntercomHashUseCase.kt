/*
 * Suspends to fetch the Intercom hash through the user repository and returns its SourceResult
 * unchanged, so callers handle Error themselves.
 */
package com.norvoza.domain.features.user.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.user.model.IntercomHashModel
import com.norvoza.domain.features.user.repository.UserRepository
import javax.inject.Inject

class GetIntercomHashUseCase @Inject constructor(private val userRepository: UserRepository) {
    suspend operator fun invoke(): SourceResult<IntercomHashModel> {
        return userRepository.getIntercomHash()
    }
}
