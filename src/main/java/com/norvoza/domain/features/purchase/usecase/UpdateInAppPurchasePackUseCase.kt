/*
 * Sends an in-app purchase receipt update through PurchaseRepository.updateInAppPurchaseReceipt
 * and returns the receipt-validation model inside a SourceResult.
 */
package com.norvoza.domain.features.purchase.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.purchase.model.UpdateInAppPurchaseReceiptRequest
import com.norvoza.domain.features.purchase.model.ValidateReceiptModel
import com.norvoza.domain.features.purchase.repository.PurchaseRepository
import javax.inject.Inject

class UpdateInAppPurchasePackUseCase @Inject constructor(
    private val purchaseRepository: PurchaseRepository,
) {
    /**
     * The nullable request reaches the repository unchanged, and nothing is validated at this
     * layer.
     */
    suspend operator fun invoke(
        updateInAppPurchaseReceiptRequest: UpdateInAppPurchaseReceiptRequest?,
    ): SourceResult<ValidateReceiptModel> =
        purchaseRepository.updateInAppPurchaseReceipt(updateInAppPurchaseReceiptRequest)
}
