/*
 * Passes purchase pack URL parameters, which may be null, to the shop service and returns its raw
 * JSONObject result, leaving parsing and error handling to callers.
 */
package com.norvoza.domain.purchase

import com.norvoza.data.network.model.PurchasePackUrlParams
import com.norvoza.data.network.purchase.ShopService
import com.norvoza.data.network.response.SourceResult

import javax.inject.Inject

import org.json.JSONObject

class FetchPurchasePackPaymentUrl @Inject constructor(
    private val shopService: ShopService,
) {
    suspend operator fun invoke(purchasePackUrlParams: PurchasePackUrlParams?): SourceResult<JSONObject> =
        shopService.fetchPurchasePackPaymentURL(
            purchasePackUrlParams,
        )
}
