/*
 * Sets up the shared module's dependency graph for tests. SignedInPlatform holds the PlatformData
 * the shared code reads, and its access token is a Basic Authorization value built from a username
 * and password. startSharedKoin registers that provider instance and then loads the shared
 * database, common, rates and PSTN modules. setPlatformData replaces the held data, which lets a
 * test switch accounts without restarting Koin.
 */
package com.norvoza.shared

import android.content.Context
import com.norvoza.shared.data.provider.BuildVariant
import com.norvoza.shared.data.provider.PlatformData
import com.norvoza.shared.data.provider.PlatformDataProvider
import com.norvoza.shared.di.databaseModule
import com.norvoza.shared.di.pstnSharedModule
import com.norvoza.shared.di.ratesSharedModule
import com.norvoza.shared.di.sharedCommonModule
import java.util.Base64
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * The platform data a signed-in app hands the shared module; its access token is the account's
 * Authorization value.
 */
class SignedInPlatform(username: String, password: String) : PlatformDataProvider {
    /**
     * Mutable so setPlatformData can change which account later calls to getPlatformData return.
     */
    private var data = dataOf(username, password)

    override fun getPlatformData(): PlatformData = data

    override fun setPlatformData(platformData: PlatformData) {
        data = platformData
    }

    companion object {
        /**
         * Builds the token as "Basic " followed by the Base64 of "username:password". The
         * remaining device and build fields are fixed values.
         */
        fun dataOf(username: String, password: String) = PlatformData(
            accessToken = "Basic " + Base64.getEncoder().encodeToString("$username:$password".toByteArray()),
            os = "android", manufacturer = "robolectric", model = "robolectric", osVersion = "15",
            appVersion = "8.28.0", country = "NL", deviceLanguage = "en", deviceSignature = "test-device",
            buildVariant = BuildVariant.RELEASE, mixPanelToken = "", intercomApiKey = "", intercomAppId = "",
            appsFlyerApiKey = "", appsFlyerOneLinkId = "", cleverTapAccountId = "", cleverTapToken = "",
        )
    }
}

/** Starts the shared module's Koin modules as initAndroidKoin loads them. */
fun startSharedKoin(context: Context, platform: PlatformDataProvider): Koin = startKoin {
    // Registers the very instance the caller passed, so a later setPlatformData on it is what the
    // modules read afterwards. The database module is given the test's context.
    modules(
        module { single<PlatformDataProvider> { platform } },
        databaseModule(context), sharedCommonModule, ratesSharedModule, pstnSharedModule,
    )
}.koin
