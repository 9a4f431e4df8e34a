/*
 * Registers Android-side singletons in Koin: preferences bound to the application context, a
 * platform data provider and a conversion listener whose arguments come from container lookups,
 * and a named XML resource id.
 */
package com.norvoza.di.koin

import com.appsflyer.AppsFlyerConversionListener
import com.norvoza.R
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.di.koin.provider.AndroidPlatformDataProvider
import com.norvoza.manager.appsflyer.AppsFlyerConversionListenerImpl
import com.norvoza.shared.data.provider.PlatformDataProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val androidModule = module {
    single {
        Preferences(app = androidContext())
    }
    single<PlatformDataProvider> {
        AndroidPlatformDataProvider(get())
    }
    single<AppsFlyerConversionListener> {
        AppsFlyerConversionListenerImpl(get())
    }
    // Stored under a string qualifier, so lookups must pass exactly this name; the value is a
    // resource id, not parsed defaults.
    single(named("DI_FIREBASE_DEFAULTS_QUALIFIER")) { R.xml.in_app_rating_default_values }
}
