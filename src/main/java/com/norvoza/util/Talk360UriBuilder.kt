/*
 * Builds the platform web URLs the app opens. createUriBuilder lays down the https base, a
 * language prefix from string resources, the caller's path segments and parameters, and then fixed
 * device and app fields. It returns the builder unbuilt so callers can keep appending. The
 * onboarding URL is built on top of it, while the playground URL uses a separate staging host with
 * a shorter parameter set.
 */
package com.norvoza.util

import com.norvoza.core.utils.Utils
import android.net.Uri
import android.os.Build

import com.norvoza.App
import com.norvoza.R

import java.util.Locale

object Talk360UriBuilder {

    private const val nativeRecaptchaParam = "native_recaptcha"
    private const val verificationFlashCallParam = "verification_flash_call"
    private val featuresParams = arrayOf("msisdn_signup") // add new features keys here

    /**
     * Null lists or maps are skipped. Parameters are appended rather than replaced, so a caller
     * key such as os appears twice. Uri.Builder percent-encodes keys and values, so features[] is
     * sent as features%5B%5D.
     */
    fun createUriBuilder(
        pathSegments: List<String>?,
        params: Map<String, String>?
    ): Uri.Builder {
        val versionName = Utils.getVersionName()
        val uriBuilder: Uri.Builder = Uri.Builder()
            .scheme("https")
            .encodedAuthority("platform.norvoza.com:443")
            .appendPath(App.instance()!!.getString(R.string.url_language_prefix))
            .appendPath("ringcredible")
        if (pathSegments != null) {
            for (s in pathSegments) uriBuilder.appendPath(s)
        }
        if (params != null) {
            for ((key, value) in params) uriBuilder.appendQueryParameter(key, value)
        }
        uriBuilder
            .appendQueryParameter("os", "android")
            .appendQueryParameter("manufacturer", Build.MANUFACTURER)
            .appendQueryParameter("model", Build.MODEL)
            .appendQueryParameter("os_version", Build.VERSION.RELEASE)
            .appendQueryParameter("app_version", versionName)
            .appendQueryParameter("country", Utils.getCountry())
            .appendQueryParameter("talk360", "true")
            .appendQueryParameter("features[]", featuresParams.joinToString(","))
        return uriBuilder
    }

    /**
     * appendPath still works after query parameters have been added, because Uri.Builder keeps
     * path and query apart; the result reads .../ringcredible/signup?....
     */
    fun getDefaultOnboardingUrl(hasSimCard: Boolean): String {
        val builder = createUriBuilder(null, null)
            .appendPath("signup")
            .appendQueryParameter(
                "device_language",
                Locale.getDefault().language
            )
            .appendQueryParameter("device_signature", Utils.getInstanceId())
            .appendQueryParameter(
                "capabilities[]",
                arrayListOf(nativeRecaptchaParam)
                    .apply {
                        // capabilities[] is native_recaptcha alone without a SIM, or
                        // native_recaptcha,verification_flash_call with one.
                        if (hasSimCard) {
                            add(verificationFlashCallParam)
                        }
                    }
                    .joinToString(",") // add new capabilities keys here
            )
            .build()
        return builder.toString()
    }

    fun getJsPlaygroundWebUrl(): String {
        return Uri.Builder()
            .scheme("https")
            .encodedAuthority("platform-staging.norvoza.com")
            .appendPath(App.instance().getString(R.string.url_language_prefix))
            .appendPath("ringcredible")
            .appendPath("signup")
            .appendQueryParameter("os", "android")
            .appendQueryParameter("playground", "1")
            .appendQueryParameter("app_version", Utils.getVersionName())
            .build().toString()
    }
}
