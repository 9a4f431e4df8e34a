/*
 * Suspends to fetch smart top-up details from the repository. The return type is inferred from
 * getSmartTopUpDetails.
 */
package com.norvoza.domain.features.user.usecase

import com.norvoza.domain.features.user.repository.UserRepository
import javax.inject.Inject

class GetSmartTopUpDetailsUseCase @Inject constructor(
    private val userRepository: UserRepository,
) {
    suspend operator fun invoke() = userRepository.getSmartTopUpDetails()
}
