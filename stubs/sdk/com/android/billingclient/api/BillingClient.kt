// Stand-in for Google Play Billing (com.android.billingclient:billing-ktx): there is no Play Store
// on this machine, so the client talks to PlayStore (this folder) instead of the store's service.
// Only the members the app calls. A purchase flow answers USER_CANCELED (unpaid) unless a test's
// own call queued a purchase with PlayStore.setNextPurchase. Callbacks arrive on the main thread.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val purchasesUpdatedListener: PurchasesUpdatedListener) {

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_NOT_OWNED = 8
    }

    object ConnectionState {
        const val DISCONNECTED = 0
        const val CONNECTING = 1
        const val CONNECTED = 2
        const val CLOSED = 3
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        /**
         * The call is ignored and build() does not check for it, while the library's build()
         * throws when pending purchases were not enabled.
         */
        fun enablePendingPurchases() = this

        fun build(): BillingClient = BillingClient(
            listener ?: throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        )
    }

    private val main = Handler(Looper.getMainLooper())

    var connectionState: Int = ConnectionState.DISCONNECTED
        private set

    val isReady: Boolean
        get() = connectionState == ConnectionState.CONNECTED

    fun startConnection(listener: BillingClientStateListener) {
        if (connectionState == ConnectionState.CLOSED) {
            main.post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.DEVELOPER_ERROR, "Client is already closed.")) }
            return
        }
        // The state goes straight to CONNECTED, so isReady is already true before the setup
        // callback runs; the library passes through CONNECTING while it binds the store's service.
        connectionState = ConnectionState.CONNECTED
        main.post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK, "")) }
    }

    fun endConnection() {
        connectionState = ConnectionState.CLOSED
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        if (!isReady) {
            main.post { listener.onProductDetailsResponse(disconnected(), mutableListOf()) }
            return
        }
        val found = params.productList.mapNotNull { PlayStore.productDetails(it.productId, it.productType) }
        main.post { listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK, ""), found.toMutableList()) }
    }

    /** Opens the store's purchase screen; its answer comes later through the PurchasesUpdatedListener. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return disconnected()
        val product = params.productDetailsParamsList.firstOrNull()?.productDetails
            ?: return BillingResult(BillingResponseCode.DEVELOPER_ERROR, "No product details given.")
        val purchase = PlayStore.buy(product.productId)
        main.post {
            if (purchase == null) {
                purchasesUpdatedListener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED, "User canceled."), null)
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK, ""), listOf(purchase))
            }
        }
        return BillingResult(BillingResponseCode.OK, "")
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        val result = consume(params)
        main.post { listener.onConsumeResponse(result, params.purchaseToken) }
    }

    internal fun consume(params: ConsumeParams): BillingResult = when {
        !isReady -> disconnected()
        PlayStore.consume(params.purchaseToken) -> BillingResult(BillingResponseCode.OK, "")
        else -> BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned.")
    }

    internal fun purchaseHistory(params: QueryPurchaseHistoryParams): PurchaseHistoryResult =
        if (!isReady) PurchaseHistoryResult(disconnected(), null)
        else PurchaseHistoryResult(BillingResult(BillingResponseCode.OK, ""), PlayStore.history(params.productType))

    private fun disconnected() = BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.")

    companion object {
        // The context is ignored here, while the library needs it to reach the store's service.
        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    /**
     * This stub never calls it, unlike the library, which calls it when the service connection is
     * lost.
     */
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}

/** billing-ktx: the suspending forms of the history query and of consume. */
suspend fun BillingClient.queryPurchaseHistory(params: QueryPurchaseHistoryParams): PurchaseHistoryResult =
    purchaseHistory(params)

/**
 * Neither suspending form suspends here: the answer is worked out at once on the caller's thread.
 */
suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult =
    ConsumeResult(consume(params), params.purchaseToken)
