/*
 * Requests the purchase packs from the shop service for an optional promo code and returns the
 * list result as given, without filtering or mapping.
 */
package com.norvoza.domain.purchase

import com.norvoza.data.network.model.PurchasePackMultiLocation
import com.norvoza.data.network.purchase.ShopService
import com.norvoza.data.network.response.SourceResult

import javax.inject.Inject

class GetAvailablePurchasePack @Inject constructor(
    private val shopService: ShopService,
) {
    suspend operator fun invoke(promoCode: String?): SourceResult<List<PurchasePackMultiLocation>> =
        shopService.getPurchasePacks(promoCode)
}
