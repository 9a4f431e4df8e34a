/*
 * Looks up a promo code through PurchaseRepository.getPromoCode and returns the repository's
 * SourceResult unchanged.
 */
package com.norvoza.domain.features.purchase.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.purchase.model.PromoCodeModel
import com.norvoza.domain.features.purchase.repository.PurchaseRepository
import javax.inject.Inject

class GetPromoCodeUseCase @Inject constructor(
    private val purchaseRepository: PurchaseRepository
) {
    /**
     * A null code is forwarded as is.
     */
    suspend operator fun invoke(promoCode: String?): SourceResult<PromoCodeModel> =
        purchaseRepository.getPromoCode(promoCode)
}
