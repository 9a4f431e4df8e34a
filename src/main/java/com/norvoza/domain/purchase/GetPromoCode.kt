/*
 * Sends an optional promo code to the shop service and returns the JSONObject result unchanged, so
 * parsing it falls to the caller.
 */
package com.norvoza.domain.purchase

import com.norvoza.data.network.purchase.ShopService
import com.norvoza.data.network.response.SourceResult

import javax.inject.Inject

import org.json.JSONObject

class GetPromoCode @Inject constructor(
    private val shopService: ShopService,
) {
    suspend operator fun invoke(promoCode: String?): SourceResult<JSONObject> =
        shopService.getPromoCode(promoCode)
}
