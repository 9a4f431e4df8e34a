/*
 * Connects the app to the AppsFlyer SDK and handles what the SDK reports back. This one object is
 * registered as both the conversion listener and the deep link listener. Conversion and app-open
 * attribution data are logged, and a promo_code entry in either is saved through preferences. A
 * found deep link becomes a local broadcast carrying its value, so only receivers in this process
 * see it. Callbacks reach this object only after initAppsFlyer has registered it.
 */
package com.norvoza.util

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Debug

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.norvoza.core.provider.AnalyticsProvider
import com.norvoza.data.local.sharedprefs.Preferences

import timber.log.Timber

class AppsFlyerUtils(private val context: Context,
                     private val preferences: Preferences,
                     private val analyticsProvider: AnalyticsProvider)
    : AppsFlyerConversionListener, DeepLinkListener {

    /**
     * Order matters here: init registers this object for conversion callbacks, IMEI and Android ID
     * collection are switched off, and start begins tracking. SDK debug logging is enabled only if
     * a debugger is attached at call time, and the deep link subscription comes last.
     */
    fun initAppsFlyer() {
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", this, context)
        AppsFlyerLib.getInstance().setAppInviteOneLink("YOUR_ONELINK_TEMPLATE_ID")
        AppsFlyerLib.getInstance().setCollectIMEI(false)
        AppsFlyerLib.getInstance().setCollectAndroidID(false)
        AppsFlyerLib.getInstance().start(context, "YOUR_APPSFLYER_DEV_KEY")

        if (Debug.isDebuggerConnected()) {
            AppsFlyerLib.getInstance().setDebugLog(true)
        }
        AppsFlyerLib.getInstance().subscribeForDeepLink(this)

        analyticsProvider.setUserId()
    }

    override fun onConversionDataSuccess(map: Map<String, Any>) {
        Timber.d("Conversion data: %s", map.toString())

        if (map.containsKey("promo_code")) {
            // On API 24 (N) and up, a null promo_code value is stored as an empty string; below
            // that, it is passed on as a nullable String.
            preferences.setPromoCode(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    (map["promo_code"] ?: "") as String
                } else {
                    map["promo_code"] as String?
                }
            )
        }
    }

    override fun onConversionDataFail(s: String) {
        Timber.e("Conversion data failed: %s", s)
    }

    /**
     * Handles promo_code the same way as conversion data, except that these map values are already
     * typed as String.
     */
    override fun onAppOpenAttribution(map: Map<String, String>) {
        Timber.i("New app open attribution: %s", map.toString())
        Timber.d("Conversion data: %s", map.toString())

        if (map.containsKey("promo_code")) {
            preferences.setPromoCode(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    map["promo_code"] ?: ""
                } else {
                    map["promo_code"]
                }
            )
        }
    }

    override fun onAttributionFailure(s: String) {
        Timber.e(s)
    }

    override fun onDeepLinking(result: DeepLinkResult) {
        when (result.status) {
            DeepLinkResult.Status.FOUND -> {
                // A FOUND status with no deep link object ends here without any broadcast.
                val deepLinkObj = result.deepLink ?: return

                val intent = Intent("ACTION_APPSFLYER_DEEPLINK_RESULT_UPDATE")
                // The extra holds deepLinkValue, or the af_dp string when deepLinkValue is null;
                // receivers listen for this action and read this key.
                intent.putExtra(
                    "keyAppsflyerDeeplinkResultUpdate",
                    deepLinkObj.deepLinkValue ?: deepLinkObj.getStringValue("af_dp")
                )
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
            DeepLinkResult.Status.NOT_FOUND -> {
                Timber.d("AppsFlyer DeepLinkResult not found.")
            }
            else -> {
                Timber.d("AppsFlyer DeepLinkResult error : " + result.error)
            }
        }
    }

}
