/*
 * Declares the purchase flow contract: a caller attaches an Activity and an
 * OnBillingUpdateListener, then starts or stops a purchase for a ProductMultiLocationModel.
 * Pending billing state is exposed as a Flow, and past purchases are reported through
 * ConsumableListListener.
 */
package com.norvoza.manager.billing

import android.app.Activity

import com.norvoza.domain.features.purchase.model.InAppPurchasePendingBillingState
import com.norvoza.domain.features.purchase.model.ProductMultiLocationModel
import com.norvoza.interfaces.ConsumableListListener
import com.norvoza.interfaces.OnConsumeCompletionListener

import kotlinx.coroutines.flow.Flow

interface InAppPurchaseManager {
    fun observePendingBillingStateUpdates(): Flow<InAppPurchasePendingBillingState>

    suspend fun fetchPurchaseHistoryFrom(listListener: ConsumableListListener)

    fun consumePendingTransaction(purchaseToken: String, callback: OnConsumeCompletionListener)

    fun attachListener(listener: OnBillingUpdateListener?)

    fun getCurrencyFromInAppPurchase(productId: String, callback: OnCurrencyResponseListener)

    fun startInAppPurchase(purchasePack: ProductMultiLocationModel)

    fun stopInAppPurchase()

    fun attachActivity(activity: Activity?)

    /**
     * Takes a nullable code, matching the nullable promoCode handed back through
     * OnBillingUpdateListener.onStatusUpdate.
     */
    fun setPromoCode(promoCode: String?)
}
