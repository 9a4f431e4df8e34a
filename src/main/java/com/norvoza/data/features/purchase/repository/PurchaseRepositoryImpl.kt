/*
 * Implements the purchase repository by handing each call, unchanged, to one of two injected
 * sources. Account, pack, promo, payment-URL and receipt calls go to the remote data source.
 * In-app purchase history is read and written through the local data source. The class holds no
 * state and adds no caching, mapping or retries, so callers get exactly the SourceResult or Flow
 * the source produced.
 */
package com.norvoza.data.features.purchase.repository

import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.purchase.datasource.PurchaseLocalDataSource
import com.norvoza.data.features.purchase.datasource.PurchaseRemoteDataSource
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
import com.norvoza.domain.features.purchase.repository.PurchaseRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class PurchaseRepositoryImpl @Inject constructor(
    private val purchaseRemoteDataSource: PurchaseRemoteDataSource,
    private val purchaseLocalDataSource: PurchaseLocalDataSource
) : PurchaseRepository {

    override suspend fun getBalance(): SourceResult<BalanceModel> {
        return purchaseRemoteDataSource.getBalance()
    }

    override suspend fun getPurchasePacks(
        promoCode: String?,
        currency: String?
    ): SourceResult<List<PurchasePackMultiLocationModel>> {
        // Both filters are passed on as given, null included, so the remote source decides what a
        // missing promo code or currency means.
        return purchaseRemoteDataSource.getPurchasePacks(promoCode, currency)
    }

    override suspend fun getPromoCode(promoCode: String?): SourceResult<PromoCodeModel> {
        return purchaseRemoteDataSource.getPromoCode(promoCode)
    }

    override suspend fun fetchPurchasePackPaymentUrl(purchasePackUrlRequest: PurchasePackUrlRequest?): SourceResult<PaymentUrlModel> {
        // The interface allows a null request, but this call requires one: null throws
        // NullPointerException before the remote source is reached.
        return purchaseRemoteDataSource.fetchPurchasePackPaymentUrl(purchasePackUrlRequest!!)
    }

    override suspend fun updateInAppPurchaseReceipt(updateInAppPurchaseReceiptRequest: UpdateInAppPurchaseReceiptRequest?): SourceResult<ValidateReceiptModel> {
        // Same non-null precondition as the payment URL call; a null request throws
        // NullPointerException here.
        return purchaseRemoteDataSource.updateInAppPurchaseReceipt(updateInAppPurchaseReceiptRequest!!)
    }

    override suspend fun getInAppPurchaseStatus(getInAppPurchaseStatusRequest: GetInAppPurchaseStatusRequest?): SourceResult<InAppPurchaseStatusModel> {
        // Same non-null precondition: null throws NullPointerException instead of returning a
        // SourceResult.Error.
        return purchaseRemoteDataSource.getInAppPurchaseStatus(getInAppPurchaseStatusRequest!!)
    }

    // Local data usage
    override suspend fun clearAllInAppPurchaseHistory(): SourceResult<Unit> {
        return purchaseLocalDataSource.clearAllInAppPurchaseHistory()
    }

    /**
     * Returns the local source's Flow directly, so collectors see every list it emits with no
     * filtering or mapping in between.
     */
    override fun getAllSyncableInAppPurchaseHistory(): Flow<List<InAppPurchaseHistoryEntity>> {
        return purchaseLocalDataSource.getAllSyncableInAppPurchaseHistory()
    }

    override fun getInAppPurchaseHistoryByToken(purchaseToken: String): Flow<InAppPurchaseHistoryEntity?> {
        // The emitted entity is nullable, so collectors must handle the case where the local
        // source has no entry for this token.
        return purchaseLocalDataSource.getInAppPurchaseHistoryByToken(purchaseToken)
    }

    override suspend fun addInAppPurchaseHistory(history: InAppPurchaseHistoryModel?): SourceResult<Unit> {
        // Unlike the remote request methods, a null history is forwarded without the !! check,
        // leaving null handling to the local source.
        return purchaseLocalDataSource.addInAppPurchaseHistory(history)
    }

    override suspend fun updateInAppPurchaseHistoryStatus(
        username: String?,
        purchaseToken: String?,
        status: InAppPurchaseHistoryStatus?,
        amount: Double?,
        currency: String?
    ): SourceResult<Unit> {
        // All five arguments may be null and are forwarded by name unchanged; nothing here checks
        // that a username or token is present.
        return purchaseLocalDataSource.updateInAppPurchaseHistoryStatus(
            username = username,
            purchaseToken = purchaseToken,
            status = status,
            amount = amount,
            currency = currency
        )
    }
}
