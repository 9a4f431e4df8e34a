/*
 * Checks whether shops should be offered from a single user info fetch. A user who has already
 * paid gets false. Otherwise, the answer comes from the voucher partner check.
 */
package com.norvoza.domain.shops

import com.norvoza.core.ex.checkIfAtLeastOneVoucherPartnerIsNotEmpty
import com.norvoza.data.network.response.SourceResult
import com.norvoza.data.network.shops.UserService
import com.norvoza.extensions.utils.captureSilencedExceptions
import javax.inject.Inject

/**
 * Determines if any shops are available for the user.
 */
class HasShopsAvailable @Inject constructor(
    private val userService: UserService,
) {

    suspend operator fun invoke(): Boolean {
        return try {
            when (val result = userService.getUserInfo()) {
                is SourceResult.Error -> false
                is SourceResult.Success -> if (result.data?.did_payment == true) {
                    false
                } else {
                    result.data?.voucher_partners?.checkIfAtLeastOneVoucherPartnerIsNotEmpty() ?: false
                }
            }
        } catch (e: Exception) {
            // Exceptions are reported through captureSilencedExceptions before being mapped to
            // false, so the caller sees false instead of an exception.
            captureSilencedExceptions(e)
            false
        }
    }
}
