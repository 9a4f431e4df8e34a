/*
 * Builds the Ktor client on the OkHttp engine: JSON bodies use createNetworkJson, each timeout is
 * 30 seconds, INFO-level logs go to Logcat, and authInterceptorPlugin reads from the given
 * provider.
 */
package com.norvoza.shared.data.provider

import android.util.Log
import com.norvoza.shared.data.network.auth.authInterceptorPlugin
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.serialization.kotlinx.json.json

fun createHttpClient(
    platformDataProvider: PlatformDataProvider
): HttpClient {
    return HttpClient(OkHttp) {
        // Makes non-2xx responses throw, which lets NetworkHelper.safeRequest sort failures by
        // status class.
        expectSuccess = true

        install(ContentNegotiation) {
            json(createNetworkJson())
        }

        install(HttpTimeout) {
            requestTimeoutMillis = 30_000
            connectTimeoutMillis = 30_000
            socketTimeoutMillis = 30_000
        }

        install(Logging) {
            logger = object : Logger {
                override fun log(message: String) {
                    Log.d("KtorHttp", "::::: TEST -- response -- $message")
                }
            }
            level = LogLevel.INFO
        }

        install(authInterceptorPlugin(platformDataProvider))

        engine {
            // OkHttp retries after connection failures and follows redirects, including between
            // HTTP and HTTPS.
            config {
                retryOnConnectionFailure(true)
                followRedirects(true)
                followSslRedirects(true)
            }
        }
    }
}
