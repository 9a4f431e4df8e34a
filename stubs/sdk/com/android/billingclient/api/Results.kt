// Stand-in for Google Play Billing (see BillingClient.kt): what the store answers.
package com.android.billingclient.api

/**
 * Only code inside this package can build one, while the library offers BillingResult.newBuilder()
 * for that.
 */
class BillingResult internal constructor(val responseCode: Int, val debugMessage: String) {
    override fun toString() = "Response Code: $responseCode, Debug Message: $debugMessage"
}

class ProductDetails internal constructor(
    val productId: String,
    val productType: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
) {
    class OneTimePurchaseOfferDetails internal constructor(
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
    )

    override fun toString() = "ProductDetails{productId='$productId', productType='$productType'}"
}

class Purchase internal constructor(
    val purchaseToken: String,
    val products: List<String>,
    val purchaseState: Int,
    val purchaseTime: Long,
) {
    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    override fun toString() = "Purchase{token=$purchaseToken, products=$products, state=$purchaseState}"
}

class PurchaseHistoryRecord internal constructor(
    val purchaseToken: String,
    val products: List<String>,
    val purchaseTime: Long,
)

class PurchaseHistoryResult internal constructor(
    val billingResult: BillingResult,
    val purchaseHistoryRecordList: List<PurchaseHistoryRecord>?,
)

class ConsumeResult internal constructor(
    val billingResult: BillingResult,
    val purchaseToken: String?,
)
