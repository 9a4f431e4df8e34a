/*
 * Adds Basic credentials and a fixed set of device and app headers to every outgoing OkHttp
 * request. Username, password, locale and app version are read once, when the interceptor is
 * constructed, so later changes to them reach requests only through a new instance. Each call to
 * intercept copies the request with newBuilder, appends the headers and passes the copy down the
 * chain.
 */
package com.norvoza.data.network.api

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.os.Build
import androidx.preference.PreferenceManager
import com.norvoza.util.Utils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor @Inject constructor(@ApplicationContext context: Context) :
    Interceptor {
    private val preferences: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * A missing username or password becomes an empty string, so Credentials.basic still builds an
     * Authorization value for an unsigned-in user.
     */
    private val username = preferences?.getString("username", null) ?: ""
    private val password = preferences?.getString("password", null) ?: ""
    private val credentials = Credentials.basic(username, password)
    private val locale: Locale = Utils.getLocale()
    private val pm: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    private val appVersion = pm.versionName
    private val country = locale.country
    private val language = locale.language

    /**
     * addHeader appends rather than replaces, so a request that already carries one of these names
     * sends both values. Only device_signature is looked up again on each request; the other
     * values are fixed at construction or come from Build.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request()
            .newBuilder()
            .addHeader("Authorization", credentials)
            .addHeader("Content-type", "application/json")
            .addHeader("talk360", "true")
            .addHeader("os", "android")
            .addHeader("manufacturer", Build.MANUFACTURER)
            .addHeader("model", Build.MODEL)
            .addHeader("os_version", Build.VERSION.RELEASE)
            .addHeader("app_version", appVersion)
            .addHeader("country", country)
            .addHeader("device_language", language)
            .addHeader("device_signature", Utils.getInstanceId())
            .build()
    )
}
