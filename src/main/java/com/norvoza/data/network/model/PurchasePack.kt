/*
 * Gson model pairing a list of Product entries with a useWebShop flag.
 */
package com.norvoza.data.network.model

import com.google.gson.annotations.SerializedName

data class PurchasePack (
    @SerializedName("products") val products: List<Product>,
    @SerializedName("use_webshop") val useWebShop: Boolean
)
