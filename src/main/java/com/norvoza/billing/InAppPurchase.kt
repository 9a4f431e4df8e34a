/*
 * Drives one-time (INAPP) Google Play purchases through one shared BillingClient. It connects,
 * looks up one product, opens the purchase screen, reports each purchase state, consumes completed
 * purchases and reports success. Every event goes first to the attached OnBillingUpdateListener;
 * when that listener returns false, the same event is forwarded to MainActivity's
 * onPendingBillingUpdateListener if the attached activity is a MainActivity. Separate entry points
 * consume a stored purchase token, read the purchase history and fetch a product's currency and
 * price, each connecting on demand with its own setup callback. Callers must call attachActivity
 * and attachListener before startInAppPurchase.
 */
package com.norvoza.billing

import android.app.Activity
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
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchaseHistory
import com.google.common.collect.ImmutableList
import com.norvoza.App
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.purchase.model.IAPHistoryStatus
import com.norvoza.domain.features.purchase.model.ProductMultiLocationModel
import com.norvoza.interfaces.ConsumableListListener
import com.norvoza.interfaces.OnConsumeCompletionListener
import com.norvoza.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Serves as its own connection, purchase-update and product-details callback for the BillingClient
 * it builds, so every result of the foreground purchase path comes back to this object.
 */
class InAppPurchase private constructor() : BillingClientStateListener, PurchasesUpdatedListener,
    ProductDetailsResponseListener {

    companion object {
        /**
         * Holds the shared object; stopInAppPurchase clears it, so the next getInstance call
         * builds a fresh object and BillingClient.
         */
        private var instance: InAppPurchase? = null
        fun getInstance(): InAppPurchase {
            if (instance == null) {
                instance = InAppPurchase()
                // Only builds the client here; connecting is left to the purchase and background
                // entry points.
                instance!!.initBillingClient(false)
            }
            return instance!!
        }
    }

    private val TAG = "Google In-App Purchase"
    /**
     * Set by attachActivity. Used to open the billing screen and, when it is a MainActivity, as
     * the fallback receiver of events the listener declines.
     */
    private var activity: Activity? = null
    /**
     * First receiver of every event; each of its methods returns true when it handled the event
     * and false to pass it on to MainActivity.
     */
    private var listener: OnBillingUpdateListener? = null
    private var preferences: Preferences? = null

    private var billingClient: BillingClient? = null
    /**
     * Set in startPurchaseFlow and read by processPurchase; while it is null, no success is
     * reported.
     */
    private var productDetails: ProductDetails? = null
    /**
     * Product id of the pending foreground purchase. queryProductDetails reads it, so
     * startInAppPurchase must run first or reading this lateinit property throws.
     */
    private lateinit var productID: String

    /**
     * Passed unchanged with every status and success event, to both the listener and the
     * MainActivity fallback.
     */
    private var promoCode: String? = null

    /**
     * Decides which updatePurchaseState overload completePurchase and consumePurchase use: the
     * pack-based one when a pack is set, the product-id one when it is null.
     */
    private var selectedPurchasePack: ProductMultiLocationModel? = null

    /**
     * Needs App.instance() and its context, or the !! throws a NullPointerException. With
     * forceToReInitiate a new client replaces any existing one; without it, an existing client is
     * kept. Both branches register this object as the purchase-update listener and enable pending
     * purchases.
     */
    private fun initBillingClient(forceToReInitiate: Boolean) {
        if (forceToReInitiate)
        {
            billingClient = BillingClient.newBuilder(App.instance()?.applicationContext!!)
                .enablePendingPurchases()
                .setListener(this)
                .build()
        } else if (billingClient == null) {
            billingClient = BillingClient.newBuilder(App.instance()?.applicationContext!!)
                .enablePendingPurchases()
                .setListener(this)
                .build()
        }
    }
    /**
     * Also builds the Preferences that the MainActivity fallbacks read lastSelectedPurchasePack
     * from.
     */
    fun attachActivity(activity: Activity) {
        this.activity = activity
        preferences = Preferences(activity)
    }

    fun attachListener(listener: OnBillingUpdateListener) {
        this.listener = listener
    }

    fun setPromoCode(promoCode: String?) {
        this.promoCode = promoCode
    }

    /**
     * Starts the foreground chain: connect, then onBillingSetupFinished, queryProductDetails,
     * onProductDetailsResponse and startPurchaseFlow; the outcome later arrives in
     * onPurchasesUpdated. Throws NullPointerException when attachActivity or attachListener has
     * not been called.
     */
    fun startInAppPurchase(purchasePack: ProductMultiLocationModel) {
        if (activity == null) {
            throw NullPointerException("Activity should not be null. Use attachActivity( activity: Activity) method.")
        }
        if (listener == null) {
            throw NullPointerException("OnBillingUpdateListener should not be null. Use attachListener(listener: OnBillingUpdateListener) method.")
        }

        // Cleared so that the shared setup callback queries the product instead of skipping it.
        isStartFromBackground = false

        this.selectedPurchasePack = purchasePack

        // The pack's reference is used as the Play product id for the query.
        productID = purchasePack.reference

        // A closed client cannot connect again, so a new one is built before connecting.
        billingClient?.let {
            if (it.connectionState == BillingClient.ConnectionState.CLOSED) {
                initBillingClient(true)
            }
        }

        // If the client is not ready, the query waits for onBillingSetupFinished; if it is already
        // connected, the query runs now. With a null client nothing happens.
        billingClient?.let {
            if (!it.isReady) {
                Timber.d("$TAG : Start connection...")
                billingClient?.startConnection(this)
            } else if (it.connectionState == BillingClient.ConnectionState.CONNECTED) {
                queryProductDetails()
            }
        }
    }

    /**
     * Only acts on a ready client: it ends the connection, then clears both the client and the
     * shared instance so the next getInstance returns a new object.
     */
    fun stopInAppPurchase() {
        if (billingClient != null && billingClient!!.isReady) {
            Timber.d("$TAG : BillingClient can only be used once -- closing connection")
            // BillingClient can only be used once.
            // After calling endConnection(), we must create a new BillingClient.
            billingClient!!.endConnection()
            billingClient = null
            instance = null
        }
    }

    /**
     * Shared setup callback for connections started by startInAppPurchase. When
     * isStartFromBackground is true, the product query is skipped and the flag is reset, so only a
     * foreground start leads to the purchase screen. Non-OK results are only logged.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Timber.v("$TAG : Google In-App Purchase connection")
        Timber.v("$TAG : $billingResult")

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Timber.v("$TAG : Google In-App Purchase connection successful.")
            if (!isStartFromBackground) {
                queryProductDetails()
            } else isStartFromBackground = false
        }
    }

    /**
     * Reports the lost connection to the listener, then to MainActivity when the listener returns
     * false. No reconnect is tried here.
     */
    override fun onBillingServiceDisconnected() {
        Timber.v("$TAG : Google In-App Purchase connection failed")
        if (listener != null && !listener!!.onError(errorMessage = "Google In-App Purchase connection failed")) {
            if (activity is MainActivity)
                (activity as MainActivity).onPendingBillingUpdateListener.onError("Google In-App Purchase connection failed")
        }
    }

    /**
     * Receives every purchase result from this client. OK with a list handles each purchase in
     * turn. OK with a null list matches neither of the first two branches and is reported as an
     * error.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchaseList: MutableList<Purchase>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchaseList != null) {
            for (purchase in purchaseList) {
                completePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Timber.v("$TAG onPurchasesUpdated: Purchase Canceled")
            // A closed purchase screen is reported as a cancellation rather than as an error.
            if (listener != null && !listener!!.onCancelled(message = "Google In-App Purchase Canceled")) {
                if (activity is MainActivity)
                    (activity as MainActivity).onPendingBillingUpdateListener.onCancelled("Google In-App Purchase Canceled")
            }
            // Handle an error caused by a user cancelling the purchase flow.
        } else {
            Timber.v("$TAG onPurchasesUpdated: Error")
            Timber.v("$TAG onPurchasesUpdated: Error :: $billingResult")
            if (listener != null && !listener!!.onError(errorMessage = "Google In-App Purchase Error")) {
                if (activity is MainActivity)
                    (activity as MainActivity).onPendingBillingUpdateListener.onError("Google In-App Purchase Error")
            }
            // Handle any other error codes.
        }
    }

    /**
     * Asks for the details of the single INAPP product in productID; the answer arrives in
     * onProductDetailsResponse on this object.
     */
    private fun queryProductDetails() {
        Timber.d("$TAG : queryProductDetails")

        val params = QueryProductDetailsParams.newBuilder()

        val productList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productID)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )

        params.setProductList(productList)

        Timber.d("$TAG : queryProductDetailsAsync")
        billingClient?.queryProductDetailsAsync(params.build(), this)
    }

    /**
     * The billingResult is only logged, and the first product in the list drives the purchase. An
     * empty list ends the flow without telling the listener.
     */
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        skuDetailsList: MutableList<ProductDetails>
    ) {
        Timber.d("$TAG : onProductDetailsResponse $billingResult || $skuDetailsList")
        if (skuDetailsList.isNotEmpty())
            startPurchaseFlow(skuDetailsList[0])
    }

    /**
     * Returns false when the client is null as well as when it is not connected.
     */
    private fun isBillingClientReady() : Boolean {
        return billingClient?.isReady ?: false
    }

    /**
     * Starts a connection with the given callback only when the client is not ready; when it
     * already is, that callback is never invoked.
     */
    private fun connectService(listener: BillingClientStateListener) {
        if (!isBillingClientReady()) {
            Timber.d("$TAG : Start connection...")
            billingClient?.startConnection(listener)
        }
    }

    /**
     * Keeps the details for processPurchase, then opens the Play purchase screen for one product.
     * With no activity attached, the screen is not shown. The launch result is only logged; the
     * outcome comes through onPurchasesUpdated.
     */
    private fun startPurchaseFlow(productDetail: ProductDetails) {
        productDetails = productDetail

        val productDetailsParamsList =
            ImmutableList.of(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    // retrieve a value for "productDetails" by calling
                    // queryProductDetailsAsync()
                    .setProductDetails(productDetail)
                    .build()
            )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // Launch the billing flow
        if (activity != null) {
            val billingResult = billingClient?.launchBillingFlow(activity!!, billingFlowParams)
            Timber.d("$TAG : PurchaseFlowResult > $billingResult")
        }
    }

    /**
     * Reports the mapped state of one purchase. Without a selected pack, it reports the first
     * product id and the token, reports nothing when the purchase lists no products, and does not
     * consume. With a pack, it reports through the pack-based overload, and only a PURCHASED
     * purchase goes on to consumption; PENDING ones are reported and left as they are.
     */
    private fun completePurchase(purchase: Purchase) {
        Timber.d("$TAG : PurchaseFlowResult Purchase State > ${purchase.purchaseState}")

        if (selectedPurchasePack == null)
        {
            if (purchase.products.isNotEmpty())
            {
                updatePurchaseState(
                    getIAPHistoryStatus(purchase.purchaseState),
                    purchase.products[0],
                    purchase.purchaseToken
                )
            }
        }
        else
        {
            updatePurchaseState(purchase.purchaseToken, getIAPHistoryStatus(purchase.purchaseState), selectedPurchasePack!!)
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    updatePurchaseState(purchase.purchaseToken, getIAPHistoryStatus(purchase.purchaseState), selectedPurchasePack!!)

                        consumePurchase(purchase)
                }
            }
        }
    }

    /**
     * Consumes the purchase by its token. On success it reports CONSUMED, choosing the overload
     * the same way as completePurchase, and then calls processPurchase. On failure only the
     * response code is logged, and no listener is told.
     */
    private fun consumePurchase(purchase: Purchase) {
        Timber.d("$TAG : PurchaseFlowResult consume purchase > $purchase.purchaseState")

        val consumeResponse = ConsumeResponseListener { billingResult, purchaseToken ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Timber.d("$TAG : PurchaseFlowResult consume purchase state > Success")

                if (selectedPurchasePack == null)
                {
                    if (purchase.products.isNotEmpty())
                    {
                        updatePurchaseState(
                            IAPHistoryStatus.CONSUMED,
                            purchase.products[0],
                            purchase.purchaseToken
                        )
                    }
                }
                else updatePurchaseState(purchase.purchaseToken, IAPHistoryStatus.CONSUMED, selectedPurchasePack!!)

                processPurchase(purchase)
            } else {
                Timber.d("$TAG : PurchaseFlowResult consume purchase state > Failed :: Reason ${billingResult.responseCode}")
            }
        }
        billingClient?.consumeAsync(
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build(),
            consumeResponse
        )
    }

    /**
     * Reports success to the listener with the stored product details. If the listener returns
     * false and the activity is a MainActivity, MainActivity receives the product id, the token,
     * the pack saved in preferences and the promo code. With no saved pack, nothing is forwarded.
     */
    private fun processPurchase(purchase: Purchase) {
        if (productDetails != null) {
            if (listener != null && !listener!!.onSuccess(productDetails!!, purchase)) {
                if (activity is MainActivity) {
                    val pack0 = preferences?.lastSelectedPurchasePack
                    if (pack0 != null) (activity as MainActivity).onPendingBillingUpdateListener.onSuccess(
                        productDetails!!.productId,
                        purchaseToken = purchase.purchaseToken,
                        pack0, promoCode
                    )
                }
            }
        }
    }

    /**
     * True while a background entry point is connecting, so the shared onBillingSetupFinished
     * skips the product query. It is cleared by startInAppPurchase, by that callback, and by
     * fetchPurchaseHistoryFrom once the history is delivered.
     */
    var isStartFromBackground : Boolean = false
    /**
     * Consumes a purchase by its token outside the purchase screen and reports through callback
     * whether Play answered OK. If the client is not ready, it connects first; if setup ends with
     * a non-OK code, callback is never called.
     */
    fun consumePendingTransaction(purchaseToken: String, callback: OnConsumeCompletionListener)
    {
        isStartFromBackground = true

        if (isBillingClientReady())
        {
            consumePurchaseSilently(purchaseToken, callback)
        }
        else
        {
            connectService(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    Timber.v("$TAG : Google In-App Purchase connection failed on app boot")

                    if (listener != null && !listener!!.onError(errorMessage = "Google In-App Purchase connection failed on app boot")) {
                        if (activity is MainActivity)
                            (activity as MainActivity).onPendingBillingUpdateListener.onError("Google In-App Purchase connection failed on app boot")
                    }
                }

                override fun onBillingSetupFinished(result: BillingResult) {
                    Timber.v("$TAG : Google In-App Purchase connection on app boot")
                    Timber.v("$TAG : $result")

                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        Timber.v("$TAG : Google In-App Purchase connection successful on app boot.")

                        // When no listener is attached, a listener whose every method returns
                        // false is installed, so each fallback forwards its event to MainActivity.
                        if (listener == null)
                        {
                            listener = object : OnBillingUpdateListener {
                                override fun onStatusUpdate(
                                    purchaseToken: String,
                                    state: IAPHistoryStatus,
                                    purchasePack: ProductMultiLocationModel,
                                    promoCode: String?
                                ): Boolean {
                                    return false
                                }

                                override fun onStatusUpdate(
                                    state: IAPHistoryStatus,
                                    productId: String,
                                    purchaseToken: String,
                                    promoCode: String?
                                ): Boolean {
                                    return false
                                }

                                override fun onSuccess(
                                    productDetails: ProductDetails,
                                    purchase: Purchase
                                ): Boolean {
                                    return false
                                }

                                override fun onCancelled(message: String): Boolean {
                                    return false
                                }

                                override fun onError(errorMessage: String): Boolean {
                                    return false
                                }
                            }
                        }

                        consumePurchaseSilently(purchaseToken, callback)
                        return
                    }
                }
            })
        }
    }

    /**
     * Runs the consume on an IO coroutine, so callback.isConsumed is called on that background
     * thread, not on the main thread.
     */
    private fun consumePurchaseSilently(purchaseToken: String, callback: OnConsumeCompletionListener) {
        CoroutineScope(Dispatchers.IO).launch {
             val result = consumePurchaseIfNot(purchaseToken)
            callback.isConsumed(result)
         }
    }

    /**
     * Connects with its own setup callback. Once connected, it loads the INAPP purchase history on
     * an IO coroutine, then hands the list to listListener and clears isStartFromBackground. The
     * function returns before the history arrives.
     */
    suspend fun fetchPurchaseHistoryFrom(listListener: ConsumableListListener) {
        isStartFromBackground = true

        connectService(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                Timber.v("$TAG : Google In-App Purchase connection failed on app boot")
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Timber.v("$TAG : Google In-App Purchase connection on app boot")
                Timber.v("$TAG : $billingResult")

                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Timber.v("$TAG : Google In-App Purchase connection successful on app boot.")

                    if (listener == null) {
                        listener = object : OnBillingUpdateListener {
                            override fun onStatusUpdate(
                                purchaseToken: String,
                                state: IAPHistoryStatus,
                                purchasePack: ProductMultiLocationModel,
                                promoCode: String?
                            ): Boolean {
                                return false
                            }

                            override fun onStatusUpdate(
                                state: IAPHistoryStatus,
                                productId: String,
                                purchaseToken: String,
                                promoCode: String?
                            ): Boolean {
                                return false
                            }

                            override fun onSuccess(
                                productDetails: ProductDetails,
                                purchase: Purchase
                            ): Boolean {
                                return false
                            }

                            override fun onCancelled(message: String): Boolean {
                                return false
                            }

                            override fun onError(errorMessage: String): Boolean {
                                return false
                            }
                        }
                    }

                    // invokeOnCompletion runs after the launched job ends, so the list is read
                    // only after fetchPurchaseHistory has had its chance to assign it.
                    var consumablePurchaseHistoryRecords: ArrayList<PurchaseHistoryRecord> = ArrayList()
                    CoroutineScope(Dispatchers.IO).launch {
                        consumablePurchaseHistoryRecords = fetchPurchaseHistory()
                    }.invokeOnCompletion {
                        isStartFromBackground = false
                        listListener.onAvailable(consumablePurchaseHistoryRecords)
                    }

                    return
                }
            }
        })
    }

    /**
     * Suspends on the Kotlin extension until Play answers. A null client or a null record list
     * yields an empty list rather than null.
     */
    internal suspend fun fetchPurchaseHistory() : ArrayList<PurchaseHistoryRecord> {
        Timber.d("$TAG : Fetch Purchase History Records")

        val purchaseHistoryRecords = ArrayList<PurchaseHistoryRecord>()

        val params = QueryPurchaseHistoryParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)

        // uses queryPurchaseHistory Kotlin extension function
        billingClient?.queryPurchaseHistory(params.build())?.purchaseHistoryRecordList?.let { purchaseHistoryRecords.addAll(it) }

        return purchaseHistoryRecords
    }

    /**
     * Consumes by token and returns true only for an OK response; a null client or a missing
     * billingResult gives false.
     */
    internal suspend fun consumePurchaseIfNot(purchaseToken: String) : Boolean {
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        // uses consumePurchase Kotlin extension function
        val result = billingClient?.consumePurchase(params)

        Timber.d("$TAG : Consumable Purchase History IAP Result >> $result ")

        return result?.billingResult?.responseCode == BillingClient.BillingResponseCode.OK
    }

    /**
     * Reports a state together with the selected pack. If the listener returns false, MainActivity
     * gets the same token, state and promo code, but with the inAppProduct of the pack saved in
     * preferences instead of purchasePack. Nothing is forwarded when either of those is missing.
     */
    private fun updatePurchaseState(
        purchaseToken: String,
        state: IAPHistoryStatus,
        purchasePack: ProductMultiLocationModel
    ) {
        if (listener != null && !listener!!.onStatusUpdate(
                purchaseToken,
                state,
                purchasePack,
                promoCode
            )
        ) {
            if (activity is MainActivity) {
                val pack0 = preferences?.lastSelectedPurchasePack
                if (pack0 != null) {
                    val storeModel = pack0.inAppProduct
                    if (storeModel != null) (activity as MainActivity).onPendingBillingUpdateListener.onStatusUpdate(
                        purchaseToken,
                        state,
                        storeModel,
                        promoCode
                    )
                }
            }
        }
    }

    /**
     * Maps a Play purchase state to the app's status; any value other than PURCHASED or PENDING
     * becomes UNSPECIFIED.
     */
    private fun getIAPHistoryStatus(purchaseState: Int): IAPHistoryStatus {
        return when (purchaseState) {
            Purchase.PurchaseState.PURCHASED -> IAPHistoryStatus.PURCHASED
            Purchase.PurchaseState.PENDING -> IAPHistoryStatus.PENDING
            Purchase.PurchaseState.UNSPECIFIED_STATE -> IAPHistoryStatus.UNSPECIFIED
            else -> IAPHistoryStatus.UNSPECIFIED
        }
    }

    /**
     * Looks up the price currency and amount of productId for the signed-in Play account,
     * connecting first when needed. A non-OK setup returns nulls to callback. A lost connection
     * goes to the error listeners and never reaches callback.
     */
    fun getCurrencyFromInAppPurchase(productId: String, callback: OnCurrencyResponseListener) {
        isStartFromBackground = true

        Timber.v("$TAG : method consumePendingTransactionIfAvailable() called")

        if (isBillingClientReady())
        {
            getCurrencyFromGooglePlayAccount(productId, callback)
        }
        else
        {
            connectService(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    Timber.v("$TAG : Google In-App Purchase connection failed on app boot")

                    if (listener != null && !listener!!.onError(errorMessage = "Google In-App Purchase connection failed on app boot")) {
                        if (activity is MainActivity)
                            (activity as? MainActivity)?.onPendingBillingUpdateListener?.onError("Google In-App Purchase connection failed on app boot")
                    }
                }

                override fun onBillingSetupFinished(result: BillingResult) {
                    Timber.v("$TAG : Google In-App Purchase connection on currency match")
                    Timber.v("$TAG : $result")

                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        Timber.v("$TAG : Google In-App Purchase connection successful on currency match.")

                        // As in consumePendingTransaction, this no-op listener makes later events
                        // fall through to MainActivity.
                        if (listener == null)
                        {
                            listener = object : OnBillingUpdateListener {
                                override fun onStatusUpdate(
                                    purchaseToken: String,
                                    state: IAPHistoryStatus,
                                    purchasePack: ProductMultiLocationModel,
                                    promoCode: String?
                                ): Boolean {
                                    return false
                                }

                                override fun onStatusUpdate(
                                    state: IAPHistoryStatus,
                                    productId: String,
                                    purchaseToken: String,
                                    promoCode: String?
                                ): Boolean {
                                    return false
                                }

                                override fun onSuccess(
                                    productDetails: ProductDetails,
                                    purchase: Purchase
                                ): Boolean {
                                    return false
                                }

                                override fun onCancelled(message: String): Boolean {
                                    return false
                                }

                                override fun onError(errorMessage: String): Boolean {
                                    return false
                                }
                            }
                        }

                        getCurrencyFromGooglePlayAccount(productId, callback)

                        return
                    } else {
                        // Two nulls tell the caller that no price could be read.
                        callback.onReceived(null, null)
                        return
                    }
                }
            })
        }
    }


    /**
     * Queries one INAPP product and calls callback with its currency code and cost string. An
     * empty result list leaves callback uncalled; a product without one-time offer details gives
     * null for both values.
     */
    private fun getCurrencyFromGooglePlayAccount(productId: String, callback: OnCurrencyResponseListener) {
        Timber.d("$TAG : queryProductDetails for currency match ")

        val params = QueryProductDetailsParams.newBuilder()

        val productList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )

        params.setProductList(productList)

        Timber.d("$TAG : queryProductDetailsAsync currency match")
        // The billingResult is not checked; only whether the list is empty decides.
        billingClient?.queryProductDetailsAsync(
            params.build()
        ) { billingResult, skuDetailsList ->
            if (skuDetailsList.isNotEmpty())
                callback.onReceived(
                    skuDetailsList[0].oneTimePurchaseOfferDetails?.priceCurrencyCode,
                    getStoreCost(skuDetailsList[0].oneTimePurchaseOfferDetails?.priceAmountMicros)
                )
        }
    }

    /**
     * Converts Play's micro units to a decimal string: 1990000 / 1000000 = 1.99 gives "1.99", and
     * 5000000 gives "5.0". Null stays null.
     */
    private fun getStoreCost(priceAmountMicros: Long?): String? {
        return priceAmountMicros?.let { (it / 1000000.000000).toString() }
    }

    /**
     * Reports a state by product id and token when no pack is selected; if the listener returns
     * false, MainActivity receives the same values.
     */
    private fun updatePurchaseState(
        state: IAPHistoryStatus,
        productId: String,
        purchaseToken: String
    ) {
        if (listener != null && !listener!!.onStatusUpdate(state, productId, purchaseToken, promoCode)) {
            if (activity is MainActivity)
                (activity as? MainActivity)?.onPendingBillingUpdateListener?.onStatusUpdate(
                    state,
                    productId,
                    purchaseToken,
                    promoCode
                )
        }
    }
}
