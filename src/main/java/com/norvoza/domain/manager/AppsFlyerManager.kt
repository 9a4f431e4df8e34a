package com.norvoza.domain.manager

/**
 * Provides the method for managing and setting up the analytics SDK.
 */
interface AppsFlyerManager {

    /**
     * Sets up the AppsFlyer SDK.
     */
    fun setupAppsFlyer()
}
