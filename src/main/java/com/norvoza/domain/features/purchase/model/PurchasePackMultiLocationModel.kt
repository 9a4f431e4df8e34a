/*
 * Models a purchase pack offered at several pay locations, with getters that pick the online or
 * in-app product, scale the amount and extract a product reference.
 */
package com.norvoza.domain.features.purchase.model

data class PurchasePackMultiLocationModel(
    val amount: Int,
    val amountFormatted: String,
    val currency: String,
    val isHighlighted: Boolean,
    var products: List<ProductMultiLocationModel>?,
    val bonus: BonusModel?
) {
    /**
     * Matches payLocation ignoring case, and gives null if products is null or if not exactly one
     * product matches.
     */
    val onlineProduct: ProductMultiLocationModel?
        get() = products?.singleOrNull { it.payLocation.contains("online", true) }

    val inAppProduct: ProductMultiLocationModel?
        get() = products?.singleOrNull { it.payLocation.contains("android", true) }

    /**
     * Divides by 100, so an amount of 1999 becomes 19.99.
     */
    val amount_2: Double
        get() = amount.div(100.0)

    val onlineOrAndroidReference: String
        get() {
            // Requires non-null products and matches locations exactly. The first match returns
            // its reference without a leading android_ prefix; with no match the result is an
            // empty string.
            for (product in products!!) {
                if (product.payLocation == "online" ||
                    product.payLocation == "android") {

                    return if (product.reference.startsWith("android_")) {
                        product.reference.replaceFirst("android_", "")
                    } else product.reference
                }
            }
            return ""
        }
}
