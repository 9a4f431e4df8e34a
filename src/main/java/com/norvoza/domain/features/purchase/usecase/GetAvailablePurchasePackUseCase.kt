/*
 * Lists the purchase packs on offer by delegating to PurchaseRepository.getPurchasePacks.
 */
package com.norvoza.domain.features.purchase.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel
import com.norvoza.domain.features.purchase.repository.PurchaseRepository
import javax.inject.Inject

class GetAvailablePurchasePackUseCase @Inject constructor(
    private val purchaseRepository: PurchaseRepository
) {
    /**
     * Both the promo code and the currency may be null, and they are forwarded in that same order.
     */
    suspend operator fun invoke(
        promoCode: String?,
        currency: String?
    ): SourceResult<List<PurchasePackMultiLocationModel>> =
        purchaseRepository.getPurchasePacks(promoCode, currency)
}
