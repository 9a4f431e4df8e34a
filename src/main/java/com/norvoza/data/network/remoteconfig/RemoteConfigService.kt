/*
 * Holds one Firebase Remote Config instance for the app, with a 60-second minimum fetch interval
 * and in-app rating defaults from an XML resource. It exposes typed getters, each reading the
 * currently activated value, so results change only after a fetch is activated.
 */
package com.norvoza.data.network.remoteconfig

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.norvoza.R
import com.norvoza.extensions.utils.captureSilencedExceptions

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.tasks.await

@Singleton
class RemoteConfigService @Inject constructor() {
    private var remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
    private val configSettings = remoteConfigSettings {
        minimumFetchIntervalInSeconds = 60
    }

    /**
     * Settings and defaults are applied before the first fetch, so the getters return the XML
     * defaults until remote values are activated.
     */
    init {
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.in_app_rating_default_values)
        try {
            remoteConfig.fetchAndActivate()
        } catch (e: Exception) {
            captureSilencedExceptions(e)
        }
    }

    /**
     * Suspends until the fetch and activation complete, and reports any thrown failure as false
     * instead of rethrowing it.
     */
    suspend fun fetchIARValues(): Boolean {
        return try {
            remoteConfig.fetchAndActivate().await()
            true
        } catch (e: Throwable) {
            false
        }
    }

    val isIAREnabled: Boolean
        get() = remoteConfig["IAREnabled"].asBoolean()

    val IARNumberOfCalls: Double
        get() = remoteConfig["IARNumberOfCalls"].asDouble()

    /**
     * Reads the key IARMinCallDuration, so the property name and the remote key differ.
     */
    val IARCallDuration: Double
        get() = remoteConfig["IARMinCallDuration"].asDouble()

    val IARNumberOfTopRating: Double
        get() = remoteConfig["IARNumberTopRatings"].asDouble()

    val doAskAfterPurchase: Boolean
        get() = remoteConfig["IARAskAfterPurchase"].asBoolean()

    val isAllowWebShopPurchase: Boolean
        get() = remoteConfig["allow_webshop_purchase"].asBoolean()

    val isInAppMessageEnabled: Boolean
        get() = remoteConfig["showIntercomInAppMessages"].asBoolean()
}
