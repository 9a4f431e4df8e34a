/*
 * Keeps a local history of in-app purchases, keyed by purchase token, in step with Google Play
 * billing and the backend. Each row carries a status name. processInAppPurchaseHistoryFromDB moves
 * a row from PURCHASED to CONSUMED (consume on the billing side), then to RECEIPT_SENT (receipt
 * accepted by the server), then to EVENT_SENT (analytics purchase event sent).
 * checkInAppPurchaseHistoryStatus instead fills statuses from the server for Play history records.
 * The stages share the logged-in username and the first-purchase and promo-code preferences, and
 * they report completion only through Unit values posted on the three LiveData signals.
 */
package com.norvoza.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.PurchaseHistoryRecord
import com.norvoza.billing.InAppPurchase
import com.norvoza.core.provider.AnalyticsProvider
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.db.model.InAppPurchaseHistoryEntity
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.purchase.model.GetInAppPurchaseStatusRequest
import com.norvoza.domain.features.purchase.model.IAPHistoryStatus
import com.norvoza.domain.features.purchase.model.InAppPurchaseHistoryModel
import com.norvoza.domain.features.purchase.model.ProductMultiLocationModel
import com.norvoza.domain.features.purchase.model.PurchasePackModel
import com.norvoza.domain.features.purchase.model.UpdateInAppPurchaseReceiptRequest
import com.norvoza.domain.features.purchase.usecase.GetAllSyncableInAppPurchaseHistoryUseCase
import com.norvoza.domain.features.purchase.usecase.GetInAppPurchaseHistoryByTokenUseCase
import com.norvoza.domain.features.purchase.usecase.GetInAppPurchaseStatusUseCase
import com.norvoza.domain.features.purchase.usecase.SaveInAppPurchaseHistoryUseCase
import com.norvoza.domain.features.purchase.usecase.UpdateInAppPurchaseHistoryUseCase
import com.norvoza.domain.features.purchase.usecase.UpdateInAppPurchasePackUseCase
import com.norvoza.interfaces.OnConsumeCompletionListener
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Injected view model; every history write needs preferences.username, and when it is null the
 * writes are silently skipped.
 */
class UpdatePendingIAPPurchaseViewModel @Inject constructor(
    private val updateInAppPurchasePackUseCase: UpdateInAppPurchasePackUseCase,
    private val preferences: Preferences,
    private val updateInAppPurchaseHistoryUseCase: UpdateInAppPurchaseHistoryUseCase,
    private val getInAppPurchaseHistoryByTokenUseCase: GetInAppPurchaseHistoryByTokenUseCase,
    private val saveInAppPurchaseHistoryUseCase: SaveInAppPurchaseHistoryUseCase,
    private val getAllSyncableInAppPurchaseHistoryUseCase: GetAllSyncableInAppPurchaseHistoryUseCase,
    private val getInAppPurchaseStatusUseCase: GetInAppPurchaseStatusUseCase,
    val analyticsProvider: AnalyticsProvider,
    resourcesProvider: ResourcesProvider
) : BaseViewModel(resourcesProvider) {


    /**
     * Posted once per receipt attempt whatever its outcome, so observers learn only that the
     * attempt finished, not whether it succeeded.
     */
    private val _updateInAppPurchaseReceipt: MutableLiveData<Unit> = MutableLiveData()
    val updateInAppPurchaseReceipt: LiveData<Unit> get() = _updateInAppPurchaseReceipt

    /**
     * Posted after a pass over the syncable history, including the case where the use case's flow
     * yields nothing.
     */
    private val _updateInAppPurchaseHistory: MutableLiveData<Unit> = MutableLiveData()
    val updateInAppPurchaseHistoryTask: LiveData<Unit> get() = _updateInAppPurchaseHistory

    /**
     * Posted after every billing history record passed to checkInAppPurchaseHistoryStatus has been
     * checked.
     */
    private val _statusInAppPurchaseHistoryUpdated: MutableLiveData<Unit> = MutableLiveData()
    val statusInAppPurchaseHistoryUpdated: LiveData<Unit> get() = _statusInAppPurchaseHistoryUpdated

    /**
     * The receipt is sent only when a local row exists and its status is exactly CONSUMED; a
     * missing row or any other status ends up in the else branch and nothing is sent.
     */
    fun updateInAppPurchaseReceipt(purchaseId: String, purchaseToken: String) {
        loadData {
            if (isPurchaseTokenAlreadyConsumedExists(purchaseToken)) {
                sendInAppPurchaseReceiptTask(
                    UpdateInAppPurchaseReceiptRequest(
                        purchaseToken = purchaseToken,
                        purchaseId = purchaseId
                    )
                )
            } else {
                Timber.d("Purchase Record already available in local db.")
            }
        }
    }

    /**
     * On success the row is written as RECEIPT_SENT with the server's realAmount and currency
     * before trackEvent runs, because trackEvent reads the row back from the database and does
     * nothing when none exists. With a null username no row is written, so for a new token
     * trackEvent also finds nothing.
     */
    private suspend fun sendInAppPurchaseReceiptTask(request: UpdateInAppPurchaseReceiptRequest) {
        val response = updateInAppPurchasePackUseCase(request)
        if (response is SourceResult.Success) {
            val responseSuccess = response.data
            responseSuccess?.let {
                try {
                    preferences.username?.let { userId ->
                        analyticsProvider.trackInAppPurchaseUpdate(
                            request.purchaseId,
                            IAPHistoryStatus.RECEIPT_SENT
                        )
                        if (isPurchaseTokenAlreadyExists(request.purchaseToken)) {
                            updateInAppPurchaseHistoryUseCase(
                                userId,
                                request.purchaseToken,
                                IAPHistoryStatus.RECEIPT_SENT,
                                it.realAmount,
                                it.currency
                            )
                        } else {
                            saveInAppPurchaseHistoryUseCase(
                                InAppPurchaseHistoryModel(
                                    purchaseToken = request.purchaseToken,
                                    productId = request.purchaseId,
                                    userId = userId,
                                    status = IAPHistoryStatus.RECEIPT_SENT.name,
                                    createdDate = Date(),
                                    realAmount = it.realAmount,
                                    currency = it.currency,
                                    promoCode = null
                                )
                            )
                        }
                    }

                    // trigger Purchase event
                    trackEvent(request.purchaseToken)
                } catch (e: RuntimeException) {
                    // Only a RuntimeException from the analytics, database or event steps lands
                    // here, and its only effect is clearing the last selected purchase pack; the
                    // completion signal below is still posted.
                    preferences.setLastSelectedPurchasePack(null)
                }
            }
            // Also reached when response.data is null. The return keeps the error branch from
            // running and from posting a second time.
            _updateInAppPurchaseReceipt.postValue(Unit)
            return
        }

        // Add purchase history if not exists
        if (response is SourceResult.Error) {
            // Error results are told apart only by text: a localizedMessage containing "409"
            // anywhere counts as the conflict case.
            when {
                // A 409 writes the row straight to EVENT_SENT with null amount and currency,
                // skipping the analytics event. None of the status branches in
                // processInAppPurchaseHistoryFromDB acts on EVENT_SENT, so the row is not sent
                // again.
                response.message.localizedMessage?.contains("409") == true -> {
                    preferences.username?.let { userId ->
                        if (!isPurchaseTokenAlreadyExists(request.purchaseToken)) {
                            saveInAppPurchaseHistoryUseCase(
                                InAppPurchaseHistoryModel(
                                    purchaseToken = request.purchaseToken,
                                    productId = request.purchaseId,
                                    userId = userId,
                                    status = IAPHistoryStatus.EVENT_SENT.name,
                                    createdDate = Date(),
                                    realAmount = null,
                                    currency = null,
                                    promoCode = null
                                )
                            )
                        } else {
                            updateInAppPurchaseHistoryUseCase(
                                userId,
                                request.purchaseToken,
                                IAPHistoryStatus.EVENT_SENT,
                                null,
                                null
                            )
                        }
                    }
                }
                else -> {
                    // Any other error is only logged and the row keeps its status, so a CONSUMED
                    // row is sent again the next time processInAppPurchaseHistoryFromDB returns
                    // it.
                    Timber.e(response.message, response.message.localizedMessage)
                }
            }
        }

        // Reached for Error results and for any other SourceResult that is neither Success nor
        // Error.
        _updateInAppPurchaseReceipt.postValue(Unit)
    }

    /**
     * Returns false when no row exists, and true only for an exact match with the CONSUMED enum
     * name.
     */
    private suspend fun isPurchaseTokenAlreadyConsumedExists(purchaseToken: String): Boolean {
        val iapHist = getInAppPurchaseHistoryFromDatabase(purchaseToken)
        iapHist?.let {
            return iapHist.status == IAPHistoryStatus.CONSUMED.name
        }
        return false
    }

    /**
     * A presence check only; each call queries the database again rather than reusing an earlier
     * lookup.
     */
    private suspend fun isPurchaseTokenAlreadyExists(purchaseToken: String): Boolean {
        val iapHist = getInAppPurchaseHistoryFromDatabase(purchaseToken)
        iapHist?.let {
            return true
        }
        return false
    }

    /**
     * Takes only the first value the flow emits, or null if the flow completes without one.
     */
    private suspend fun getInAppPurchaseHistoryFromDatabase(purchaseToken: String): InAppPurchaseHistoryEntity? = getInAppPurchaseHistoryByTokenUseCase(purchaseToken).firstOrNull()


    /**
     * Reads and clears isFirstPurchase and productPromoCode as soon as a row is found, before
     * checking its amount and currency. If either of those is null, both preferences are still
     * reset, no event is tracked and the row stays RECEIPT_SENT. For example, a first purchase
     * stored without a currency leaves isFirstPurchase false and sends no event.
     */
    private suspend fun trackEvent(purchaseToken: String) {
        getInAppPurchaseHistoryFromDatabase(purchaseToken)?.let { purchaseHistory ->
            val firstPurchase = preferences.isFirstPurchase
            preferences.isFirstPurchase = false
            val promoCode = preferences.productPromoCode
            preferences.productPromoCode = null
            purchaseHistory.et_amount?.let { amount ->
                purchaseHistory.et_currency?.let { currency ->
                    val purchasePackModel = PurchasePackModel(
                        transactionId = "IAP",
                        amount = amount,
                        currency = currency,
                        reference = purchaseHistory.productId,
                        promoCode = promoCode
                    )

                    // The first-purchase flag is passed as it was read before the reset above, so
                    // only one tracked event can report true.
                    analyticsProvider.trackSuccessfulInAppPurchase(
                        purchasePackModel,
                        firstPurchase
                    )
                    // EVENT_SENT is recorded only after the analytics call returns, and only when
                    // a username is present.
                    preferences.username?.let { userId ->
                        updateInAppPurchaseHistoryUseCase(
                            userId,
                            purchaseToken,
                            IAPHistoryStatus.EVENT_SENT,
                            amount,
                            currency
                        )
                    }
                }
            }
        }
    }

    /**
     * Upsert keyed by purchase token, launched on a new IO CoroutineScope that is not tied to this
     * view model, so callers return before the write happens. An existing row gets the new state
     * plus the pack's realAmount and currency; a new row takes its productId from the pack's
     * reference.
     */
    fun updateInAppPurchaseStateInDB(purchaseToken: String, state: IAPHistoryStatus, purchasePack: ProductMultiLocationModel, promoCode: String?) {
        preferences.username?.let { userId ->
            CoroutineScope(Dispatchers.IO).launch {
                if (isPurchaseTokenAlreadyExists(purchaseToken)) {
                    updateInAppPurchaseHistoryUseCase(
                        userId,
                        purchaseToken,
                        state,
                        purchasePack.realAmount,
                        purchasePack.currency
                    )
                } else {
                    saveInAppPurchaseHistoryUseCase(
                        InAppPurchaseHistoryModel(
                            purchaseToken = purchaseToken,
                            productId = purchasePack.reference,
                            userId = userId,
                            status = state.name,
                            createdDate = Date(),
                            realAmount = purchasePack.realAmount,
                            currency = purchasePack.currency,
                            promoCode = promoCode
                        )
                    )
                }
            }
        }
    }

    /**
     * Same upsert without pack data: amount and currency are passed as null on update and stored
     * as null on insert. It is launched fire-and-forget in the same way, so code that calls it and
     * then reads the row may still see the old status.
     */
    fun updateInAppPurchaseStateInDB(
        state: IAPHistoryStatus,
        productId: String,
        purchaseToken: String,
        promoCode: String?
    ) {

        preferences.username?.let { userId ->
            CoroutineScope(Dispatchers.IO).launch {
                if (isPurchaseTokenAlreadyExists(purchaseToken)) {
                    updateInAppPurchaseHistoryUseCase(
                        userId,
                        purchaseToken,
                        state,
                        null,
                        null
                    )
                } else {
                    saveInAppPurchaseHistoryUseCase(
                        InAppPurchaseHistoryModel(
                            purchaseToken = purchaseToken,
                            productId = productId,
                            userId = userId,
                            status = state.name,
                            createdDate = Date(),
                            realAmount = null,
                            currency = null,
                            promoCode = promoCode
                        )
                    )
                }
            }
        }
    }

    /**
     * Drives each syncable row one stage further according to its stored status; rows in any other
     * status are left as they are.
     */
    fun processInAppPurchaseHistoryFromDB() {
        loadData {
            // A null first emission posts the completion signal and ends the load early, so
            // observers are still notified.
            val response = getAllSyncableInAppPurchaseHistoryUseCase().firstOrNull() ?: run {
                _updateInAppPurchaseHistory.postValue(Unit)
                return@loadData
            }
            // IAPHistoryStatus.valueOf throws IllegalArgumentException on a status string that
            // matches no enum name, which stops the rest of the loop.
            response.forEach { purchaseHistory ->
                if (IAPHistoryStatus.valueOf(purchaseHistory.status) == IAPHistoryStatus.PURCHASED) {
                    // PURCHASED rows are consumed on the billing side first. The steps that follow
                    // run only if the listener reports success; on failure the row stays PURCHASED
                    // for a later pass.
                    InAppPurchase.getInstance().consumePendingTransaction(
                        purchaseHistory.purchaseToken,
                        object : OnConsumeCompletionListener {
                            override suspend fun isConsumed(isSuccess: Boolean) {
                                if (isSuccess) {
                                    analyticsProvider.trackInAppPurchaseUpdate(
                                        purchaseHistory.productId,
                                        IAPHistoryStatus.CONSUMED
                                    )
                                    // After a successful consume the order is: track the update,
                                    // record CONSUMED, then send the receipt.
                                    // sendInAppPurchaseReceiptTask itself does not check the
                                    // stored status.
                                    updateInAppPurchaseStateInDB(
                                        IAPHistoryStatus.CONSUMED,
                                        purchaseHistory.productId,
                                        purchaseHistory.purchaseToken,
                                        null
                                    )
                                    sendInAppPurchaseReceiptTask(
                                        UpdateInAppPurchaseReceiptRequest(
                                            purchaseToken = purchaseHistory.purchaseToken,
                                            purchaseId = purchaseHistory.productId
                                        )
                                    )
                                }
                            }
                        }
                    )
                } else if (IAPHistoryStatus.valueOf(purchaseHistory.status) == IAPHistoryStatus.CONSUMED) {
                    // CONSUMED rows were consumed on an earlier pass, but their receipt never
                    // reached the server, so only the receipt is sent.
                    sendInAppPurchaseReceiptTask(
                        UpdateInAppPurchaseReceiptRequest(
                            purchaseToken = purchaseHistory.purchaseToken,
                            purchaseId = purchaseHistory.productId
                        )
                    )
                } else if (IAPHistoryStatus.valueOf(purchaseHistory.status) == IAPHistoryStatus.RECEIPT_SENT) {
                    // RECEIPT_SENT rows need only the analytics event, which also moves them to
                    // EVENT_SENT when amount and currency are stored.
                    trackEvent(purchaseHistory.purchaseToken)
                }
            }
            // Posted after the loop has issued its work for every row.
            _updateInAppPurchaseHistory.postValue(Unit)
        }
    }


    /**
     * Asks the server about a Play history record only when its token is unknown locally or the
     * stored status is PENDING or PURCHASED; rows already further along are not queried.
     */
    fun checkInAppPurchaseHistoryStatus(list: List<PurchaseHistoryRecord>) {
        loadData {
            list.forEach { purchaseHistory ->
                if (isPurchaseTokenAlreadyExists(purchaseHistory.purchaseToken)) {
                    val inAppPurchaseHistory =
                        getInAppPurchaseHistoryFromDatabase(purchaseHistory.purchaseToken)
                    inAppPurchaseHistory?.let {
                        if ((IAPHistoryStatus.valueOf(inAppPurchaseHistory.status) == IAPHistoryStatus.PENDING) || IAPHistoryStatus.valueOf(
                                inAppPurchaseHistory.status
                            ) == IAPHistoryStatus.PURCHASED
                        ) {
                            // fetch history status from api
                            getPurchaseHistoryStatus(purchaseHistory)
                        }
                    }
                } else {
                    getPurchaseHistoryStatus(purchaseHistory)
                }
            }
            // Posted once after all records, even if some server calls failed.
            _statusInAppPurchaseHistoryUpdated.postValue(Unit)
        }
    }

    /**
     * Uses only products[0] of the record; an empty products list throws
     * IndexOutOfBoundsException.
     */
    private suspend fun getPurchaseHistoryStatus(historyRecord: PurchaseHistoryRecord) {
        val response = getInAppPurchaseStatusUseCase(
            GetInAppPurchaseStatusRequest(
                productId = historyRecord.products[0],
                purchaseToken = historyRecord.purchaseToken
            )
        )
        if (response is SourceResult.Success) {
            Timber.d(">>>> History status from API success")
            val responseSuccess = response.data
            responseSuccess?.let {
                // The server's status value is mapped through IAPHistoryStatus.from and stored
                // with the fire-and-forget upsert, which inserts a row with null amounts for a
                // token that is not yet known.
                val status: IAPHistoryStatus = IAPHistoryStatus.from(it.status)
                updateInAppPurchaseStateInDB(
                    status,
                    historyRecord.products[0],
                    historyRecord.purchaseToken,
                    null
                )
            }
        } else if (response is SourceResult.Error) {
            // A failed status request is only logged; the local row, if any, keeps its status.
            Timber.e(response.message, response.message.localizedMessage)
        }
    }

}
