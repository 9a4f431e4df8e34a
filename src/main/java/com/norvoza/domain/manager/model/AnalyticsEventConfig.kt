/*
 * One named analytics event for up to four destinations; every flag defaults to true, and each
 * destination takes its own payload, null or empty unless set.
 */
package com.norvoza.domain.manager.model

import android.os.Bundle
import org.json.JSONObject

data class AnalyticsEventConfig(
    val eventName: String,
    val logToMixpanel: Boolean = true,
    val logToAppsFlyer: Boolean = true,
    val logToFirebase: Boolean = true,
    val logToIntercom: Boolean = true,
    val mixpanelProperties: JSONObject? = null,
    val intercomValues: Map<String, Any> = emptyMap(),
    val appsFlyerValues: Map<String, Any> = emptyMap(),
    val firebaseValues: Bundle? = null
)
