/*
 * Holds device, app and SDK settings kept by a PlatformDataProvider, and derives the backend base
 * URL from the build variant.
 */
package com.norvoza.shared.data.provider

import com.norvoza.shared.config.BackendUrl

data class PlatformData(
    val accessToken: String,
    val os: String,
    val manufacturer: String,
    val model: String,
    val osVersion: String,
    val appVersion: String,
    val country: String,
    val deviceLanguage: String,
    val deviceSignature: String,
    val buildVariant: BuildVariant,
    val mixPanelToken: String,
    val intercomApiKey: String,
    val intercomAppId: String,
    val appsFlyerApiKey: String,
    val appsFlyerOneLinkId: String,
    val cleverTapAccountId: String,
    val cleverTapToken: String,
) {
    val baseUrl: String
        get() {
            val host = when (buildVariant) {
                BuildVariant.RELEASE -> "platform.service.example"
                BuildVariant.STAGING -> "platform-staging.service.example"
            }
            return BackendUrl.of("https://$host/v1/")
        }
}
