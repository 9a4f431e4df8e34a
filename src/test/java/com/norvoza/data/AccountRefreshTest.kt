/*
 * Builds the account-refresh chain by hand from the same provider functions the DI modules expose,
 * with every Retrofit service pointed at the backend replacement that the companion starts once
 * for the class. setUp creates the Room database and preferences, wires user and call-rate
 * repositories into the refresh use case, and wires a purchase repository into the balance use
 * case. Each test seeds an account on the backend, writes credentials into preferences, invokes
 * the use cases and then checks what was stored. The backend is shared by both tests, while the
 * database, preferences and use cases are rebuilt before each test and the database is closed
 * after it.
 */
package com.norvoza.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.norvoza.backend.BackendReplacement
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.callrates.datasource.CallRatesLocalDataSource
import com.norvoza.data.features.callrates.datasource.CallRatesRemoteDataSource
import com.norvoza.data.features.purchase.datasource.PurchaseLocalDataSource
import com.norvoza.data.features.purchase.datasource.PurchaseRemoteDataSource
import com.norvoza.data.features.user.datasource.UserLocalDataSource
import com.norvoza.data.features.user.datasource.UserRemoteDataSource
import com.norvoza.data.local.db.LocalDatabase
import com.norvoza.data.local.sharedprefs.InjectedPreferences
import com.norvoza.data.local.sharedprefs.PersistentPreferences
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.data.network.ApiException
import com.norvoza.data.network.ApiResponseHandler
import com.norvoza.data.network.interceptor.AuthInterceptor
import com.norvoza.di.DataModule
import com.norvoza.di.LocalModule
import com.norvoza.di.NetworkModule
import com.norvoza.domain.features.callrates.usecase.GetCallRatesByCurrencyUseCase
import com.norvoza.domain.features.callrates.usecase.SaveAllCallRatesUseCase
import com.norvoza.domain.features.purchase.usecase.GetBalanceUseCase
import com.norvoza.domain.features.user.usecase.GetSmartTopUpDetailsUseCase
import com.norvoza.domain.features.user.usecase.GetUserCountryUseCase
import com.norvoza.domain.features.user.usecase.SaveSmartTopUpDetailsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Account refresh as the Hilt modules wire it: GetUserCountryUseCase asks account/information
 * through UserRepository and Retrofit (at the backend replacement), then keeps the account's
 * values in preferences and the rate table of its currency in Room; the balance follows.
 */
@RunWith(RobolectricTestRunner::class)
class AccountRefreshTest {

    /**
     * Robolectric's application for this test, used as the Context for every module provider
     * below.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var database: LocalDatabase
    private lateinit var preferences: Preferences
    private lateinit var refreshAccount: GetUserCountryUseCase
    private lateinit var getBalance: GetBalanceUseCase

    @Before
    fun setUp() {
        // One executor, using the module's own uncaught-exception handler, is handed to the Room
        // database, just as the module wiring does.
        val executor = LocalModule.providesExecutor(LocalModule.providesUncaughtExceptionHandler(app))
        database = LocalModule.providesRoomDatabase(app, executor)
        // This one preferences object goes to the AuthInterceptor, the remote and local data
        // sources and the refresh use case, so credentials a test writes here are what the
        // requests carry.
        preferences = LocalModule.providesPreferences(app)
        // All three Retrofit services share this client, so the balance request is authenticated
        // the same way as the account request.
        val client = NetworkModule.providesHttpClient(AuthInterceptor(preferences))
        val moshi = NetworkModule.providesMoshi()
        // A single handler is shared by the user, call-rate and purchase remote sources.
        val handler = ApiResponseHandler(ResourcesProvider(app))
        val userRepository = DataModule.providesUserRepository(
            UserRemoteDataSource(NetworkModule.providesUserApiRetrofit(client, moshi), preferences, handler),
            UserLocalDataSource(preferences, InjectedPreferences(app), PersistentPreferences(app)),
        )
        val callRatesRepository = DataModule.providesCallRatesRepository(
            CallRatesRemoteDataSource(NetworkModule.providesCallRatesApiRetrofit(client, moshi), handler),
            CallRatesLocalDataSource(LocalModule.providesRatesDao(database), preferences),
        )
        // The refresh needs both repositories: it fetches the account through the user repository
        // and then fetches and saves the rates through the call-rate use cases.
        refreshAccount = GetUserCountryUseCase(
            userRepository,
            GetCallRatesByCurrencyUseCase(callRatesRepository),
            SaveAllCallRatesUseCase(callRatesRepository),
            GetSmartTopUpDetailsUseCase(userRepository),
            SaveSmartTopUpDetailsUseCase(userRepository),
            preferences,
        )
        // Reads through a purchase repository whose remote source uses the same client, so it sees
        // the same backend account.
        getBalance = GetBalanceUseCase(
            DataModule.providesPurchaseRepository(
                PurchaseRemoteDataSource(NetworkModule.providesPurchaseApiRetrofit(client, moshi), handler, ResourcesProvider(app)),
                PurchaseLocalDataSource(LocalModule.providesInAppPurchaseHistoryDao(database), preferences),
            )
        )
    }

    @After
    fun tearDown() {
        // Closing releases the handle so that the next setUp's providesRoomDatabase opens its own
        // instance.
        database.close()
    }

    @Test
    fun refreshKeepsTheAccountsValuesAndFollowsACurrencyChange() = runBlocking(Dispatchers.IO) {
        backend.createAccount("alice", "secret", country = "DE", currency = "EUR", balance = 12.5, msisdn = "+4915112345678")
        preferences.username = "alice"
        preferences.password = "secret"

        // The cast throws if the refresh returns any other SourceResult, which fails the test
        // before any assertion runs.
        val user = (refreshAccount() as SourceResult.Success).data!!
        assertEquals("DE", user.country)
        assertEquals("EUR", preferences.userCurrency)
        assertEquals("+4915112345678", preferences.msisdn)
        // The stored version is the string form of the backend's rate-table version.
        assertEquals(backend.rates.version.toString(), preferences.callRatesVersion)
        val germanRate = database.ratesDao().getRateByCountry("DE").first()!!
        // Expected value: the lowest EUR rate among Germany's mobile entries, converted by the
        // backend's own convert, so the stored mobile rate is that single minimum.
        assertEquals(backend.rates.convert(backend.rates.countries.getValue("DE").mobile.minOf { it.rateEur }, "EUR"), germanRate.mobile)
        assertTrue(preferences.smartTopUpThreshold > 0)

        // Only succeeds if the refresh left the client able to authenticate with the stored
        // credentials.
        val balance = (getBalance() as SourceResult.Success).data!!
        assertEquals(12.5 to "EUR", balance.amount to balance.currency)

        // The same rates version in another currency still brings the table in that currency.
        backend.account("alice").currency = "GBP"
        // The result is ignored here; only what the second refresh stores is checked.
        refreshAccount()
        assertEquals("GBP", preferences.userCurrency)
        val inPounds = database.ratesDao().getRateByCountry("DE").first()!!
        // The same minimum, now converted to GBP, replaces the EUR row; getRateByCountry returns
        // one row per country.
        assertEquals(backend.rates.convert(backend.rates.countries.getValue("DE").mobile.minOf { it.rateEur }, "GBP"), inPounds.mobile)
    }

    @Test
    fun refusedCredentialsStopTheRefreshBeforeAnythingIsKept() = runBlocking(Dispatchers.IO) {
        // Only the password stored below differs from the account the backend holds.
        backend.createAccount("alice", "secret")
        preferences.username = "alice"
        preferences.password = "wrong"

        // fail throws an AssertionError, which is not an ApiException, so a refresh that returns
        // normally still fails the test.
        try {
            refreshAccount()
            fail("a refused account must not refresh")
        } catch (e: ApiException) {
            // The refusal arrives as an ApiException that carries the HTTP status.
            assertEquals(401, e.statusCode)
        }
        // Both stores are checked empty: the 401 stopped the chain before any user value or rate
        // row was saved.
        assertNull(preferences.userCurrency)
        assertNull(database.ratesDao().getRateByCountry("NL").first())
    }

    companion object {
        /**
         * Held in the companion so that both tests talk to the one instance started in
         * startBackend.
         */
        private lateinit var backend: BackendReplacement

        /** Started before any App exists, so every backend URL the app builds points at it. */
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Tests read accounts and rates from the object that use() returns.
            backend = BackendReplacement().use()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            // Runs once after every test in the class has finished.
            backend.stop()
        }
    }
}
