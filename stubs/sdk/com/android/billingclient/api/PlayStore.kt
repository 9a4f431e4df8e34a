// Stand-in for Google Play Billing (see BillingClient.kt): the store side, in memory. Its catalogue
// and the answer of the next purchase screen are what a test's own call sets; without one the
// screen is closed unpaid. What was bought stays owned until consumed and stays in the history.
package com.android.billingclient.api

import java.util.UUID

object PlayStore {
    private class Price(val micros: Long, val currencyCode: String)

    private val catalogue = mutableMapOf<String, Price>()
    private var nextPurchase: Pair<String, Int>? = null
    private val owned = mutableMapOf<String, Purchase>()
    private val history = mutableListOf<Purchase>()
    private val screens = mutableListOf<String>()

    /** Lists a one-time product in the store at this price. */
    @Synchronized
    fun addProduct(productId: String, priceMicros: Long, currencyCode: String) {
        catalogue[productId] = Price(priceMicros, currencyCode)
    }

    /** The next purchase screen is paid: it answers a purchase with this token in this state. */
    @Synchronized
    fun setNextPurchase(purchaseToken: String = UUID.randomUUID().toString(), purchaseState: Int = Purchase.PurchaseState.PURCHASED) {
        nextPurchase = purchaseToken to purchaseState
    }

    /** The purchases not consumed yet. */
    @Synchronized
    fun owned(): List<Purchase> = owned.values.toList()

    /** The products whose purchase screen was opened, in order. */
    @Synchronized
    fun purchaseScreens(): List<String> = screens.toList()

    /** Forgets the catalogue, the queued answer, the owned purchases, the history and the screens. */
    @Synchronized
    fun reset() {
        catalogue.clear(); nextPurchase = null; owned.clear(); history.clear(); screens.clear()
    }

    @Synchronized
    internal fun productDetails(productId: String, productType: String): ProductDetails? =
        catalogue[productId]?.takeIf { productType == BillingClient.ProductType.INAPP }?.let {
            ProductDetails(productId, productType, ProductDetails.OneTimePurchaseOfferDetails(it.micros, it.currencyCode))
        }

    /** The purchase screen for a listed product: null (closed unpaid) unless a purchase was queued. */
    @Synchronized
    internal fun buy(productId: String): Purchase? {
        screens += productId
        val (token, state) = nextPurchase ?: return null
        if (productId !in catalogue) return null
        nextPurchase = null
        return Purchase(token, listOf(productId), state, System.currentTimeMillis()).also {
            owned[token] = it
            history += it
        }
    }

    /** Consumes an owned, paid purchase; false for anything else. */
    @Synchronized
    internal fun consume(purchaseToken: String): Boolean {
        val purchase = owned[purchaseToken] ?: return false
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return false
        owned.remove(purchaseToken)
        return true
    }

    /** The most recent purchase of each product, as Play's history reports it. */
    @Synchronized
    internal fun history(productType: String): List<PurchaseHistoryRecord> =
        if (productType != BillingClient.ProductType.INAPP) emptyList()
        else history.groupBy { it.products.first() }.values.map { it.last() }
            .map { PurchaseHistoryRecord(it.purchaseToken, it.products, it.purchaseTime) }
}
