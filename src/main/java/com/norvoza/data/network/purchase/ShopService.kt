/*
 * Wraps PurchasesAPI calls for packs, promo codes, payment URLs, balance and receipt updates. Each
 * call checks the response status, maps a null body to Error("Empty body") and wraps a present
 * body as Success. That body is either kept typed or round-tripped through Gson into a JSONObject,
 * so callers can read its fields without a model. Exceptions reach the caller, except for two
 * handled cases: an array-shaped pack response and a 409 on receipt update.
 */
package com.norvoza.data.network.purchase

import com.google.gson.Gson
import com.norvoza.data.network.api.purchase.PurchasesAPI
import com.norvoza.data.network.model.BalanceData
import com.norvoza.data.network.model.PurchasePackMultiLocation
import com.norvoza.data.network.model.PurchasePackUrlParams
import com.norvoza.data.network.model.UpdateInAppPurchaseReceiptParams
import com.norvoza.data.network.response.SourceResult
import com.norvoza.extensions.utils.getException
import javax.inject.Inject
import org.json.JSONObject

class ShopService @Inject constructor(
    private val purchasesAPI: PurchasesAPI
) {
    suspend fun getPurchasePacks(promoCode: String): SourceResult<List<PurchasePackMultiLocation>> {
        try {
            val response = purchasesAPI.getAvailableMultiLocPurchasePack(promoCode)
            // This throw sits inside the try, so an HTTP failure also goes through the catch below
            // and is rethrown unless its message matches there.
            if (!response.isSuccessful) throw response.getException()
            return response.body()?.let { packs ->
                SourceResult.Success(packs)
            } ?: let {
                SourceResult.Error(Exception("Empty body"))
            }
        } catch (e: Exception) {
            // An array where an object was expected means there are no packs to offer
            if (e.localizedMessage?.contains("but was BEGIN_ARRAY") == true) {
                return SourceResult.Success(emptyList())
            } else {
                throw e
            }
        }
    }
    suspend fun getPromoCode(promoCode: String): SourceResult<JSONObject> {
        val response = purchasesAPI.getPromoCode(promoCode)
        if (!response.isSuccessful) throw response.getException()
        return response.body()?.let { packs ->
            val jsonObject = Gson().toJson(packs)
            SourceResult.Success(JSONObject(jsonObject))
        } ?: let {
            SourceResult.Error(Exception("Empty body"))
        }
    }

    suspend fun fetchPurchasePackPaymentURL(purchasePackUrlParams: PurchasePackUrlParams): SourceResult<JSONObject> {
        val response = purchasesAPI.fetchPurchasePackPaymentUrl(purchasePackUrlParams)
        if (!response.isSuccessful) throw response.getException()
        return response.body()?.let {
            val jsonObject = Gson().toJson(it)
            SourceResult.Success(JSONObject(jsonObject))
        } ?: let {
            SourceResult.Error(Exception("Empty body"))
        }
    }

    suspend fun getBalance(): SourceResult<BalanceData> {
        val response = purchasesAPI.getBalance()
        if(!response.isSuccessful) throw response.getException()

        return response.body()?.let {
            SourceResult.Success(it)
        } ?: let {
            SourceResult.Error(Exception("Empty body"))
        }
    }

    suspend fun updateInAppPurchaseReceipt(updateInAppPurchaseReceiptParams: UpdateInAppPurchaseReceiptParams): SourceResult<JSONObject> {
        val response = purchasesAPI.updateInAppPurchase(updateInAppPurchaseReceiptParams)
        return if (!response.isSuccessful) {
            // 409 is the only unsuccessful status that becomes an Error instead of an exception.
            // Its message is "409 - " followed by the parsed error field.
            if (response.code() == 409) {
                val errorBody = response.errorBody()?.string()
                // Reads the raw error body text and parses it with Gson into the Error type to get
                // the server's error field.
                val error = Gson().fromJson(errorBody, Error::class.java)
                SourceResult.Error(Exception("409 - ${error.error}"))
            } else throw response.getException()
        } else {
            response.body()?.let {
                val jsonObject = Gson().toJson(it)
                SourceResult.Success(JSONObject(jsonObject))
            } ?: let {
                SourceResult.Error(Exception("Empty body"))
            }
        }

    }
}
