/*
 * Stateless helpers around the Google Play Billing client: building a client with pending
 * purchases enabled, connecting it when it is not ready, querying one product's details, and
 * consuming a purchase token. They also convert micro-unit prices and integer purchase states.
 * Every function takes a nullable BillingClient and does nothing, or reports false, when it is
 * null.
 */
package com.norvoza.manager.billing

import android.content.Context

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.consumePurchase
import com.norvoza.domain.features.purchase.model.InAppPurchaseHistoryStatus
import com.norvoza.domain.features.purchase.model.ProductMultiLocationModel
import com.norvoza.interfaces.OnConsumeCompletionListener

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Google Play In-App Purchase Helper Functions
 */
internal object InAppPurchaseUtils {

    /**
     * Play reports prices in micro-units, one million per currency unit, and dividing by this
     * value gives the plain amount used by getStoreCost.
     */
    private const val PRICE_FORMAT_VALUE = 1000000.0
    const val TAG = "Google In-App Purchase"
    const val PRODUCT_TYPE_IN_APP = "inapp"

    /**
     * Consumes a [Purchase] from the [BillingClient]
     *
     * @param billingClient The [BillingClient] instance
     * @param purchaseToken Purchased Product Token from [Purchase]
     *
     * @return Boolean
     */
    internal suspend fun consumePurchaseIfNot(
        billingClient: BillingClient?,
        purchaseToken: String
    ): Boolean {
        val consumeParams = ConsumeParams
            .newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        // consumePurchase is the billing KTX suspending extension. With a null client the result
        // is null and the function returns false.
        val playStorePurchasesResult = billingClient?.consumePurchase(consumeParams)

        Timber.d("$TAG : Consumable Purchase History IAP Result >> $playStorePurchasesResult ")

        // Return the success status from BillingResult inside of result
        return (playStorePurchasesResult?.billingResult?.responseCode == BillingClient.BillingResponseCode.OK)
    }

    /**
     * Maps Play's integer purchase state to the domain status. Any value other than PURCHASED or
     * PENDING becomes UNSPECIFIED.
     */
    fun getInAppPurchaseHistoryStatus(purchaseState: Int) = when (purchaseState) {
        Purchase.PurchaseState.PURCHASED -> InAppPurchaseHistoryStatus.PURCHASED
        Purchase.PurchaseState.PENDING -> InAppPurchaseHistoryStatus.PENDING
        else -> InAppPurchaseHistoryStatus.UNSPECIFIED
    }

    /**
     * Returns a listener whose callbacks all do nothing and return false.
     */
    fun getDefaultBillingUpdateListener(): OnBillingUpdateListener = object : OnBillingUpdateListener {
        override fun onSuccess(productDetails: ProductDetails, purchase: Purchase): Boolean {
            return false
        }
        override fun onCancelled(message: String): Boolean {
            return false
        }

        override fun onStatusUpdate(
            state: InAppPurchaseHistoryStatus,
            productId: String,
            purchaseToken: String,
            promoCode: String?
        ): Boolean {
            return false
        }

        override fun onStatusUpdate(
            purchaseToken: String,
            state: InAppPurchaseHistoryStatus,
            purchasePack: ProductMultiLocationModel,
            promoCode: String?
        ): Boolean {
            return false
        }

        override fun onError(errorMessage: String): Boolean {
            return false
        }
    }

    /**
     * Because pending purchases are enabled, purchases may arrive in the PENDING state, which
     * getInAppPurchaseHistoryStatus maps to InAppPurchaseHistoryStatus.PENDING.
     */
    fun createBillingClient(
        context: Context,
        listener: PurchasesUpdatedListener
    ): BillingClient = BillingClient.newBuilder(context)
        .setListener(listener)
        .enablePendingPurchases()
        .build()

    /**
     * Returns false both for a null client and for a client that is not yet connected.
     */
    fun isBillingClientReady(billingClient: BillingClient?) = billingClient?.isReady == true


    /**
     * For example, 990000 micros gives "0.99" and 1000000 gives "1.0", since Double.toString keeps
     * at least one decimal. A null input yields null.
     */
    fun getStoreCost(priceAmountMicros: Long?): String? = priceAmountMicros?.div(PRICE_FORMAT_VALUE)?.toString()

    fun queryProductDetails(
        billingClient: BillingClient?,
        productId: String,
        productType: String,
        listener: ProductDetailsResponseListener
    ) {
        // Queries a single product, and the result arrives asynchronously in listener. Nothing is
        // sent when the client is null.
        billingClient?.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(productType)
                        .build()
                )
            ).build(),
            listener
        )
    }

    /**
     * Establishes a connection to Google Play Billing Services if the client is not ready yet
     *
     * The connection callbacks are handled by the given [BillingClientStateListener].
     *
     * @param billingClient The [BillingClient] instance
     * @param listener The listener notified about the connection state
     */
    fun connectService(billingClient: BillingClient?, listener: BillingClientStateListener) {
        // When the client is already connected, startConnection is skipped and listener receives
        // no callback, so callers must check readiness themselves.
        if (!isBillingClientReady(billingClient)) {
            // Trigger the start of the connection
            Timber.d("$TAG : Start connection...")
            billingClient?.startConnection(listener)
        }
    }

    fun consumePurchaseSilently(
        ioDispatcher: CoroutineDispatcher,
        billingClient: BillingClient?,
        purchaseToken: String,
        callback: OnConsumeCompletionListener
    ) {
        // A new scope is created on each call and not kept, so nothing holds the coroutine to
        // cancel it. The callback runs on ioDispatcher with the consume result.
        CoroutineScope(ioDispatcher).launch {
            callback.isConsumed(consumePurchaseIfNot(billingClient, purchaseToken))
        }
    }
}
