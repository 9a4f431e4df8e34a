/*
 * Supplies the shared networking stack as Koin singletons: an HttpClient built from the
 * PlatformDataProvider, a qualified base URL string, and a Ktorfit client combining both, plus a
 * TimeProvider.
 */
package com.norvoza.shared.di

import com.norvoza.shared.core.TimeProvider
import com.norvoza.shared.data.provider.createHttpClient
import com.norvoza.shared.data.provider.createNetworkClient
import com.norvoza.shared.data.provider.PlatformDataProvider

import de.jensklingenberg.ktorfit.Ktorfit

import io.ktor.client.HttpClient

import org.koin.core.qualifier.named
import org.koin.dsl.module

val sharedCommonModule = module {

    single<TimeProvider> { TimeProvider() }

    single<HttpClient> { createHttpClient(get<PlatformDataProvider>()) }

    single<String>(named("DI_BASE_URL_QUALIFIER")) {
        // If getPlatformData() returns null, the URL falls back to an empty string instead of
        // failing resolution.
        get<PlatformDataProvider>().getPlatformData()?.baseUrl ?: ""
    }

    single<Ktorfit> {
        val baseUrl = get<String>(named("DI_BASE_URL_QUALIFIER"))
        createNetworkClient(get<HttpClient>(), baseUrl)
    }
}
