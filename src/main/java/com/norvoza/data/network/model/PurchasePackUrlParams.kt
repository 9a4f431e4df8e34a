/*
 * Gson-named, mutable request parameters naming a purchase pack, its pay location, a recurring
 * flag and a promo code.
 */
package com.norvoza.data.network.model

import com.google.gson.annotations.SerializedName

data class PurchasePackUrlParams (
    @SerializedName("pay_location")
    var payLocation: String,
    @SerializedName("purchase_pack_id")
    var purchasePackId: Int,
    @SerializedName("recurring")
    var recurring: Boolean,
    @SerializedName("promocode")
    var promoCode: String
)
