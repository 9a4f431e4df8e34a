/*
 * Reports whether shops are available by loading the user info and checking its voucher partners.
 */
package com.norvoza.domain.features.user.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.user.repository.UserRepository
import javax.inject.Inject

class AreShopsAvailableUseCase @Inject constructor(private val userRepository: UserRepository) {
    suspend operator fun invoke(): Boolean {
        val userInfoResult = userRepository.getUserInfo()
        // Any of these yields false: an Error, null data, or a null or empty voucherPartners list.
        // Only a non-empty list yields true.
        return when (userInfoResult) {
            is SourceResult.Error -> false
            is SourceResult.Success -> userInfoResult.data?.voucherPartners?.isNotEmpty() ?: false
        }
    }
}
