/*
 * Gson-mapped, Serializable purchase pack with a price, a highlight flag, per-location products
 * and an optional bonus. Products are picked by a case-insensitive substring match on their pay
 * location, and the in-app pick supplies the transaction cost text. The bonus text prefers the
 * formatted extra amount over the percentage.
 */
package com.norvoza.data.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PurchasePackMultiLocation (
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("amount_formatted")
    val amountFormatted: String,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("highlight")
    val isHighlighted: Boolean,
    @SerializedName("products")
    var products: List<ProductMultiLocation>?,
    @SerializedName("bonus")
    val bonus: Bonus? = null
) : Serializable {

    data class Bonus(
        @SerializedName("amount_extra")
        val amountExtra: Long? = null,
        @SerializedName("amount_extra_formatted")
        val amountExtraFormatted: String? = null,
        @SerializedName("percentage_extra")
        val percentageExtra: Int? = null
    ){
        val amount: Double?
            get() {
                return if(amountExtra != null){
                    // Divides by 100.0, so an extra of 250 gives 2.5.
                    amountExtra / 100.0
                }else{
                    null
                }

            }
    }

    // Yields null when no product or more than one product matches the pay location
    fun getOnlineProduct(): ProductMultiLocation? {
        return products?.filter { it.payLocation.contains("online", true) }?.singleOrNull()
    }

    fun getInAppProduct(): ProductMultiLocation? {
        // Same single-match rule as the online lookup, with "android" matched regardless of case.
        return products?.filter { it.payLocation.contains("android", true) }?.singleOrNull()
    }

    fun effectiveBonus(): String? {
        return when {
            // The formatted extra amount is used only when it is non-empty and a raw extra amount
            // exists; otherwise a non-null percentage such as 15 becomes "15%".
            true == bonus?.amountExtraFormatted?.isNotEmpty() && true == bonus.amountExtra?.let { null != it } -> {
                bonus.amountExtraFormatted
            }
            bonus?.percentageExtra != null -> "${bonus.percentageExtra}%"
            else -> null
        }
    }

    fun getTransactionCost(): String? {
        val inAppProduct = getInAppProduct()
        // Fee text is returned only if it is non-empty and the raw fee is also present.
        return if(true ==inAppProduct?.amount_fee_formatted?.isNotEmpty() && inAppProduct.amount_fee?.let { null != it } == true){
            inAppProduct.amount_fee_formatted
        }else{
            null
        }
    }
}
