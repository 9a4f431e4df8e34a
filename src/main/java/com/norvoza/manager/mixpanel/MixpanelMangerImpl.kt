package com.norvoza.manager.mixpanel

import android.app.Application
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.norvoza.domain.manager.MixPanelManager
import org.json.JSONObject

/**
 * Sends events, screens and people properties to Mixpanel. setupMixPanel() creates the client;
 * calls made before it do nothing.
 */
class MixpanelMangerImpl(private val context: Application) : MixPanelManager {

    private var mixpanel: MixpanelAPI? = null

    override fun setupMixPanel() {
        if (mixpanel == null) mixpanel = MixpanelAPI.getInstance(context, MIXPANEL_TOKEN, false)
    }

    override fun setUserId(userId: String) {
        if (userId.isNotEmpty()) mixpanel?.identify(userId)
    }

    override fun getDistinctId(): String = mixpanel?.distinctId.orEmpty()

    override fun track(event: String, properties: JSONObject) {
        mixpanel?.track(event, properties)
    }

    /** A screen is tracked as the event "Viewed <screen>". */
    override fun screen(event: String, properties: JSONObject) {
        mixpanel?.track("Viewed $event", properties)
    }

    override fun setUserProperties(properties: JSONObject) {
        mixpanel?.people?.set(properties)
    }

    private companion object {
        const val MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN"
    }
}
