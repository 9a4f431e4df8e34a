/*
 * Retrofit interface for reading and changing account settings and the smart top-up flag stored
 * under autopay_settings. Every call suspends and returns the raw Response, so callers can check
 * the status and body before mapping.
 */
package com.norvoza.data.features.callsettings

import com.norvoza.data.features.callsettings.model.AccountSettingsDto
import com.norvoza.data.features.callsettings.model.SmartTopUpDto
import com.norvoza.data.features.callsettings.model.SmartTopUpStatusDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query

interface AccountSettingsApi {

    @GET("account/settings")
    suspend fun getAccountSettings(): Response<AccountSettingsDto>

    /**
     * Sends a whole AccountSettingsDto as the body and gets the updated settings back.
     */
    @PATCH("account/settings")
    suspend fun setAccountSettings(
        @Body anonymousCallingDto: AccountSettingsDto
    ): Response<AccountSettingsDto>

    @GET("account/autopay_settings")
    suspend fun getSmartTopUpSetting(): Response<SmartTopUpStatusDto>

    /**
     * The flag goes in the autopay_enabled query parameter rather than a body, and the reply uses
     * a different DTO from the GET above.
     */
    @POST("account/autopay_settings")
    suspend fun setSmartTopUpSetting(
        @Query("autopay_enabled") enableSmartTopUp: Boolean
    ): Response<SmartTopUpDto>
}
