/*
 * Queries the status of an in-app purchase by passing the request to
 * PurchaseRepository.getInAppPurchaseStatus.
 */
package com.norvoza.domain.features.purchase.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.purchase.model.GetInAppPurchaseStatusRequest
import com.norvoza.domain.features.purchase.model.InAppPurchaseStatusModel
import com.norvoza.domain.features.purchase.repository.PurchaseRepository
import javax.inject.Inject

class GetInAppPurchaseStatusUseCase @Inject constructor(
    private val purchaseRepository: PurchaseRepository
) {
    /**
     * A null request is forwarded unchanged, so any rejection of it has to come back inside the
     * SourceResult from the repository.
     */
    suspend operator fun invoke(getInAppPurchaseStatusRequest: GetInAppPurchaseStatusRequest?): SourceResult<InAppPurchaseStatusModel> =
        purchaseRepository.getInAppPurchaseStatus(getInAppPurchaseStatusRequest)
}
