/*
 * Contract with one call, taking no arguments and returning nothing, that sets up AppsFlyer deep
 * link handling.
 */
package com.norvoza.domain.manager

interface AppsFlyerDeeplinkManager {
    fun setupAppsFlyerDeeplink()
}
