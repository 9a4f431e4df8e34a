/*
 * Gson-named request body sending a purchase token with its product id.
 */
package com.norvoza.data.network.model

import com.google.gson.annotations.SerializedName

data class UpdateInAppPurchaseReceiptParams (
    @SerializedName("token")
    var purchaseToken: String,
    @SerializedName("product_id")
    var purchaseId: String
)
