/*
 * Builds a Ktor client plugin that runs before every request and reads the current platform data.
 * If that data carries a non-blank access token, the plugin adds the token as the Authorization
 * header, along with headers describing the device and the app. Without a token, it adds no
 * headers.
 */
@file:JvmName("AuthInterceptorPluginKt")

package com.norvoza.shared.data.network.auth

import com.norvoza.shared.data.provider.PlatformDataProvider
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.request.headers
import io.ktor.http.HttpHeaders

@Suppress("FunctionName")
fun authInterceptorPlugin(
    platformDataProvider: PlatformDataProvider
): ClientPlugin<Unit> {
    return createClientPlugin("AuthPlugin") {
        onRequest { builder, _ ->

            val platformData = platformDataProvider.getPlatformData()
            val accessToken = platformData?.accessToken
            // A non-blank token implies platformData is present
            if (platformData != null && !accessToken.isNullOrBlank()) {
                builder.headers {
                    // The token is sent exactly as stored, with no scheme prefix added.
                    append(HttpHeaders.Authorization, accessToken)
                    append(HttpHeaders.ContentType, "application/json")
                    append("talk360", "true")
                    append("os", platformData.os)
                    append("manufacturer", platformData.manufacturer)
                    append("model", platformData.model)
                    append("os_version", platformData.osVersion)
                    append("app_version", platformData.appVersion)
                    append("country", platformData.country)
                    append("device_language", platformData.deviceLanguage)
                    append("device_signature", platformData.deviceSignature)
                }
            }
        }
    }
}
