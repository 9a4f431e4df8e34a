/*
 * Fetches fee details for a number from FeeAPI and returns them as a JSONObject, which it builds
 * by re-serializing the parsed body with Gson.
 */
package com.norvoza.data.network.phonefee

import com.google.gson.Gson
import com.norvoza.data.network.api.fee.FeeAPI
import com.norvoza.data.network.response.SourceResult
import com.norvoza.extensions.utils.getException
import javax.inject.Inject
import org.json.JSONObject

class PhoneFeeService @Inject constructor(
    private val phoneFeeAPI: FeeAPI,
) {

    suspend fun phoneFee(number: String): SourceResult<JSONObject> {
        val response = phoneFeeAPI.getPhoneFee(number = number)
        // A non-2xx response throws instead of returning Error, so callers must catch it. Only a
        // missing body becomes an Error.
        if (!response.isSuccessful) throw (response.getException())
        return response.body()?.let { feesDetails ->
            val jsonObject = Gson().toJson(feesDetails)
            SourceResult.Success(JSONObject(jsonObject))
        } ?: let {
            SourceResult.Error(Exception("Empty body"))
        }
    }
}
