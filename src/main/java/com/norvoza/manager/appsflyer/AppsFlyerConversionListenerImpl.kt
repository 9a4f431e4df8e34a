/*
 * Receives AppsFlyer attribution callbacks and copies any "promo_code" value found in the
 * conversion data into Preferences.promoCode, while failures are only logged. The
 * install-conversion and app-open callbacks apply the same check, so a later callback carrying the
 * key overwrites the stored code.
 */
package com.norvoza.manager.appsflyer

import android.os.Build

import com.appsflyer.AppsFlyerConversionListener
import com.norvoza.data.local.sharedprefs.Preferences

import timber.log.Timber

/**
 * Appsflyer Conversion Callback Implementation used for attribute conversions
 */
@Suppress("NAME_SHADOWING")
class AppsFlyerConversionListenerImpl(
    private val preferences: Preferences
) : AppsFlyerConversionListener {
    companion object {
        private const val APPSFLYER_PROMO_CODE_KEY = "promo_code"
    }

    override fun onConversionDataSuccess(conversionData: Map<String, Any>?) {
        Timber.d("Conversion data: %s", conversionData.toString())

        // Get promo code if exists
        if (conversionData?.containsKey(APPSFLYER_PROMO_CODE_KEY) == true) {
            // On API 24 and up a null value under the key is stored as an empty string, and below
            // that the raw value is stored. The value must be a String or null, or the cast
            // throws.
            preferences.promoCode =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) (conversionData[
                    APPSFLYER_PROMO_CODE_KEY
                ] ?: "") as String?
                else conversionData[APPSFLYER_PROMO_CODE_KEY] as String?
        }
    }

    override fun onConversionDataFail(error: String?) {
        Timber.e("Conversion data failed: %s", error.orEmpty())
    }

    override fun onAppOpenAttribution(conversionData: MutableMap<String, String>?) {
        Timber.i("New app open attribution: %s", conversionData.toString())
        Timber.d("Conversion data: %s", conversionData.toString())

        // Get promo code if exists
        if (conversionData?.containsKey(APPSFLYER_PROMO_CODE_KEY) == true) {
            // This follows the same rule as onConversionDataSuccess, but the map already holds
            // strings, so no cast is needed.
            preferences.promoCode =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) conversionData[
                    APPSFLYER_PROMO_CODE_KEY
                ] ?: ""
                else conversionData[APPSFLYER_PROMO_CODE_KEY]
        }
    }

    override fun onAttributionFailure(error: String?) {
        Timber.e(error)
    }
}
