/*
 * Connects the AppsFlyer SDK to the app. setupAppsFlyer configures and starts the SDK with this
 * object as both conversion listener and deep-link listener, then asks AnalyticsManager to set the
 * user id. Attribution callbacks copy any promo code into Preferences. Found deep links are
 * rebroadcast in-process through LocalBroadcastManager so that app components can react to them.
 */
package com.norvoza.manager.appsflyer

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Debug
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.manager.AppsFlyerManager
import com.norvoza.manager.analytics.AnalyticsManager
import javax.inject.Inject
import timber.log.Timber

class AppsFlyerManagerImpl @Inject constructor(
    private val context: Context,
    private val preferences: Preferences,
    private val analyticsManager: AnalyticsManager
) : AppsFlyerManager, AppsFlyerConversionListener, DeepLinkListener {

    companion object {
        /**
         * Key looked up in both attribution maps; its value becomes the stored promo code.
         */
        private const val APPSFLYER_PROMO_CODE_KEY = "promo_code"
    }

    override fun onConversionDataSuccess(map: Map<String, Any>) {
        Timber.d("Conversion data: %s", map.toString())
        if (map.containsKey(APPSFLYER_PROMO_CODE_KEY)) {
            // On API N and up, a present key with a null value stores ""; on older versions the
            // null is stored as is. A map without the key leaves the saved code untouched.
            val promoCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                map[APPSFLYER_PROMO_CODE_KEY] ?: ""
            } else {
                map[APPSFLYER_PROMO_CODE_KEY]
            }
            preferences.setPromoCode(promoCode as String?)
        }
    }

    override fun onConversionDataFail(s: String) {
        Timber.e("Conversion data failed: %s", s)
    }

    /**
     * Same promo-code handling as onConversionDataSuccess, applied to the map the SDK delivers
     * when the app is opened.
     */
    override fun onAppOpenAttribution(map: Map<String, String>) {
        Timber.i("New app open attribution: %s", map.toString())
        Timber.d("Conversion data: %s", map.toString())
        if (map.containsKey(APPSFLYER_PROMO_CODE_KEY)) {
            val promoCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                map[APPSFLYER_PROMO_CODE_KEY] ?: ""
            } else {
                map[APPSFLYER_PROMO_CODE_KEY]
            }
            preferences.setPromoCode(promoCode as String?)
        }
    }

    override fun onAttributionFailure(s: String) {
        Timber.e(s)
    }

    override fun onDeepLinking(result: DeepLinkResult) {
        var deepLinkObj: DeepLink? = null
        // Only FOUND yields a deep link; NOT_FOUND and every other status are just logged, and
        // nothing is broadcast.
        when (result.status) {
            DeepLinkResult.Status.FOUND -> {
                deepLinkObj = result.deepLink
            }
            DeepLinkResult.Status.NOT_FOUND -> {
                Timber.d("AppsFlyer DeepLinkResult not found.")
            }
            else -> {
                Timber.d("AppsFlyer DeepLinkResult error : " + result.error.toString())
            }
        }

        if (deepLinkObj != null) {
            val newIntent = Intent("ACTION_APPSFLYER_DEEPLINK_RESULT_UPDATE")
            newIntent.putExtra(
                "keyAppsflyerDeeplinkResultUpdate",
                deepLinkObj.deepLinkValue ?: deepLinkObj.getStringValue("af_dp")
            )
            LocalBroadcastManager.getInstance(context).sendBroadcast(newIntent)
        }
    }

    /**
     * init comes before start so that this object is registered for conversion data. Debug logging
     * is switched on only while a debugger is attached, and deep-link subscription follows start.
     */
    override fun setupAppsFlyer() {
        AppsFlyerLib.getInstance().init(
            "YOUR_APPSFLYER_DEV_KEY",
            this,
            context
        )
        AppsFlyerLib.getInstance().setAppInviteOneLink("YOUR_ONELINK_ID")
        AppsFlyerLib.getInstance().setCollectIMEI(false)
        AppsFlyerLib.getInstance().setCollectAndroidID(false)
        AppsFlyerLib.getInstance().start(context, "YOUR_APPSFLYER_DEV_KEY")
        if (Debug.isDebuggerConnected()) {
            AppsFlyerLib.getInstance().setDebugLog(true)
        }
        AppsFlyerLib.getInstance().subscribeForDeepLink(this)

        analyticsManager.setUserId()
    }
}
