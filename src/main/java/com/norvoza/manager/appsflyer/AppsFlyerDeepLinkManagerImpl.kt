/*
 * Subscribes itself to AppsFlyer's deep-link callback and rebroadcasts any found link inside the
 * app through LocalBroadcastManager. setupAppsFlyerDeeplink must be called first. onDeepLinking
 * then maps the result status to an optional DeepLink, logs the not-found and error cases, and
 * sends an intent only when a link was found. Receivers must register for the exact action string
 * and read the extra key used below.
 */
package com.norvoza.manager.appsflyer

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.norvoza.domain.manager.AppsFlyerDeeplinkManager

import javax.inject.Inject

import timber.log.Timber

class AppsFlyerDeepLinkManagerImpl @Inject constructor(
    private val context: Context
) : DeepLinkListener, AppsFlyerDeeplinkManager {
    //region AppsFlyerDeepLinkManager implementation
    override fun setupAppsFlyerDeeplink() {
        AppsFlyerLib.getInstance()
            .subscribeForDeepLink(this)
    }

    override fun onDeepLinking(result: DeepLinkResult) {
        val deepLink: DeepLink?
        when (result.status) {
            DeepLinkResult.Status.FOUND -> {
                deepLink = result.deepLink
            }

            DeepLinkResult.Status.NOT_FOUND -> {
                deepLink = null
                Timber.d("AppsFlyer DeepLinkResult not found.")
            }

            else -> {
                // Any status other than FOUND and NOT_FOUND is treated as an error and logged
                // together with result.error.
                deepLink = null
                Timber.d("AppsFlyer DeepLinkResult error : " + result.error)
            }
        }

        // Broadcast the deep link result to other parts of the application via LocalBroadcastManager
        deepLink?.let {
            val intent = Intent("ACTION_APPSFLYER_DEEPLINK_RESULT_UPDATE")
            // The extra carries deepLinkValue when it is present and otherwise the af_dp
            // parameter, so it can still be null if neither is set.
            intent.putExtra(
                "keyAppsflyerDeeplinkResultUpdate",
                it.deepLinkValue ?: it.getStringValue("af_dp")
            )
            // The broadcast stays in this process, so only receivers registered with
            // LocalBroadcastManager see it.
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(intent)
        }
    }
    //endregion
}
