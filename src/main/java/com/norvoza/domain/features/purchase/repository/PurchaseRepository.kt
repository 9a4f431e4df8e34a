/*
 * Declares the purchase operations that the use cases in this package call: promo code lookup,
 * pack listing, payment URL fetching, receipt update, balance, purchase status, and a local record
 * of in-app purchase history. Each one-shot operation is a suspend function that wraps its outcome
 * in SourceResult, so callers branch on that wrapper rather than on a bare model. The two history
 * queries are plain functions returning Flow, so values arrive as they are collected. Every
 * parameter is nullable except the token for the single-record lookup, which leaves null handling
 * to the implementation.
 */
package com.norvoza.domain.features.purchase.repository

import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.db.model.InAppPurchaseHistoryEntity
import com.norvoza.domain.features.purchase.model.BalanceModel
import com.norvoza.domain.features.purchase.model.GetInAppPurchaseStatusRequest
import com.norvoza.domain.features.purchase.model.InAppPurchaseHistoryModel
import com.norvoza.domain.features.purchase.model.InAppPurchaseHistoryStatus
import com.norvoza.domain.features.purchase.model.InAppPurchaseStatusModel
import com.norvoza.domain.features.purchase.model.PaymentUrlModel
import com.norvoza.domain.features.purchase.model.PromoCodeModel
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel
import com.norvoza.domain.features.purchase.model.PurchasePackUrlRequest
import com.norvoza.domain.features.purchase.model.UpdateInAppPurchaseReceiptRequest
import com.norvoza.domain.features.purchase.model.ValidateReceiptModel
import kotlinx.coroutines.flow.Flow

interface PurchaseRepository {
    suspend fun getPromoCode(promoCode: String?): SourceResult<PromoCodeModel>

    suspend fun getPurchasePacks(
        promoCode: String?,
        currency: String?,
    ): SourceResult<List<PurchasePackMultiLocationModel>>

    suspend fun fetchPurchasePackPaymentUrl(purchasePackUrlRequest: PurchasePackUrlRequest?): SourceResult<PaymentUrlModel>

    suspend fun updateInAppPurchaseReceipt(updateInAppPurchaseReceiptRequest: UpdateInAppPurchaseReceiptRequest?): SourceResult<ValidateReceiptModel>

    /**
     * All five values are nullable and reach this method unchanged from
     * UpdateInAppPurchaseHistoryUseCase, so a partial update must be tolerated here.
     */
    suspend fun updateInAppPurchaseHistoryStatus(
        username: String?,
        purchaseToken: String?,
        status: InAppPurchaseHistoryStatus?,
        amount: Double?,
        currency: String?,
    ): SourceResult<Unit>

    suspend fun getBalance(): SourceResult<BalanceModel>

    suspend fun addInAppPurchaseHistory(history: InAppPurchaseHistoryModel?): SourceResult<Unit>

    /**
     * Unlike the other reads, this one exposes the data-layer entity type
     * InAppPurchaseHistoryEntity rather than a domain model.
     */
    fun getAllSyncableInAppPurchaseHistory(): Flow<List<InAppPurchaseHistoryEntity>>
    /**
     * The element type is nullable, so the Flow can emit null when no stored row matches the
     * token.
     */
    fun getInAppPurchaseHistoryByToken(purchaseToken: String): Flow<InAppPurchaseHistoryEntity?>

    suspend fun clearAllInAppPurchaseHistory(): SourceResult<Unit>

    suspend fun getInAppPurchaseStatus(getInAppPurchaseStatusRequest: GetInAppPurchaseStatusRequest?): SourceResult<InAppPurchaseStatusModel>
}
