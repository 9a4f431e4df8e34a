/*
 * Builds the Hilt singleton-component graph for HTTP access: an auth interceptor made from
 * Preferences, an OkHttpClient built around an AuthInterceptor, and a Moshi instance with
 * reflective Kotlin support. Each of the seven API providers combines that client and Moshi into
 * its own Retrofit instance against the same base URL and returns a generated implementation of
 * one API interface. Only the interceptor provider is scoped; the client, Moshi and every API
 * provider are unscoped, so Dagger runs them again for each place that injects them.
 */
package com.norvoza.di

import com.norvoza.data.features.call.CallApi
import com.norvoza.data.features.callrates.CallRatesApi
import com.norvoza.data.features.callrating.CallRatingApi
import com.norvoza.data.features.callsettings.AccountSettingsApi
import com.norvoza.data.features.dailynews.DailyNewsApi
import com.norvoza.data.features.purchase.PurchaseApi
import com.norvoza.data.features.user.UserApi
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.data.network.interceptor.AuthInterceptor
import com.norvoza.shared.config.BackendUrl
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Scoped to the singleton component, so one AuthInterceptor instance is shared by everything
     * that injects Interceptor.
     */
    @Singleton
    @Provides
    fun providesAuthorizationInterceptor(preferences: Preferences): Interceptor {
        return AuthInterceptor(preferences)
    }

    /**
     * Unscoped, so every dependent gets a freshly built client with 30-second read and write
     * timeouts; the connect timeout keeps OkHttp's default.
     */
    @Provides
    fun providesHttpClient(authInterceptor: AuthInterceptor): OkHttpClient {
        val logger = HttpLoggingInterceptor()
        // At Level.NONE the logger passes each call through unchanged and writes nothing.
        logger.level = HttpLoggingInterceptor.Level.NONE
        // Application interceptors run in the order they are added, so the logger sees each
        // request after the auth interceptor has handled it.
        return OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(authInterceptor)
            .addInterceptor(logger)
            .build()
    }

    /**
     * KotlinJsonAdapterFactory lets Moshi map Kotlin classes by reflection, honouring constructor
     * defaults and nullability, so a missing non-null field without a default fails parsing
     * instead of becoming null.
     */
    @Provides
    fun providesMoshi(): Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * Like every provider below, builds a separate Retrofit from the injected client and Moshi;
     * Retrofit rejects a base URL whose path does not end in a slash, and resolves each endpoint
     * path relative to it.
     */
    @Provides
    fun providesPurchaseApiRetrofit(
        interceptorClient: OkHttpClient,
        moshi: Moshi
    ): PurchaseApi =
        Retrofit.Builder()
            .baseUrl(BackendUrl.of("https://platform.voiceapp.example/v1/"))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(interceptorClient)
            .build()
            .create(PurchaseApi::class.java)

    /**
     * Only the interface class passed to create differs between these providers; it decides which
     * endpoints this Retrofit instance serves.
     */
    @Provides
    fun providesCallRatesApiRetrofit(
        interceptorClient: OkHttpClient,
        moshi: Moshi
    ): CallRatesApi =
        Retrofit.Builder()
            .baseUrl(BackendUrl.of("https://platform.voiceapp.example/v1/"))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(interceptorClient)
            .build()
            .create(CallRatesApi::class.java)

    @Provides
    fun providesRatingApiRetrofit(
        interceptorClient: OkHttpClient,
        moshi: Moshi
    ): CallRatingApi =
        Retrofit.Builder()
            .baseUrl(BackendUrl.of("https://platform.voiceapp.example/v1/"))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(interceptorClient)
            .build()
            .create(CallRatingApi::class.java)

    @Provides
    fun providesUserApiRetrofit(
        interceptorClient: OkHttpClient,
        moshi: Moshi
    ): UserApi =
        Retrofit.Builder()
            .baseUrl(BackendUrl.of("https://platform.voiceapp.example/v1/"))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(interceptorClient)
            .build()
            .create(UserApi::class.java)

    @Provides
    fun providesCallApiRetrofit(
        interceptorClient: OkHttpClient,
        moshi: Moshi
    ): CallApi =
        Retrofit.Builder()
            .baseUrl(BackendUrl.of("https://platform.voiceapp.example/v1/"))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(interceptorClient)
            .build()
            .create(CallApi::class.java)

    @Provides
    fun providesSettingsApiRetrofit(
        interceptorClient: OkHttpClient,
        moshi: Moshi
    ): AccountSettingsApi =
        Retrofit.Builder()
            .baseUrl(BackendUrl.of("https://platform.voiceapp.example/v1/"))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(interceptorClient)
            .build()
            .create(AccountSettingsApi::class.java)

    /**
     * Each provider passes its own copy of the URL string, so changing the host means editing all
     * seven.
     */
    @Provides
    fun providesDailyNewsApiRetrofit(
        interceptorClient: OkHttpClient,
        moshi: Moshi
    ): DailyNewsApi =
        Retrofit.Builder()
            .baseUrl(BackendUrl.of("https://platform.voiceapp.example/v1/"))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(interceptorClient)
            .build()
            .create(DailyNewsApi::class.java)
}
