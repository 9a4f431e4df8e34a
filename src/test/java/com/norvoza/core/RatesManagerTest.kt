/*
 * Checks the rate RatesManagerImpl gives for a dialled number, with the manager built by hand on
 * top of the shared Koin graph that startSharedKoin starts for a signed-in user. startApp adds a
 * remote config that switches multi-zonal pricing on or off, and builds the phone-number stack
 * with NL as the user's country; the local-rate and user-country sources are recording proxies.
 * The backend replacement records every request, so the tests count the /account/retailrates calls
 * to tell a cache hit from a fetch. A restart is done by stopping Koin and calling startApp again,
 * and the test reaches the graph's SqlDriver to backdate the cached rows.
 */
package com.norvoza.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.norvoza.backend.BackendReplacement
import com.norvoza.core.provider.LocaleProvider
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.features.callrates.datasource.CallRatesLocalDataSource
import com.norvoza.data.features.libphonenumber.datasource.LibPhoneNumberDataSource
import com.norvoza.data.features.libphonenumber.repository.LibPhoneNumberRepositoryImpl
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.callrates.model.CallRateModel
import com.norvoza.domain.features.callrates.usecase.GetLocalRateByCountryUseCase
import com.norvoza.domain.features.libphonenumber.usecase.CheckPhoneNumberUseCase
import com.norvoza.domain.features.libphonenumber.usecase.GetCountryByCountryCodeUseCase
import com.norvoza.domain.features.libphonenumber.usecase.GetCountryCodeForPhoneNumberUseCase
import com.norvoza.domain.features.libphonenumber.usecase.GetCountryCodeForRegionUseCase
import com.norvoza.domain.features.libphonenumber.usecase.GetPhoneNumberMetadataUseCase
import com.norvoza.domain.features.user.usecase.GetLocalUserCountryCase
import com.norvoza.domain.multizonal.CheckMultiZonalPricingFeatureFlagUseCase
import com.norvoza.manager.config.RemoteConfigManagerImpl
import com.norvoza.manager.libphonenumber.LibPhoneNumberManager
import com.norvoza.manager.rates.RatesManagerImpl
import com.norvoza.shared.SignedInPlatform
import com.norvoza.shared.config.RemoteConfigProvider
import com.norvoza.shared.startSharedKoin
import com.squareup.sqldelight.db.SqlDriver
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The rate of a dialled number as RatesManagerImpl gives it with multi-zonal pricing on: from the
 * backend replacement, then from the shared rates cache until that is an hour old.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatesManagerTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A new backend replacement for each test instance; tearDown stops it.
     */
    private val backend = BackendReplacement().use()

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
        Preferences.clear()
    }

    /** The app's process: the shared Koin graph and the Hilt-built rates manager on it. */
    private fun startApp(multiZonal: Boolean = true): Pair<Koin, RatesManagerImpl> {
        val koin = startSharedKoin(app, SignedInPlatform("ada", "secret"))
        // Loaded after the shared graph starts, so the multi-zonal flag that
        // RemoteConfigManagerImpl reads comes from this map.
        loadKoinModules(module {
            single<RemoteConfigProvider> { MapRemoteConfig(mapOf("enable_multi_zonal_rates" to multiZonal)) }
        })
        val preferences = Preferences(app).apply { userCountry = "NL" }
        val phoneNumberUtil = PhoneNumberUtil.createInstance(app)
        val resources = ResourcesProvider(app)
        val repository = LibPhoneNumberRepositoryImpl(
            LibPhoneNumberDataSource(phoneNumberUtil, preferences, LocaleProvider(app), resources, CallRatesLocalDataSource(recording(), preferences))
        )
        val libPhoneNumberManager = LibPhoneNumberManager(
            preferences, phoneNumberUtil, GetLocalUserCountryCase(recording()),
            GetCountryCodeForRegionUseCase(repository), GetCountryByCountryCodeUseCase(repository),
            GetCountryCodeForPhoneNumberUseCase(repository), GetPhoneNumberMetadataUseCase(repository),
            CheckPhoneNumberUseCase(repository), resources,
        )
        // The Koin instance is returned as well, so a test can reach the graph's SqlDriver and age
        // the cache.
        return koin to RatesManagerImpl(
            libPhoneNumberManager, GetLocalRateByCountryUseCase(recording()),
            CheckMultiZonalPricingFeatureFlagUseCase(RemoteConfigManagerImpl()), resources,
        )
    }

    /**
     * Runs the suspending lookup to completion on the test thread.
     */
    private fun RatesManagerImpl.rateOf(number: String, isLastCall: Boolean = true): CallRateModel? =
        runBlocking { getPhoneNumberRates(number, isLastCall) }

    @Test
    fun aNumbersRateIsServedFromTheCacheUntilItIsStaleThenRefreshedFromTheBackend() {
        // The account must exist before startApp signs in with it.
        backend.createAccount("ada", "secret")
        val mtnNumber = "+234 803 555 0101"

        val (_, rates) = startApp()
        // The first lookup fetches the rates once and gives the NG mobile rate, 0.10.
        assertEquals(CallRateModel(mobile = 0.10, landline = null, startFee = null, code = "NG"), rates.rateOf(mtnNumber))
        assertEquals(1, backend.requests("/account/retailrates").size)

        // A new price at the backend is not asked for while the cached one is fresh.
        backend.setRate("NG", landline = 0.14, mobile = 0.20)
        assertEquals(0.10, rates.rateOf(mtnNumber)?.mobile)
        // Still one request: the changed price stays unseen while the cached one is fresh.
        assertEquals(1, backend.requests("/account/retailrates").size)

        // The next start of the app finds the stored rates more than an hour old.
        stopKoin()
        val (koin, restarted) = startApp()
        // 7200000 ms is two hours, past the one-hour limit, so the next lookup has to fetch again.
        koin.get<SqlDriver>().execute(null, "UPDATE RateCache SET updatedAt = updatedAt - 7200000", 0)
        assertEquals(CallRateModel(mobile = 0.20, landline = null, startFee = null, code = "NG"), restarted.rateOf(mtnNumber))
        // The second request brings the new mobile rate, 0.20.
        assertEquals(2, backend.requests("/account/retailrates").size)
    }

    @Test
    fun onlyTheLastCallOfTheListGetsAMultiZonalRate() {
        backend.createAccount("ada", "secret")
        val (_, rates) = startApp()
        // A rate is given only for the last call of a list, so isLastCall false gives null.
        assertNull(rates.rateOf("+234 803 555 0101", isLastCall = false))
        // This short number gives null even as the last call.
        assertNull(rates.rateOf("+234 12 345", isLastCall = true))
        // Neither lookup went to the backend.
        assertEquals(0, backend.requests("/account/retailrates").size)
    }
}
