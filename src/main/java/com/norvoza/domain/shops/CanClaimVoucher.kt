/*
 * Decides from the user's enabled features whether a voucher can be claimed, with a separate flag
 * for the buy-credits flow.
 */
package com.norvoza.domain.shops

import com.norvoza.data.network.response.SourceResult
import com.norvoza.data.network.shops.UserService
import javax.inject.Inject

class CanClaimVoucher @Inject constructor(
    private val userService: UserService
) {
    suspend operator fun invoke(inBuyCredits: Boolean = false): Boolean {
        return try {
            when (val result = userService.getUserInfo()) {
                is SourceResult.Error -> false
                is SourceResult.Success -> {
                    // true reads claim_voucher_in_buy_credits and false reads claim_voucher;
                    // missing data or features give false.
                    if (inBuyCredits)
                        result.data?.enabled_features?.claim_voucher_in_buy_credits ?: false
                    else
                        result.data?.enabled_features?.claim_voucher ?: false
                }
            }
        } catch (e: Exception) {
            // Any exception from fetching user info is swallowed without reporting and treated as
            // not claimable.
            false
        }
    }
}
