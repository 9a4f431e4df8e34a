/*
 * Runs one-time Google Play in-app purchases: it connects a BillingClient, looks up product
 * details, launches the purchase screen, consumes what was bought and reports each outcome. A
 * purchase goes startInAppPurchase → startConnection → onBillingSetupFinished →
 * queryProductDetails → onProductDetailsResponse → startPurchaseFlow → onPurchasesUpdated →
 * completePurchase → consumePurchase → processPurchase. Each outcome goes first to the attached
 * OnBillingUpdateListener, whose Boolean result means it was handled; on false, a state is queued
 * on a buffered channel that callers observe as a Flow. The steps share mutable fields (selected
 * pack, productId, productDetails, pending ids, background flag), so attachActivity and
 * attachListener must be called before startInAppPurchase.
 */
package com.norvoza.manager.billing

import com.norvoza.di.IoDispatcher
import android.app.Activity
import android.content.Context

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.queryPurchaseHistory
import com.google.common.collect.ImmutableList
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.purchase.model.InAppPurchaseHistoryStatus
import com.norvoza.domain.features.purchase.model.InAppPurchasePendingBillingState
import com.norvoza.domain.features.purchase.model.ProductMultiLocationModel
import com.norvoza.interfaces.ConsumableListListener
import com.norvoza.interfaces.OnConsumeCompletionListener

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Registers itself as the client's connection, purchase-update and product-details listener, so a
 * single instance receives every callback of the client it creates.
 */
class InAppPurchaseManagerImpl @Inject constructor(
    private val context: Context,
    private val preferences: Preferences,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : BillingClientStateListener,
    PurchasesUpdatedListener,
    ProductDetailsResponseListener,
    InAppPurchaseManager {

    /**
     * Created lazily by checkAndInitBillingClient and set to null by stopInAppPurchase, so the
     * next public call builds a fresh client.
     */
    private var billingClient: BillingClient? = null

    private var activity: Activity? = null

    /**
     * Set when a purchase starts; whether it is null decides which updatePurchaseState overload
     * reports a result, with the pack or with the first product id.
     */
    private var selectedPurchasePack: ProductMultiLocationModel? = null

    private var listener: OnBillingUpdateListener? = null

    private var productId: String? = null

    /**
     * Product ids whose purchase screen was launched and not yet resolved; onPurchasesUpdated uses
     * it to recognise a DEVELOPER_ERROR caused by buying the same product again while the first
     * attempt is open.
     */
    private val pendingProductIds: MutableSet<String> = mutableSetOf()

    private var promoCode: String? = null

    /**
     * True while a background entry point owns the connection; when it is true, this class's own
     * onBillingSetupFinished skips the product query and clears the flag.
     */
    private var isStartFromBackground: Boolean = false

    /**
     * Details of the last product whose purchase screen was launched; processPurchase needs them
     * to report success.
     */
    private var productDetails: ProductDetails? = null

    /**
     * BUFFERED lets trySend return at once without suspending inside billing callbacks; if the
     * buffer is full, trySend fails and that state is not delivered.
     */
    private val pendingBillingStateUpdates =
        Channel<InAppPurchasePendingBillingState>(Channel.BUFFERED)

    /**
     * receiveAsFlow hands each queued state to only one collector, so a second collector would
     * split the events rather than get copies.
     */
    override fun observePendingBillingStateUpdates(): Flow<InAppPurchasePendingBillingState> =
        pendingBillingStateUpdates.receiveAsFlow()

    override fun attachActivity(activity: Activity?) {
        this.activity = activity
    }

    override fun attachListener(listener: OnBillingUpdateListener?) {
        this.listener = listener
    }

    override fun setPromoCode(promoCode: String?) {
        // The client is created before the code is stored; the promo code is then attached to
        // every status update and success event that follows.
        checkAndInitBillingClient()
        this.promoCode = promoCode
    }

    override fun startInAppPurchase(purchasePack: ProductMultiLocationModel) {
        checkAndInitBillingClient()
        // Both checks throw before any state changes, so a missing activity or listener leaves the
        // previous purchase's fields untouched.
        if (activity == null) {
            throw NullPointerException("Activity should not be null. Use attachActivity( activity: Activity) method.")
        }

        if (listener == null) {
            throw NullPointerException("OnBillingUpdateListener should not be null. Use attachListener(listener: OnBillingUpdateListener) method.")
        }

        // A foreground start clears the background flag so the setup callback goes on to query
        // product details.
        isStartFromBackground = false
        selectedPurchasePack = purchasePack
        productId = purchasePack.reference

        billingClient?.let {
            // A closed client cannot reconnect, so a new client replaces the one held in the
            // field.
            if (it.connectionState == BillingClient.ConnectionState.CLOSED) {
                initBillingClient(forceToReInitiate = true)
            }
            when {
                it.isReady -> {
                    Timber.d("Google In-App Purchase : Start connection...")
                    billingClient?.startConnection(this)
                }
                it.connectionState == BillingClient.ConnectionState.CONNECTED -> {
                    queryProductDetails(productId, this)
                }
            }
        }
    }

    override fun stopInAppPurchase() {
        // Clears the pending mark for the current product, then closes a ready client and drops it
        // so the next purchase starts on a new connection.
        productId?.let(pendingProductIds::remove)
        if (InAppPurchaseUtils.isBillingClientReady(billingClient)) {
            Timber.d("Google In-App Purchase : BillingClient can only be used once -- closing connection")
            billingClient?.endConnection()
            billingClient = null
        }
    }

    // ================================================================================
    //  Google Billing Client Callbacks
    // ================================================================================

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Timber.v("Google In-App Purchase : Google In-App Purchase connection")
        Timber.v("Google In-App Purchase : $billingResult")
        // Setup finishing, with any result, clears the pending mark for the selected pack.
        selectedPurchasePack?.reference?.let(pendingProductIds::remove)

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Timber.v("Google In-App Purchase : Google In-App Purchase connection successful.")
            // Only a foreground start queries product details; a background start instead uses up
            // the flag so a later foreground setup behaves normally.
            if (!isStartFromBackground) {
                queryProductDetails(productId, this)
            } else {
                isStartFromBackground = false
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        Timber.v("Google In-App Purchase : Google In-App Purchase connection failed")
        selectedPurchasePack?.reference?.let(pendingProductIds::remove)
        listener?.let {
            val message = "Google In-App Purchase connection failed"
            // With no listener attached, nothing is reported at all, not even on the channel.
            if (!it.onError(message)) {
                pendingBillingStateUpdates.trySend(InAppPurchasePendingBillingState.Error(message))
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchaseList: List<Purchase>?) {
        // An OK result with a null list falls into the final branch and is reported as an error,
        // because the response code is not USER_CANCELED.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchaseList != null) {
            for (purchase in purchaseList) {
                completePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Timber.v("Google In-App Purchase onPurchasesUpdated: Purchase Canceled")
            selectedPurchasePack?.reference?.let(pendingProductIds::remove)
            listener?.let {
                val message = "Google In-App Purchase Canceled"
                if (!it.onCancelled(message)) {
                    pendingBillingStateUpdates.trySend(InAppPurchasePendingBillingState.Cancel(message))
                }
            }
        } else {
            Timber.v("Google In-App Purchase onPurchasesUpdated: Error :: $billingResult")
            // A DEVELOPER_ERROR is dropped silently when the selected product is still marked
            // pending or the debug message mentions a pending purchase; for example, a second buy
            // tap for the same reference while its screen is open returns here.
            if (
                billingResult.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR &&
                (
                    selectedPurchasePack?.reference?.let(pendingProductIds::contains) == true ||
                        billingResult.debugMessage.contains("pending purchase", ignoreCase = true)
                    )
            ) {
                Timber.w("Google In-App Purchase : Ignoring error due to already pending purchase for ${selectedPurchasePack?.reference}")
                return
            }
            listener?.let {
                val message = "Google In-App Purchase Error"
                if (!it.onError(message)) {
                    pendingBillingStateUpdates.trySend(InAppPurchasePendingBillingState.Error(message))
                }
            }
        }
    }

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        purchaseList: MutableList<ProductDetails>
    ) {
        Timber.d("Google In-App Purchase : onProductDetailsResponse $billingResult || $purchaseList")
        // The billingResult code is not checked; only the first product is purchased, and an empty
        // list ends the flow with no callback.
        if (purchaseList.isNotEmpty()) {
            startPurchaseFlow(purchaseList[0])
        }
    }

    // ================================================================================
    //  Google Billing Client Methods
    // ================================================================================

    override fun consumePendingTransaction(
        purchaseToken: String,
        callback: OnConsumeCompletionListener
    ) {
        checkAndInitBillingClient()
        // A ready client consumes at once; otherwise the client connects first, and a setup result
        // other than OK consumes nothing and never calls back.
        isStartFromBackground = true
        if (InAppPurchaseUtils.isBillingClientReady(billingClient)) {
            InAppPurchaseUtils.consumePurchaseSilently(
                ioDispatcher,
                billingClient,
                purchaseToken,
                callback
            )
        } else {
            InAppPurchaseUtils.connectService(
                billingClient,
                object : BillingClientStateListener {
                    override fun onBillingServiceDisconnected() {
                        Timber.v("Google In-App Purchase : Google In-App Purchase connection failed on app boot")
                        listener?.let {
                            val message = "Google In-App Purchase connection failed on app boot"
                            if (!it.onError(message)) {
                                pendingBillingStateUpdates.trySend(InAppPurchasePendingBillingState.Error(message))
                            }
                        }
                    }

                    override fun onBillingSetupFinished(result: BillingResult) {
                        Timber.v("Google In-App Purchase : Google In-App Purchase connection on app boot")
                        Timber.v("Google In-App Purchase : $result")

                        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                            Timber.v("Google In-App Purchase : Google In-App Purchase connection successful on app boot.")
                            if (listener == null) {
                                // A default listener is installed so that later purchase callbacks
                                // have something to report to when no screen attached one.
                                listener = InAppPurchaseUtils.getDefaultBillingUpdateListener()
                            }
                            InAppPurchaseUtils.consumePurchaseSilently(
                                ioDispatcher,
                                billingClient,
                                purchaseToken,
                                callback
                            )
                        }
                    }
                }
            )
        }
    }

    override suspend fun fetchPurchaseHistoryFrom(listListener: ConsumableListListener) {
        checkAndInitBillingClient()
        // A connected client gets no setup callback from connectService, so it is asked directly,
        // as consumePendingTransaction and getCurrencyFromInAppPurchase do.
        if (InAppPurchaseUtils.isBillingClientReady(billingClient)) {
            listListener.onAvailable(fetchPurchaseHistory())
            return
        }
        // Set only on the connect path, which clears it again in invokeOnCompletion once the
        // history is delivered.
        isStartFromBackground = true
        InAppPurchaseUtils.connectService(
            billingClient,
            object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    Timber.v("Google In-App Purchase : Google In-App Purchase connection failed on app boot")
                }

                override fun onBillingSetupFinished(result: BillingResult) {
                    Timber.v("Google In-App Purchase : Google In-App Purchase connection on app boot")
                    Timber.v("Google In-App Purchase : $result")

                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        Timber.v("Google In-App Purchase : Google In-App Purchase connection successful on app boot.")
                        // If setup fails or the service disconnects, listListener is never called.
                        if (listener == null) {
                            listener = InAppPurchaseUtils.getDefaultBillingUpdateListener()
                        }
                        // The launched coroutine fills records, and invokeOnCompletion runs after
                        // it finishes, so the listener receives the fetched list; if the fetch
                        // throws, the empty list is delivered instead.
                        var records: ArrayList<PurchaseHistoryRecord> = ArrayList()
                        CoroutineScope(Dispatchers.IO).launch {
                            records = fetchPurchaseHistory()
                        }.invokeOnCompletion {
                            isStartFromBackground = false
                            listListener.onAvailable(records)
                        }
                    }
                }
            }
        )
    }

    override fun getCurrencyFromInAppPurchase(
        productId: String,
        callback: OnCurrencyResponseListener
    ) {
        checkAndInitBillingClient()
        // On a ready client the query runs directly; on the connect path a failed setup answers
        // with both values null, while an empty product list sends no answer.
        isStartFromBackground = true
        Timber.v("Google In-App Purchase : method getCurrencyFromInAppPurchase() called")
        if (InAppPurchaseUtils.isBillingClientReady(billingClient)) {
            handleProductDetailsQuery(productId, callback)
        } else {
            InAppPurchaseUtils.connectService(
                billingClient,
                object : BillingClientStateListener {
                    override fun onBillingServiceDisconnected() {
                        Timber.v("Google In-App Purchase : Google In-App Purchase connection failed on app boot")
                        listener?.let {
                            val message = "Google In-App Purchase connection failed on app boot"
                            if (!it.onError(message)) {
                                pendingBillingStateUpdates.trySend(InAppPurchasePendingBillingState.Error(message))
                            }
                        }
                    }

                    override fun onBillingSetupFinished(result: BillingResult) {
                        Timber.v("Google In-App Purchase : Google In-App Purchase connection on currency match")
                        Timber.v("Google In-App Purchase : $result")

                        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                            Timber.v("Google In-App Purchase : Google In-App Purchase connection successful on currency match.")
                            if (listener == null) {
                                listener = InAppPurchaseUtils.getDefaultBillingUpdateListener()
                            }
                            handleProductDetailsQuery(productId, callback)
                        } else {
                            callback.onReceived(storeCurrencyCode = null, storeCost = null)
                        }
                    }
                }
            )
        }
    }

    private fun handleProductDetailsQuery(productId: String?, callback: OnCurrencyResponseListener) {
        // Currency and cost come from the first product's one-time offer; a product without one
        // gives null currency and a micros value of null to getStoreCost.
        queryProductDetails(productId) { _, purchaseList ->
            if (purchaseList.isNotEmpty()) {
                callback.onReceived(
                    storeCurrencyCode = purchaseList[0].oneTimePurchaseOfferDetails?.priceCurrencyCode,
                    storeCost = InAppPurchaseUtils.getStoreCost(purchaseList[0].oneTimePurchaseOfferDetails?.priceAmountMicros)
                )
            }
        }
    }

    // ================================================================================
    //  Private Methods
    // ================================================================================

    private fun initBillingClient(forceToReInitiate: Boolean) {
        // Forcing always replaces the client; otherwise an existing client is kept.
        if (forceToReInitiate) {
            billingClient = InAppPurchaseUtils.createBillingClient(context, this)
        } else {
            if (billingClient == null) {
                billingClient = InAppPurchaseUtils.createBillingClient(context, this)
            }
        }
    }

    private fun checkAndInitBillingClient() {
        if (billingClient == null) {
            initBillingClient(forceToReInitiate = false)
        }
    }

    private fun queryProductDetails(
        productId: String?,
        listener: ProductDetailsResponseListener
    ) {
        // A null id ends silently: the given listener is never called.
        if (productId == null) {
            return
        }
        InAppPurchaseUtils.queryProductDetails(
            billingClient,
            productId,
            BillingClient.ProductType.INAPP,
            listener
        )
    }

    private fun startPurchaseFlow(productDetails: ProductDetails) {
        this.productDetails = productDetails
        // The id is marked pending before launch so that a DEVELOPER_ERROR from a repeated launch
        // can be matched to it.
        pendingProductIds.add(productDetails.productId)
        val productDetailsParamsList = ImmutableList.of(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // With no attached activity no screen is launched, yet the id stays in pendingProductIds
        // until a later callback removes it.
        activity?.let {
            val billingResult = billingClient?.launchBillingFlow(it, billingFlowParams)
            Timber.d("Google In-App Purchase : PurchaseFlowResult > $billingResult")
        }
    }

    private fun completePurchase(purchase: Purchase) {
        Timber.d("Google In-App Purchase : PurchaseFlowResult Purchase State > ${purchase.purchaseState}")

        // Every product in the purchase leaves the pending set, whatever its state.
        purchase.products.forEach(pendingProductIds::remove)

        // With a known pack, the mapped state is reported and only PURCHASED continues to
        // consumption; without one, the first product id is reported, and a purchase with no
        // products is ignored.
        if (selectedPurchasePack != null) {
            updatePurchaseState(
                purchaseToken = purchase.purchaseToken,
                state = InAppPurchaseUtils.getInAppPurchaseHistoryStatus(purchase.purchaseState),
                purchasePack = selectedPurchasePack!!
            )
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                updatePurchaseState(
                    purchaseToken = purchase.purchaseToken,
                    state = InAppPurchaseUtils.getInAppPurchaseHistoryStatus(purchase.purchaseState),
                    purchasePack = selectedPurchasePack!!
                )
                consumePurchase(purchase)
            }
        } else {
            if (purchase.products.isNotEmpty()) {
                updatePurchaseState(
                    state = InAppPurchaseUtils.getInAppPurchaseHistoryStatus(purchase.purchaseState),
                    productId = purchase.products[0],
                    purchaseToken = purchase.purchaseToken
                )
            }
        }
    }

    private fun consumePurchase(purchase: Purchase) {
        Timber.d("Google In-App Purchase : PurchaseFlowResult consume purchase > ${purchase}.purchaseState")
        // Consuming the token lets the same one-time product be bought again.
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient?.consumeAsync(consumeParams,
            ConsumeResponseListener { billingResult: BillingResult, _: String? ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Timber.d("Google In-App Purchase : PurchaseFlowResult consume purchase state > Success")
                    if (selectedPurchasePack != null) {
                        updatePurchaseState(
                            purchaseToken = purchase.purchaseToken,
                            state = InAppPurchaseHistoryStatus.CONSUMED,
                            purchasePack = selectedPurchasePack!!
                        )
                    } else {
                        if (purchase.products.isNotEmpty()) {
                            updatePurchaseState(
                                state = InAppPurchaseHistoryStatus.CONSUMED,
                                productId = purchase.products[0],
                                purchaseToken = purchase.purchaseToken
                            )
                        }
                    }

                    processPurchase(purchase)
                } else {
                    Timber.d("Google In-App Purchase : PurchaseFlowResult consume purchase state > Failed :: Reason ${billingResult.responseCode}")
                }
            })
    }

    private fun processPurchase(purchase: Purchase) {
        // Copied to locals so the null checks also hold for the calls below.
        val productDetails = this.productDetails
        val listener = this.listener
        if (productDetails != null && listener != null) {
            // The listener returning true ends here; otherwise a Success event is queued only when
            // preferences hold a last selected pack, which becomes its purchasePackMultiLocation.
            if (listener.onSuccess(productDetails, purchase)) return
            preferences.lastSelectedPurchasePack?.let {
                pendingBillingStateUpdates.trySend(
                    InAppPurchasePendingBillingState.Success(
                        productId = productDetails.productId,
                        purchaseToken = purchase.purchaseToken,
                        purchasePackMultiLocation = it,
                        promoCode = promoCode
                    )
                )
            }
        }
    }

    /* Fetch History Data */
    internal suspend fun fetchPurchaseHistory(): ArrayList<PurchaseHistoryRecord> {
        // Uses the suspending queryPurchaseHistory for INAPP products; a null client or a null
        // record list yields an empty list instead of failing.
        Timber.d("Google In-App Purchase : Fetch Purchase History Records")
        val purchaseHistoryRecords = arrayListOf<PurchaseHistoryRecord>()
        val paramsBuilder = QueryPurchaseHistoryParams.newBuilder()
        paramsBuilder.setProductType(BillingClient.ProductType.INAPP)
        val purchaseHistoryRecordResult =
            billingClient?.queryPurchaseHistory(paramsBuilder.build())
        purchaseHistoryRecordResult?.purchaseHistoryRecordList?.let {
            purchaseHistoryRecords.addAll(it)
        }
        return purchaseHistoryRecords
    }

    // ================================================================================
    //  Broadcast and Callback Methods
    // ================================================================================

    private fun updatePurchaseState(
        purchaseToken: String,
        state: InAppPurchaseHistoryStatus,
        purchasePack: ProductMultiLocationModel
    ) {
        // The channel fallback does not carry the purchasePack argument: it takes inAppProduct
        // from the pack stored in preferences, and queues nothing if either of them is null.
        listener?.let {
            if (!it.onStatusUpdate(purchaseToken, state, purchasePack, promoCode)) {
                preferences.lastSelectedPurchasePack?.let { lastSelectedPack ->
                    lastSelectedPack.inAppProduct?.let { purchasePackMultiLocationModel ->
                        pendingBillingStateUpdates.trySend(
                            InAppPurchasePendingBillingState.StatusUpdatePurchaseObjectIsNotNull(
                                purchaseToken = purchaseToken,
                                status = state,
                                productMultiLocation = purchasePackMultiLocationModel,
                                promoCode = promoCode
                            )
                        )
                    }
                }
            }
        }
    }

    private fun updatePurchaseState(
        state: InAppPurchaseHistoryStatus,
        productId: String,
        purchaseToken: String
    ) {
        // Without a pack the product id identifies the purchase; the listener gets the first
        // chance, and the channel receives the state only when it returns false.
        listener?.let {
            if (!it.onStatusUpdate(state, productId, purchaseToken, promoCode)) {
                pendingBillingStateUpdates.trySend(
                    InAppPurchasePendingBillingState.StatusUpdatePurchaseObjectIsNull(
                        status = state,
                        productId = productId,
                        purchaseToken = purchaseToken,
                        promoCode = promoCode
                    )
                )
            }
        }
    }
}
