/*
 * Suspends to load the user's promotions list from the repository and passes its SourceResult
 * straight through, so callers handle Error.
 */
package com.norvoza.domain.features.user.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.user.model.PromotionModel
import com.norvoza.domain.features.user.repository.UserRepository
import javax.inject.Inject

class GetPromotionsUseCase @Inject constructor(private val userRepository: UserRepository) {
    suspend operator fun invoke(): SourceResult<List<PromotionModel>> {
        return userRepository.getUserPromotions()
    }
}
