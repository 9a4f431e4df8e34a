/*
 * Fetches the user's balance through PurchaseRepository.getBalance and returns its SourceResult,
 * adding no transformation or caching of its own.
 */
package com.norvoza.domain.features.purchase.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.purchase.model.BalanceModel
import com.norvoza.domain.features.purchase.repository.PurchaseRepository
import javax.inject.Inject

class GetBalanceUseCase @Inject constructor(
    private val purchaseRepository: PurchaseRepository
) {
    suspend operator fun invoke(): SourceResult<BalanceModel> = purchaseRepository.getBalance()
}
