/*
 * Fetches purchase data from the backend and turns each response into a SourceResult of a domain
 * model. Every method calls one PurchaseApi endpoint, then passes the response to
 * ApiResponseHandler.handleResponseMapping along with the matching PurchaseDataMapper function.
 * Two methods first convert a domain request into a DTO, and one also passes an error value from
 * ResourcesProvider. The class holds no state beyond its injected collaborators, so its methods
 * can be called in any order.
 */
package com.norvoza.data.features.purchase.datasource

import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.purchase.PurchaseApi
import com.norvoza.data.features.purchase.mapper.PurchaseDataMapper
import com.norvoza.data.network.ApiResponseHandler
import com.norvoza.domain.features.purchase.model.BalanceModel
import com.norvoza.domain.features.purchase.model.GetInAppPurchaseStatusRequest
import com.norvoza.domain.features.purchase.model.InAppPurchaseStatusModel
import com.norvoza.domain.features.purchase.model.PaymentUrlModel
import com.norvoza.domain.features.purchase.model.PromoCodeModel
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel
import com.norvoza.domain.features.purchase.model.PurchasePackUrlRequest
import com.norvoza.domain.features.purchase.model.UpdateInAppPurchaseReceiptRequest
import com.norvoza.domain.features.purchase.model.ValidateReceiptModel

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PurchaseRemoteDataSource @Inject constructor(
    private val purchaseApi: PurchaseApi,
    private val apiResponseHandler: ApiResponseHandler,
    private val resourcesProvider: ResourcesProvider
) {

    suspend fun getBalance(): SourceResult<BalanceModel> {
        val response = purchaseApi.getBalance()

        return apiResponseHandler.handleResponseMapping(
            response,
            mapper = PurchaseDataMapper.balanceDtoToDomainModel
        )
    }

    /**
     * Both arguments are nullable and are passed to the endpoint unchanged.
     */
    suspend fun getPurchasePacks(
        promoCode: String?,
        currency: String?
    ): SourceResult<List<PurchasePackMultiLocationModel>> {
        val response = purchaseApi.getAvailableMultiLocPurchasePack(promoCode, currency)

        return apiResponseHandler.handleResponseMapping(
            response,
            mapper = PurchaseDataMapper.purchasePackListToDomainModelList
        )
    }

    /**
     * promoCode is forwarded even when null.
     */
    suspend fun getPromoCode(promoCode: String?): SourceResult<PromoCodeModel> {
        val response = purchaseApi.getPromoCode(promoCode)

        return apiResponseHandler.handleResponseMapping(
            response,
            mapper = PurchaseDataMapper.promoCodeDtoToDomainModel
        )
    }

    suspend fun fetchPurchasePackPaymentUrl(
        purchasePackUrlRequest: PurchasePackUrlRequest
    ): SourceResult<PaymentUrlModel> {
        // The domain request is converted to its DTO before the call, because the endpoint takes
        // the DTO type rather than the domain model.
        val purchasePackUrlRequestDto = PurchaseDataMapper
            .purchasePackUrlRequestToDto
            .invoke(purchasePackUrlRequest)

        val response = purchaseApi.fetchPurchasePackPaymentUrl(purchasePackUrlRequestDto)

        return apiResponseHandler.handleResponseMapping(
            response,
            mapper = PurchaseDataMapper.paymentUrlDtoToDomainModel
        )
    }

    suspend fun updateInAppPurchaseReceipt(
        updateInAppPurchaseReceiptRequest: UpdateInAppPurchaseReceiptRequest
    ): SourceResult<ValidateReceiptModel> {
        val updateInAppPurchaseReceiptDto =
            PurchaseDataMapper.updateInAppPurchaseReceiptRequestToDto
                .invoke(updateInAppPurchaseReceiptRequest)

        val response = purchaseApi.updateInAppPurchase(updateInAppPurchaseReceiptDto)

        // Unlike the other methods, this call passes a third argument to handleResponseMapping:
        // the already-exists error from ResourcesProvider.
        return apiResponseHandler.handleResponseMapping(
            response,
            mapper = PurchaseDataMapper.validateReceiptDtoToDomainModel,
            resourcesProvider.provideAlreadyExistsError()
        )
    }

    suspend fun getInAppPurchaseStatus(
        getInAppPurchaseStatusRequest: GetInAppPurchaseStatusRequest
    ): SourceResult<InAppPurchaseStatusModel> {
        // This request is not mapped to a DTO. Its productId and purchaseToken are passed to the
        // endpoint as separate named arguments.
        val response = purchaseApi.getInAppPurchaseStatus(
            productId = getInAppPurchaseStatusRequest.productId,
            purchaseToken = getInAppPurchaseStatusRequest.purchaseToken,
        )

        return apiResponseHandler.handleResponseMapping(
            response,
            mapper = PurchaseDataMapper.inAppPurchaseStatusDtoToDomainModel
        )
    }
}
