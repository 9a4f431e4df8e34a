/*
 * Adds the stored credentials and a fixed set of device and app headers to every outgoing request
 * before passing it down the OkHttp chain. The credentials and Utils.getInstanceId are read again
 * for each request, while the locale, country, language and app version are fixed when the
 * interceptor is created.
 */
package com.norvoza.data.network.interceptor

import android.os.Build
import com.norvoza.core.utils.Utils
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.data.network.ApiConstants
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor @Inject constructor(
    val preferences: Preferences,
) : Interceptor {

    /**
     * Read once here, so a locale change while the app runs does not reach the country and
     * language headers until a new interceptor is built.
     */
    private val locale = Utils.getLocale()
    private val appVersion = "8.28.0"
    private val country = locale.country
    private val language = locale.language

    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces, so a header already set on the request is sent
        // twice instead of being overwritten.
        return chain.proceed(
            chain.request()
                .newBuilder()
                .addHeader(ApiConstants.AUTHORIZATION, preferences.credentials)
                .addHeader(ApiConstants.CONTENT_TYPE, "application/json")
                .addHeader(ApiConstants.TALK_360, "true")
                .addHeader(ApiConstants.OS, "android")
                .addHeader(ApiConstants.MANUFACTURER, Build.MANUFACTURER)
                .addHeader(ApiConstants.MODEL, Build.MODEL)
                .addHeader(ApiConstants.OS_VERSION, Build.VERSION.RELEASE)
                .addHeader(ApiConstants.APP_VERSION, appVersion)
                .addHeader(ApiConstants.COUNTRY, country)
                .addHeader(ApiConstants.DEVICE_LANGUAGE, language)
                .addHeader(ApiConstants.DEVICE_SIGNATURE, Utils.getInstanceId())
                .build()
        )
    }
}
