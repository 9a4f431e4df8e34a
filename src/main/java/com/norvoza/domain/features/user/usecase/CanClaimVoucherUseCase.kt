package com.norvoza.domain.features.user.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.user.repository.UserRepository
import javax.inject.Inject

class CanClaimVoucherUseCase @Inject constructor(
    private val userRepository: UserRepository,
) {
    /**
     * Checks whether the user can claim a voucher, either in general or while being in buy credits.
     * Returns false when the user info can't be loaded.
     */
    suspend operator fun invoke(inBuyCredits: Boolean = false): Boolean {
        // This also catches exceptions thrown by getUserInfo, so any failure means the voucher
        // cannot be claimed instead of reaching the caller.
        return try {
            when (val user = userRepository.getUserInfo()) {
                is SourceResult.Error -> false
                is SourceResult.Success -> {
                    val enabledFeatures = user.data?.enabledFeatures
                    // In buy credits only claimVoucherInBuyCredits counts, even when claimVoucher
                    // is true. A missing flag means false.
                    if (inBuyCredits) enabledFeatures?.claimVoucherInBuyCredits ?: false else enabledFeatures?.claimVoucher ?: false
                }
            }
        } catch (e: Exception) {
            false
        }
    }
}
