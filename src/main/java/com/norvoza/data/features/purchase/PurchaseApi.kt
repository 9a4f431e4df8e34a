/*
 * Declares the Retrofit endpoints for the purchase flow: available packs, promo code checks,
 * payment URL requests, sending and polling Android in-app purchase receipts, and the account
 * balance. Each is a suspend call that returns a raw Response, so an HTTP error status does not
 * throw and callers must check the status code and body themselves, while network failures still
 * surface as exceptions.
 */
package com.norvoza.data.features.purchase

import com.norvoza.data.features.purchase.model.BalanceDto
import com.norvoza.data.features.purchase.model.InAppPurchaseStatusDto
import com.norvoza.data.features.purchase.model.PaymentUrlDto
import com.norvoza.data.features.purchase.model.PromoCodeDto
import com.norvoza.data.features.purchase.model.PurchasePackMultiLocationDto
import com.norvoza.data.features.purchase.model.PurchasePackUrlRequestDto
import com.norvoza.data.features.purchase.model.UpdateInAppPurchaseReceiptRequestDto
import com.norvoza.data.features.purchase.model.ValidateReceiptDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PurchaseApi {
    /**
     * Retrofit leaves out a query parameter whose value is null, so a pack request without a promo
     * code or currency sends neither parameter.
     */
    @GET("account/purchase/available_multiloc2")
    suspend fun getAvailableMultiLocPurchasePack(
        @Query("promocode") promoCode: String?,
        @Query("currency") currency: String?
    ): Response<List<PurchasePackMultiLocationDto>>

    @GET("account/purchase/promocodes")
    suspend fun getPromoCode(
        @Query("code") promoCode: String?
    ): Response<PromoCodeDto>

    @POST("account/purchase/payment_requests2")
    suspend fun fetchPurchasePackPaymentUrl(
        @Body purchasePackUrlRequestDto: PurchasePackUrlRequestDto
    ): Response<PaymentUrlDto>

    @POST("account/purchase/android")
    suspend fun updateInAppPurchase(
        @Body updateInAppPurchaseReceiptRequestDto: UpdateInAppPurchaseReceiptRequestDto
    ): Response<ValidateReceiptDto>

    /**
     * Both parameters are non-null, so a status poll always sends the product id and the purchase
     * token.
     */
    @GET("account/purchase/android/status")
    suspend fun getInAppPurchaseStatus(
        @Query("product_id") productId: String,
        @Query("purchase_token") purchaseToken: String
    ): Response<InAppPurchaseStatusDto>

    @GET("account/balance")
    suspend fun getBalance(): Response<BalanceDto>
}
