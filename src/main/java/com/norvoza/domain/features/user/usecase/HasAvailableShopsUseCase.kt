/*
 * Decides whether shops are available from fresh user info. The result is true only when the fetch
 * succeeds with data, the user has not paid, and voucher partners exist; anything else yields
 * false.
 */
package com.norvoza.domain.features.user.usecase

import com.norvoza.core.utils.LogUtils
import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.user.repository.UserRepository
import javax.inject.Inject

class HasAvailableShopsUseCase @Inject constructor(
    private val userRepository: UserRepository
) {

    suspend operator fun invoke(): Boolean {
        return try {
            when (val result = userRepository.getUserInfo()) {
                is SourceResult.Success -> {
                    val userInfo = result.data ?: return false
                    // Example: didPayment false with two partners gives true; didPayment true, or
                    // an empty partner list, gives false.
                    !(userInfo.didPayment || userInfo.voucherPartners.isEmpty())
                }

                is SourceResult.Error -> {
                    false
                }
            }
        } catch (exception: Exception) {
            // Exceptions are reported through the logging utility and treated as no shops, so
            // callers never see them.
            false.apply {
                LogUtils.captureSilencedExceptions(exception)
            }
        }
    }
}
