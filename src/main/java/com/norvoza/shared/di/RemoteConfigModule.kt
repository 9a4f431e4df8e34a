/*
 * Provides a single FirebaseRemoteConfigProvider as the RemoteConfigProvider, built from an Int
 * that another module must register under this qualifier.
 */
package com.norvoza.shared.di

import com.norvoza.shared.config.RemoteConfigProvider
import com.norvoza.shared.domain.config.FirebaseRemoteConfigProvider

import org.koin.core.qualifier.named
import org.koin.dsl.module

val remoteConfigModule = module {
    single<RemoteConfigProvider> {
        FirebaseRemoteConfigProvider(get<Int>(named("DI_FIREBASE_DEFAULTS_QUALIFIER")))
    }
}
