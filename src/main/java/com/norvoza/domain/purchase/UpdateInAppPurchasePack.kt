/*
 * Submits in-app purchase receipt parameters to the shop service's receipt update call and returns
 * the JSONObject result unchanged.
 */
package com.norvoza.domain.purchase

import com.norvoza.data.network.model.UpdateInAppPurchaseReceiptParams
import com.norvoza.data.network.purchase.ShopService
import com.norvoza.data.network.response.SourceResult

import javax.inject.Inject

import org.json.JSONObject

class UpdateInAppPurchasePack @Inject constructor(
    private val shopService: ShopService,
) {
    /**
     * The parameters are nullable and are passed through without a check, so a null reaches the
     * service as is.
     */
    suspend operator fun invoke(updateInAppPurchaseReceiptParams: UpdateInAppPurchaseReceiptParams?): SourceResult<JSONObject> =
        shopService.updateInAppPurchaseReceipt(
            updateInAppPurchaseReceiptParams,
        )
}
