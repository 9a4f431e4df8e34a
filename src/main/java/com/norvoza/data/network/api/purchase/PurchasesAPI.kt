/*
 * Declares purchase, promo code and balance endpoints. Each method returns a Retrofit Response, so
 * an HTTP error status comes back as a value for the caller to check rather than as an exception.
 * Replies with no fixed model are returned as a Gson JsonObject.
 */
package com.norvoza.data.network.api.purchase

import com.google.gson.JsonObject
import com.norvoza.data.network.model.BalanceData
import com.norvoza.data.network.model.PurchasePack
import com.norvoza.data.network.model.PurchasePackMultiLocation
import com.norvoza.data.network.model.PurchasePackUrlParams
import com.norvoza.data.network.model.UpdateInAppPurchaseReceiptParams
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PurchasesAPI {
    /**
     * Returns a single pack; the multi-location endpoint below returns a list of
     * PurchasePackMultiLocation. A null promoCode makes Retrofit leave the query parameter out.
     */
    @GET("account/purchase/available/android2")
    @Deprecated("API moved to /account/purchase/available_multiloc2")
    suspend fun getAvailablePurchasePack(
        @Query(value = "promocode") promoCode: String?
    ): Response<PurchasePack>

    @GET("account/purchase/available_multiloc2")
    suspend fun getAvailableMultiLocPurchasePack(
        @Query(value = "promocode") promoCode: String?
    ): Response<List<PurchasePackMultiLocation>>

    /**
     * The payment URL reply is kept as a raw JsonObject, and callers read its fields themselves.
     */
    @POST("account/purchase/payment_requests2")
    suspend fun fetchPurchasePackPaymentUrl(
        @Body purchasePackUrlParams: PurchasePackUrlParams
    ): Response<JsonObject>

    @GET("account/balance")
    suspend fun getBalance(): Response<BalanceData>

    @GET("account/purchase/promocodes")
    suspend fun getPromoCode(@Query(value = "code") code: String?): Response<JsonObject>

    /**
     * Posts an in-app purchase receipt for the account.
     */
    @POST("account/purchase/android")
    suspend fun updateInAppPurchase(
        @Body updateInAppPurchaseReceiptParams: UpdateInAppPurchaseReceiptParams
    ): Response<JsonObject>
}
