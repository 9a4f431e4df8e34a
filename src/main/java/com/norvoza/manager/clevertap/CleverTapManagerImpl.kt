/*
 * Wraps the CleverTap SDK behind CleverTapManager. setUserId creates the SDK instance and logs the
 * user in, after which profile pushes and screen and track events reach CleverTap. setupCleverTap
 * only sets the log level, so nothing is sent until setUserId has run.
 */
package com.norvoza.manager.clevertap

import android.content.Context
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.norvoza.core.utils.Utils
import com.norvoza.domain.manager.CleverTapManager
import javax.inject.Inject

class CleverTapManagerImpl @Inject constructor(
    private val context: Context
) : CleverTapManager {

    /**
     * Stays null until setUserId runs. Until then the distinct id is empty and every push below is
     * skipped.
     */
    private var cleverTapAPI: CleverTapAPI? = null

    override fun getDistinctId(): String = cleverTapAPI?.cleverTapID ?: ""

    override fun setupCleverTap() {
        CleverTapAPI.setDebugLevel(CleverTapAPI.LogLevel.OFF)
    }

    /**
     * Each call builds a fresh instance from the config, enables network info reporting on it, and
     * logs the user in with Identity mapped to userId plus Utils.getInstanceId().
     */
    override fun setUserId(userId: String?) {
        val config = CleverTapInstanceConfig.createInstance(
            context,
            "YOUR_CLEVERTAP_ACCOUNT_ID",
            "YOUR_CLEVERTAP_TOKEN"
        )
        cleverTapAPI = CleverTapAPI.instanceWithConfig(context, config)
        cleverTapAPI?.enableDeviceNetworkInfoReporting(true);

        cleverTapAPI?.onUserLogin(mapOf("Identity" to userId), Utils.getInstanceId())
    }

    override fun setUserProperties(properties: Map<String, Any>) {
        cleverTapAPI?.pushProfile(properties)
    }

    override fun screen(event: String, properties: Map<String, Any?>) {
        // An empty map sends the bare event instead of an event with an empty property map.
        if (properties.isNotEmpty()) {
            cleverTapAPI?.pushEvent(event, properties)
        } else {
            cleverTapAPI?.pushEvent(event)
        }
    }

    override fun track(event: String, properties: Map<String, Any>) {
        if (properties.isNotEmpty()) {
            cleverTapAPI?.pushEvent(event, properties)
        } else {
            cleverTapAPI?.pushEvent(event)
        }
    }
}
