/*
 * Fetches the payment URL for a purchase pack by delegating to
 * PurchaseRepository.fetchPurchasePackPaymentUrl.
 */
package com.norvoza.domain.features.purchase.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.purchase.model.PaymentUrlModel
import com.norvoza.domain.features.purchase.model.PurchasePackUrlRequest
import com.norvoza.domain.features.purchase.repository.PurchaseRepository
import javax.inject.Inject

class FetchPaymentUrlUseCase @Inject constructor(
    private val purchaseRepository: PurchaseRepository
) {
    /**
     * A null request is passed straight through, and whatever SourceResult the repository builds
     * is returned unchanged.
     */
    suspend operator fun invoke(purchasePackUrlRequest: PurchasePackUrlRequest?): SourceResult<PaymentUrlModel> =
        purchaseRepository.fetchPurchasePackPaymentUrl(purchasePackUrlRequest)
}
