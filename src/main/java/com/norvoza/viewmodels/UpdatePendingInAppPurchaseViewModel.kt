/*
 * Keeps a local purchase-history table for in-app purchases in step with the server and the
 * billing library, keyed by purchase token. Receipts go to the server through the pack-update use
 * case, and a successful reply moves the row to RECEIPT_SENT. A later analytics step moves the row
 * to EVENT_SENT once amount and currency are stored. A batch pass over syncable rows pushes each
 * one forward: PURCHASED rows are consumed and then get a receipt, CONSUMED rows get a receipt,
 * and RECEIPT_SENT rows get analytics. A second pass asks the server for the status of billing
 * history records whose local row is missing, PENDING or PURCHASED, and three Unit LiveData
 * streams only signal that a pass has ended.
 */
package com.norvoza.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.PurchaseHistoryRecord
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.db.model.InAppPurchaseHistoryEntity
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.purchase.model.GetInAppPurchaseStatusRequest
import com.norvoza.domain.features.purchase.model.InAppPurchaseHistoryModel
import com.norvoza.domain.features.purchase.model.InAppPurchaseHistoryStatus
import com.norvoza.domain.features.purchase.model.ProductMultiLocationModel
import com.norvoza.domain.features.purchase.model.PurchasePackModel
import com.norvoza.domain.features.purchase.model.UpdateInAppPurchaseReceiptRequest
import com.norvoza.domain.features.purchase.usecase.GetAllSyncableInAppPurchaseHistoryUseCase
import com.norvoza.domain.features.purchase.usecase.GetInAppPurchaseHistoryByTokenUseCase
import com.norvoza.domain.features.purchase.usecase.GetInAppPurchaseStatusUseCase
import com.norvoza.domain.features.purchase.usecase.SaveInAppPurchaseHistoryUseCase
import com.norvoza.domain.features.purchase.usecase.UpdateInAppPurchaseHistoryUseCase
import com.norvoza.domain.features.purchase.usecase.UpdateInAppPurchasePackUseCase
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.interfaces.OnConsumeCompletionListener
import com.norvoza.manager.billing.InAppPurchaseManager
import com.norvoza.shared.analytics.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Date
import javax.inject.Inject

/**
 * Every database write in this class needs a username in preferences; with none stored, the
 * inserts and status updates are skipped and only server calls and logging happen.
 */
class UpdatePendingInAppPurchaseViewModel @Inject constructor(
    private val updateInAppPurchasePackUseCase: UpdateInAppPurchasePackUseCase,
    private val preferences: Preferences,
    private val updateInAppPurchaseHistoryUseCase: UpdateInAppPurchaseHistoryUseCase,
    private val getInAppPurchaseHistoryByTokenUseCase: GetInAppPurchaseHistoryByTokenUseCase,
    private val saveInAppPurchaseHistoryUseCase: SaveInAppPurchaseHistoryUseCase,
    private val getAllSyncableInAppPurchaseHistoryUseCase: GetAllSyncableInAppPurchaseHistoryUseCase,
    private val getInAppPurchaseStatusUseCase: GetInAppPurchaseStatusUseCase,
    private val analyticsManager: AnalyticsManager,
    private val inAppPurchaseManager: InAppPurchaseManager,
    resourcesProvider: ResourcesProvider
) : BaseViewModel(resourcesProvider) {

    /**
     * Order id from the latest successful receipt reply, reset to null by a failed one. It is a
     * single shared field, so the RECEIPT_SENT branch of the batch pass may read null or an id
     * that came from a different token's receipt.
     */
    private var orderId: String? = null

    /**
     * Posted with Unit after every receipt attempt that reaches the server, on success, on error,
     * and on a success with no body; it carries no result.
     */
    private val _updateInAppPurchaseReceipt = MutableLiveData<Unit>()
    val updateInAppPurchaseReceipt: LiveData<Unit>
        get() = _updateInAppPurchaseReceipt

    /**
     * Posted once per batch pass over syncable rows, also when the query yields no list.
     */
    private val _updateInAppPurchaseHistory = MutableLiveData<Unit>()
    val updateInAppPurchaseHistoryTask: LiveData<Unit>
        get() = _updateInAppPurchaseHistory

    /**
     * Posted after every record in the given billing history list has been checked, whatever the
     * server returned.
     */
    private val _statusInAppPurchaseHistoryUpdated = MutableLiveData<Unit>()
    val statusInAppPurchaseHistoryUpdated: LiveData<Unit>
        get() = _statusInAppPurchaseHistoryUpdated

    /**
     * Sends a receipt only when the token already has a local row whose status is CONSUMED. For a
     * missing row or any other status it only logs, and none of the LiveData streams is posted on
     * that path.
     */
    fun updateInAppPurchaseReceipt(
        purchaseId: String,
        purchaseToken: String
    ) = loadData {
        if (isPurchaseTokenAlreadyConsumedExists(purchaseToken)) {
            val updateInAppPurchaseReceiptRequest = UpdateInAppPurchaseReceiptRequest(
                purchaseToken = purchaseToken,
                purchaseId = purchaseId
            )
            sendInAppPurchaseReceiptTask(updateInAppPurchaseReceiptRequest)
        } else {
            Timber.d("Purchase Record already available in local db.")
        }
    }

    /**
     * On a success with a body, this stores the order id, tracks a RECEIPT_SENT analytics event
     * and writes the row as RECEIPT_SENT with the server's real amount and currency. An existing
     * token is updated and a new one is inserted. It then runs trackEvent, which can move the row
     * straight on to EVENT_SENT.
     */
    private suspend fun sendInAppPurchaseReceiptTask(
        updateInAppPurchaseReceiptRequest: UpdateInAppPurchaseReceiptRequest
    ) {
        val request = updateInAppPurchaseReceiptRequest
        when (val result = updateInAppPurchasePackUseCase(request)) {
            is SourceResult.Success -> {
                val data = result.data
                if (data != null) {
                    // A RuntimeException thrown anywhere in this block only clears the last
                    // selected purchase pack. The receipt signal below is still posted.
                    try {
                        orderId = data.orderId

                        val username = preferences.username
                        if (username != null) {
                            analyticsManager.track(
                                AnalyticsEvent.InAppPurchaseUpdate(
                                    reference = request.purchaseId,
                                    status = "RECEIPT_SENT"
                                )
                            )
                            if (isPurchaseTokenAlreadyExists(request.purchaseToken)) {
                                updateInAppPurchaseHistoryUseCase(
                                    username = username,
                                    purchaseToken = request.purchaseToken,
                                    status = InAppPurchaseHistoryStatus.RECEIPT_SENT,
                                    amount = data.realAmount,
                                    currency = data.currency
                                )
                            } else {
                                saveInAppPurchaseHistoryUseCase(
                                    InAppPurchaseHistoryModel(
                                        purchaseToken = request.purchaseToken,
                                        productId = request.purchaseId,
                                        username = username,
                                        status = InAppPurchaseHistoryStatus.RECEIPT_SENT.name,
                                        dateTime = Date(),
                                        etAmount = data.realAmount,
                                        etCurrency = data.currency,
                                        etPromoCode = null
                                    )
                                )
                            }
                        }

                        // Runs even without a username. It can then only find a row stored
                        // earlier, and its own status update is skipped for the same reason.
                        trackEvent(request.purchaseToken, data.orderId)
                    } catch (e: RuntimeException) {
                        preferences.lastSelectedPurchasePack = null
                    }
                }
                _updateInAppPurchaseReceipt.postValue(Unit)
            }

            is SourceResult.Error -> {
                // Cleared so a later RECEIPT_SENT retry does not reuse an order id from before
                // this failure.
                orderId = null
                val exceptionMsg = result.message?.localizedMessage
                // A failure whose message text contains 409 is taken as final. The row is
                // inserted, or moved, straight to EVENT_SENT with no amount or currency, and no
                // analytics are sent. Any other error is only logged, and the row keeps its status
                // for a later batch pass.
                if (exceptionMsg != null && exceptionMsg.contains("409")) {
                    preferences.username?.let { username ->
                        if (!isPurchaseTokenAlreadyExists(request.purchaseToken)) {
                            saveInAppPurchaseHistoryUseCase(
                                InAppPurchaseHistoryModel(
                                    purchaseToken = request.purchaseToken,
                                    productId = request.purchaseId,
                                    username = username,
                                    status = InAppPurchaseHistoryStatus.EVENT_SENT.name,
                                    dateTime = Date(),
                                    etAmount = null,
                                    etCurrency = null,
                                    etPromoCode = null
                                )
                            )
                        } else {
                            updateInAppPurchaseHistoryUseCase(
                                username = username,
                                purchaseToken = request.purchaseToken,
                                status = InAppPurchaseHistoryStatus.EVENT_SENT,
                                amount = null,
                                currency = null
                            )
                        }
                    }
                } else {
                    Timber.e(result.message, result.message?.localizedMessage)
                }

                _updateInAppPurchaseReceipt.postValue(Unit)
            }
        }
    }

    /**
     * True only for a stored row whose status name equals CONSUMED. For example, a row in
     * RECEIPT_SENT gives false, so this path does not send its receipt again.
     */
    private suspend fun isPurchaseTokenAlreadyConsumedExists(purchaseToken: String): Boolean {
        val history = getInAppPurchaseHistoryFromDatabase(purchaseToken)
        return history != null && history.status == InAppPurchaseHistoryStatus.CONSUMED.name
    }

    private suspend fun isPurchaseTokenAlreadyExists(purchaseToken: String): Boolean {
        return getInAppPurchaseHistoryFromDatabase(purchaseToken) != null
    }

    /**
     * Takes only the first emission of the token lookup flow. Null means either no row or a flow
     * that finished without emitting.
     */
    private suspend fun getInAppPurchaseHistoryFromDatabase(
        purchaseToken: String
    ): InAppPurchaseHistoryEntity? {
        return getInAppPurchaseHistoryByTokenUseCase(purchaseToken).firstOrNull()
    }

    /**
     * Fires the successful-purchase analytics event from the stored row and then marks the row
     * EVENT_SENT. The order id is passed in rather than read from the row.
     */
    private suspend fun trackEvent(purchaseToken: String, orderId: String?) {
        val history = getInAppPurchaseHistoryFromDatabase(purchaseToken)
        if (history != null) {
            // Both one-shot preference values are read and reset whenever a row exists, before the
            // amount check. A call that does not fire the event still uses them up.
            val isFirstPurchase = preferences.isFirstPurchase
            preferences.isFirstPurchase = false

            val promoCode = preferences.productPromoCode
            preferences.productPromoCode = null

            // Only rows holding both amount and currency fire the event and move to EVENT_SENT.
            // Rows inserted without them, such as by the productId overload, keep their current
            // status here.
            if (history.et_amount != null && history.et_currency != null) {
                val mPurchasePackModel = PurchasePackModel(
                    payLocation = PAY_LOCATION_TYPE_IN_APP,
                    amount = history.et_amount,
                    currencySymbol = history.et_currency,
                    reference = history.productId,
                    promoCode = promoCode
                )
                analyticsManager.trackSuccessfulInAppPurchase(
                    mPurchasePackModel,
                    isFirstPurchase,
                    orderId
                )

                preferences.username?.let { username ->
                    updateInAppPurchaseHistoryUseCase(
                        username = username,
                        purchaseToken = purchaseToken,
                        status = InAppPurchaseHistoryStatus.EVENT_SENT,
                        amount = history.et_amount,
                        currency = history.et_currency
                    )
                }
            }
        }
    }

    /**
     * Launches an IO coroutine on a fresh scope that is not tied to this view model and returns at
     * once, so callers cannot wait for the write. The insert-or-update choice is made inside that
     * coroutine, and with no username nothing is launched.
     */
    fun updateInAppPurchaseStateInDB(
        purchaseToken: String,
        status: InAppPurchaseHistoryStatus,
        purchasePack: ProductMultiLocationModel,
        promoCode: String?
    ) {
        preferences.username?.let { username ->
            CoroutineScope(Dispatchers.IO).launch {
                if (!isPurchaseTokenAlreadyExists(purchaseToken)) {
                    saveInAppPurchaseHistoryUseCase(
                        InAppPurchaseHistoryModel(
                            purchaseToken = purchaseToken,
                            productId = purchasePack.reference,
                            username = username,
                            status = status.name,
                            dateTime = Date(),
                            etAmount = purchasePack.realAmount,
                            etCurrency = purchasePack.currency,
                            etPromoCode = promoCode
                        )
                    )
                } else {
                    updateInAppPurchaseHistoryUseCase(
                        username = username,
                        purchaseToken = purchaseToken,
                        status = status,
                        amount = purchasePack.realAmount,
                        currency = purchasePack.currency
                    )
                }
            }
        }
    }

    /**
     * Works like the pack overload but without a pack. A new row stores no amount or currency, and
     * an update passes null for both.
     */
    fun updateInAppPurchaseStateInDB(
        status: InAppPurchaseHistoryStatus,
        productId: String,
        purchaseToken: String,
        promoCode: String?
    ) {
        preferences.username?.let { username ->
            CoroutineScope(Dispatchers.IO).launch {
                if (!isPurchaseTokenAlreadyExists(purchaseToken)) {
                    saveInAppPurchaseHistoryUseCase(
                        InAppPurchaseHistoryModel(
                            purchaseToken = purchaseToken,
                            productId = productId,
                            username = username,
                            status = status.name,
                            dateTime = Date(),
                            etAmount = null,
                            etCurrency = null,
                            etPromoCode = promoCode
                        )
                    )
                } else {
                    updateInAppPurchaseHistoryUseCase(
                        username = username,
                        purchaseToken = purchaseToken,
                        status = status,
                        amount = null,
                        currency = null
                    )
                }
            }
        }
    }

    /**
     * Walks every syncable row once and moves each forward by one or two steps according to its
     * stored status.
     */
    fun processInAppPurchaseHistoryFromDB() = loadData {
        val allPendingInAppPurchase = getAllSyncableInAppPurchaseHistoryUseCase().firstOrNull()

        // A flow that finishes without emitting still posts the completion signal, so observers
        // are not left waiting.
        if (allPendingInAppPurchase == null) {
            _updateInAppPurchaseHistory.postValue(Unit)
            return@loadData
        }

        // valueOf throws IllegalArgumentException for a stored status name that is not in the
        // enum, which ends the pass. Statuses other than the three checked here are skipped.
        allPendingInAppPurchase.forEach { history ->
            if (InAppPurchaseHistoryStatus.valueOf(history.status) == InAppPurchaseHistoryStatus.PURCHASED) {
                inAppPurchaseManager.consumePendingTransaction(
                    history.purchaseToken,
                    object :
                        OnConsumeCompletionListener {
                        // Nothing is written when consumption fails, so the row stays PURCHASED
                        // and is tried again on the next pass.
                        override suspend fun isConsumed(isSuccess: Boolean) {
                            if (isSuccess) {
                                analyticsManager.track(
                                    AnalyticsEvent.InAppPurchaseUpdate(
                                        reference = history.productId,
                                        status = InAppPurchaseHistoryStatus.CONSUMED.name
                                    )
                                )
                                // The CONSUMED write runs on its own IO coroutine. The receipt
                                // below is therefore sent directly rather than through
                                // updateInAppPurchaseReceipt, whose CONSUMED check could still see
                                // the old status.
                                updateInAppPurchaseStateInDB(
                                    InAppPurchaseHistoryStatus.CONSUMED,
                                    history.productId,
                                    history.purchaseToken,
                                    null
                                )
                                // Send Receipt
                                val request = UpdateInAppPurchaseReceiptRequest(
                                    purchaseToken = history.purchaseToken,
                                    purchaseId = history.productId,
                                )
                                sendInAppPurchaseReceiptTask(request)
                            }
                        }
                    }
                )
            } else if (InAppPurchaseHistoryStatus.valueOf(history.status) == InAppPurchaseHistoryStatus.CONSUMED) {
                // Send Receipt
                val request = UpdateInAppPurchaseReceiptRequest(
                    purchaseToken = history.purchaseToken,
                    purchaseId = history.productId,
                )
                // Sends the receipt again for rows that were consumed but never reached
                // RECEIPT_SENT, skipping the CONSUMED check made by the public entry point.
                sendInAppPurchaseReceiptTask(request)
            } else if (InAppPurchaseHistoryStatus.valueOf(history.status) == InAppPurchaseHistoryStatus.RECEIPT_SENT) {
                // Retries analytics for rows whose receipt succeeded earlier, using the shared
                // orderId field rather than an id stored with the row.
                trackEvent(history.purchaseToken, orderId)
            }
        }

        _updateInAppPurchaseHistory.postValue(Unit)
    }

    /**
     * Asks the server for each billing record it cannot treat as settled. A record with no local
     * row is always checked. A record with a local row is checked only while that row is PENDING
     * or PURCHASED, and any other state is left alone.
     */
    fun checkInAppPurchaseHistoryStatus(list: List<PurchaseHistoryRecord>) {
        loadData {

            list.forEach { historyRecord ->

                if (isPurchaseTokenAlreadyExists(historyRecord.purchaseToken)) {
                    // The same token is looked up twice, once for existence and once for the row
                    // itself.
                    getInAppPurchaseHistoryFromDatabase(historyRecord.purchaseToken)?.let { history ->
                        val historyState =
                            InAppPurchaseHistoryStatus.valueOf(history.status)

                        if (historyState == InAppPurchaseHistoryStatus.PENDING || historyState == InAppPurchaseHistoryStatus.PURCHASED) {
                            getPurchaseHistoryStatus(historyRecord)
                        }
                    }
                } else {
                    getPurchaseHistoryStatus(historyRecord)
                }
            }

            _statusInAppPurchaseHistoryUpdated.postValue(Unit)
        }
    }

    private suspend fun getPurchaseHistoryStatus(historyRecord: PurchaseHistoryRecord) {
        // Uses only the record's first product id; a record with an empty products list throws
        // here.
        val purchaseId = historyRecord.products[0]
        val purchaseToken = historyRecord.purchaseToken

        val request = GetInAppPurchaseStatusRequest(
            productId = purchaseId,
            purchaseToken = purchaseToken
        )

        when (val result = getInAppPurchaseStatusUseCase(request)) {
            is SourceResult.Success -> {
                Timber.d(">>>> History status from API success")
                // The server status is mapped to the local enum and written through the productId
                // overload, which returns before its write completes. A null body or an error
                // changes nothing locally.
                result.data?.let { getInAppPurchaseStatusModel ->
                    val statusFromAPI =
                        InAppPurchaseHistoryStatus.from(getInAppPurchaseStatusModel.status)

                    updateInAppPurchaseStateInDB(
                        statusFromAPI,
                        purchaseId,
                        purchaseToken,
                        null
                    )
                }
            }

            is SourceResult.Error -> {
                Timber.e(result.message, result.message?.localizedMessage)
            }
        }
    }

    companion object {
        /**
         * Pay location recorded in the purchase model that trackEvent builds for analytics.
         */
        private const val PAY_LOCATION_TYPE_IN_APP = "IAP"
    }
}
