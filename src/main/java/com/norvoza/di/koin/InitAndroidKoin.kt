/*
 * Starts the global Koin container for the app, giving it the Application as Android context and
 * loading the Android and shared modules, some of which are built from the Application itself.
 */
package com.norvoza.di.koin

import android.app.Application
import com.norvoza.shared.di.analyticsAndroidModule
import com.norvoza.shared.di.analyticsSharedModule
import com.norvoza.shared.di.databaseModule
import com.norvoza.shared.di.pstnSharedModule
import com.norvoza.shared.di.ratesSharedModule
import com.norvoza.shared.di.remoteConfigModule
import com.norvoza.shared.di.sharedCommonModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext

fun initAndroidKoin(app: Application) {
    // startKoin throws if Koin has already been started, so this must run only once per process.
    GlobalContext.startKoin {
        // Must be set for definitions that call androidContext(), such as Preferences, to resolve.
        androidContext(app)
        modules(
            androidModule,
            databaseModule(app),
            analyticsAndroidModule(app),
            sharedCommonModule,
            ratesSharedModule,
            analyticsSharedModule,
            remoteConfigModule,
            firebaseAuthModule,
            pstnSharedModule
        )
    }
}
