/*
 * Fetches user info and returns true only when voucher partners are present and
 * checkIfAtLeastOneVoucherPartnerIsNotEmpty reports true.
 */
package com.norvoza.domain.shops

import com.norvoza.core.ex.checkIfAtLeastOneVoucherPartnerIsNotEmpty
import com.norvoza.data.network.response.SourceResult
import com.norvoza.data.network.shops.UserService
import javax.inject.Inject

class AreShopsEmpty @Inject constructor(
    private val userService: UserService,
) {

    suspend operator fun invoke(): Boolean {
        // An error result, null data or a null partner list gives false, and exceptions from
        // getUserInfo are not caught.
        return when (val result = userService.getUserInfo()) {
            is SourceResult.Error -> false
            is SourceResult.Success -> result.data?.voucher_partners?.checkIfAtLeastOneVoucherPartnerIsNotEmpty() ?: false
        }
    }
}
