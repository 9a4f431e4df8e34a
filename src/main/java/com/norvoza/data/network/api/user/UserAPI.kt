/*
 * Declares account endpoints for profile information, tokens, language and sign-in flags.
 */
package com.norvoza.data.network.api.user

import com.norvoza.data.network.model.user.IntercomHash
import com.norvoza.data.network.model.user.PasswordModel
import com.norvoza.data.network.model.user.UserModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface UserAPI {
    @GET("account/information")
    suspend fun getAccountInfo(): Response<UserModel>

    /**
     * Callers that omit xos send the X-Os header as android.
     */
    @GET("account/intercom_hash")
    suspend fun fetchIntercomHash(@Header("X-Os") xos: String = "android"): Response<IntercomHash>

    @GET("account/upgraded_token")
    suspend fun legacyUpdateToken(): Response<PasswordModel>

    /**
     * A null language makes Retrofit leave device_language out of the query.
     */
    @PUT("account/preferred_language")
    suspend fun setPreferredLanguage(@Query(value = "device_language") language: String?): Response<Any>

    /**
     * The body is parsed only loosely as Any, so callers can rely on the status alone.
     */
    @POST("account/carnival/signedin")
    suspend fun setCarnivalSignedIn(): Response<Any>
}
