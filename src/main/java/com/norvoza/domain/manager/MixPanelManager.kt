/*
 * Contract over Mixpanel for setup, user identity, and event, screen and user-property calls.
 * Their JSONObject properties default to a new empty object.
 */
package com.norvoza.domain.manager

import org.json.JSONObject

interface MixPanelManager {
    fun setupMixPanel()

    fun setUserId(userId: String)

    fun getDistinctId(): String

    fun track(event: String, properties: JSONObject = JSONObject())

    fun screen(event: String, properties: JSONObject = JSONObject())

    fun setUserProperties(properties: JSONObject = JSONObject())
}
