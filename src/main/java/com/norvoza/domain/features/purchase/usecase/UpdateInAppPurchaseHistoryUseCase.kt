/*
 * Updates the status, amount and currency of a stored in-app purchase history record by delegating
 * to the repository.
 */
package com.norvoza.domain.features.purchase.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.purchase.model.InAppPurchaseHistoryStatus
import com.norvoza.domain.features.purchase.repository.PurchaseRepository
import javax.inject.Inject

class UpdateInAppPurchaseHistoryUseCase @Inject constructor(
    private val purchaseRepository: PurchaseRepository
) {
    /**
     * Arguments pass through in the repository's order: username, token, status, amount, currency.
     * Username, token and currency are all String?, so swapping any two of them would still
     * compile.
     */
    suspend operator fun invoke(
        username: String?,
        purchaseToken: String?,
        status: InAppPurchaseHistoryStatus?,
        amount: Double?,
        currency: String?
    ): SourceResult<Unit> =
        purchaseRepository.updateInAppPurchaseHistoryStatus(username, purchaseToken, status, amount, currency)
}
