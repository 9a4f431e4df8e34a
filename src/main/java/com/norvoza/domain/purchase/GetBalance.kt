/*
 * Fetches the balance data from the shop service and returns the SourceResult untouched, leaving
 * success and error handling to the caller.
 */
package com.norvoza.domain.purchase

import com.norvoza.data.network.model.BalanceData
import com.norvoza.data.network.purchase.ShopService
import com.norvoza.data.network.response.SourceResult

import javax.inject.Inject

class GetBalance @Inject constructor(
    private val shopService: ShopService,
) {
    suspend operator fun invoke(): SourceResult<BalanceData> {
        return shopService.getBalance()
    }
}
