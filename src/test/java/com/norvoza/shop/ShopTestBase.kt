package com.norvoza.shop

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.PlayStore
import com.norvoza.backend.BackendReplacement
import com.norvoza.core.MapRemoteConfig
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.shared.config.RemoteConfigProvider
import com.norvoza.tabs.waitUntil
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * A signed-in device against the backend replacement, which is started before any App exists so
 * every backend URL the app builds points at it. Robolectric makes a new App (and Koin) per test.
 */
abstract class ShopTestBase {
    val app: Application = ApplicationProvider.getApplicationContext()
    val backend: BackendReplacement get() = server
    lateinit var username: String
    lateinit var preferences: Preferences

    @Before
    fun device() {
        // A validated internet connection.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        PlayStore.reset()
    }

    /** An account of the backend, signed in on this device as the app leaves it after sign-in. */
    fun signIn(country: String = "GB", currency: String = "GBP", balance: Double = 0.0) {
        username = "shopper${++accounts}"
        val account = backend.createAccount(username, PASSWORD, country = country, currency = currency, balance = balance)
        preferences = Preferences(app).apply {
            username = this@ShopTestBase.username
            password = PASSWORD
            userCountry = country
            userCurrency = currency
            phoneNumber = account.msisdn
        }
        remoteConfig()
    }

    /** The remote-config flags the screens read (the others are off). */
    fun remoteConfig(vararg flags: Pair<String, Any>) {
        getKoin().loadModules(listOf(module { single<RemoteConfigProvider> { MapRemoteConfig(mapOf(*flags)) } }), allowOverride = true)
    }

    /**
     * Starts [activity] up to visible. The replacement answers in a millisecond, so its answers are
     * held until the window is up, as a device's first frame comes before any network answer
     * (screens such as add credits drop what arrives while they are not visible yet).
     */
    fun <A : Activity> start(activity: Class<A>, intent: android.content.Intent): A =
        synchronized(backend) { Robolectric.buildActivity(activity, intent).setup().get() }

    /** Waits for an alert dialog with [message] on screen. */
    fun waitForDialog(message: String): AlertDialog {
        waitUntil("the dialog \"$message\"") {
            ShadowAlertDialog.getLatestAlertDialog()?.let { it.isShowing && shadowOf(it).message == message } == true
        }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    companion object {
        const val PASSWORD = "shop-secret"
        private lateinit var server: BackendReplacement
        private var accounts = 0

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            server = BackendReplacement().use()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            server.stop()
        }
    }
}
