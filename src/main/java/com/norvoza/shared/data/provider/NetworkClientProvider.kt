package com.norvoza.shared.data.provider

import de.jensklingenberg.ktorfit.Ktorfit
import io.ktor.client.HttpClient
import kotlinx.serialization.json.Json

/**
 * The JSON format of the shared backend calls: keys the DTOs don't declare are skipped.
 */
fun createNetworkJson(): Json = Json {
    ignoreUnknownKeys = true
}

/**
 * The Ktorfit instance the generated APIs (RatesApi, PstnSessionApi) are created from; paths are
 * appended to [baseUrl], which must end with "/".
 */
fun createNetworkClient(httpClient: HttpClient, baseUrl: String): Ktorfit =
    Ktorfit.Builder()
        .baseUrl(baseUrl)
        .httpClient(httpClient)
        .build()
