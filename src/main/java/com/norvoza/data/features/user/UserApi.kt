/*
 * Declares Retrofit account endpoints; each suspend method makes one HTTP call and returns the raw
 * Response, so callers check status and body themselves.
 */
package com.norvoza.data.features.user

import com.norvoza.data.features.user.model.IntercomHashDto
import com.norvoza.data.features.user.model.PasswordDto
import com.norvoza.data.features.user.model.PromotionResponseDTO
import com.norvoza.data.features.user.model.SmartTopUpDto
import com.norvoza.data.features.user.model.UserDto
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Data source for account api
 */
interface UserApi {

    @GET("account/information")
    suspend fun getAccountInfo(): Response<UserDto>

    @GET("account/smart_top_up_by_currency")
    suspend fun getSmartTopUp(): Response<SmartTopUpDto>

    /**
     * PUT with no body; the language travels only as the device_language query parameter, and the
     * reply stays an untyped ResponseBody.
     */
    @PUT("account/preferred_language")
    suspend fun setPreferredLanguage(
        @Query("device_language") language: String
    ): Response<ResponseBody>

    @GET("account/promotions")
    suspend fun getPromotions(): Response<List<PromotionResponseDTO>>

    @GET("account/intercom_hash")
    suspend fun fetchIntercomHash(
        @Header("X-Os") xos: String = "android",
    ): Response<IntercomHashDto>

    @GET("account/upgraded_token")
    suspend fun legacyUpdateToken(): Response<PasswordDto>
}
