/*
 * Declares the Retrofit endpoints that read and change the account's smart top-up setting,
 * returning raw Responses.
 */
package com.norvoza.data.features.callsettings

import com.norvoza.data.features.callsettings.model.SmartTopUpDto
import com.norvoza.data.features.callsettings.model.SmartTopUpStatusDto

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CallSettingsApi {

    @GET("account/autopay_settings")
    suspend fun getSmartTopUpSetting(): Response<SmartTopUpStatusDto>

    /**
     * The new value is sent as a query parameter, not in a request body.
     */
    @POST("account/autopay_settings")
    suspend fun setSmartTopUpSetting(@Query("autopay_enabled") enableSmartTopUp: Boolean): Response<SmartTopUpDto>
}
