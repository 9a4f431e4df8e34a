package com.norvoza.calls

import android.Manifest
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import com.norvoza.backend.BackendReplacement
import com.norvoza.backend.gateway.GatewayCall
import com.norvoza.backend.gateway.GatewayServer
import com.norvoza.data.local.sharedprefs.Preferences
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Runs the backend replacement for a test class, started before any App exists so every backend URL
 * the app builds points at it.
 */
abstract class CallsTestBase {
    val backend: BackendReplacement get() = server

    companion object {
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

        /** A fresh account name per test, as the backend keeps its records for the whole class. */
        fun nextUsername() = "caller${++accounts}"
    }
}

/** A signed-in account on the backend replacement, with the call permissions granted. */
class SignedIn(val backend: BackendReplacement, balance: Double = 10.0, val username: String = CallsTestBase.nextUsername()) {
    val app: Application = ApplicationProvider.getApplicationContext()
    val preferences = Preferences(app)
    val gateway: GatewayServer = GatewayServer.shared().also { it.ringMillis = 200 }

    init {
        backend.createAccount(username, PASSWORD, balance = balance)
        preferences.username = username
        preferences.password = PASSWORD
        shadowOf(app).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.BLUETOOTH_CONNECT,
        )
        // A validated Wi-Fi connection: Robolectric's default network is 2G (EDGE), which calls refuse as slow.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * Creates [service] the way the system does for a bindService call and routes the binding to it:
     * Robolectric does not create bound services by itself.
     */
    fun <S : Service> serveBinding(service: Class<S>): ServiceController<S> {
        val controller = Robolectric.buildService(service).create()
        val binder = controller.get().onBind(Intent(app, service))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service), binder)
        return controller
    }

    private val startedActivities = mutableListOf<Intent>()

    /** Every activity intent started so far. */
    fun started(): List<Intent> {
        generateSequence { shadowOf(app).nextStartedActivity }.forEach { startedActivities += it }
        return startedActivities
    }

    /** The last call the gateway set up for this account. */
    fun lastCall(kind: String): GatewayCall? = gateway.calls.lastOrNull { it.kind == kind && it.username == username }

    companion object {
        const val PASSWORD = "secret"
    }
}

/**
 * Runs the main looper and waits until [condition] holds (the gateway and HTTP answers arrive on other
 * threads). The looper's clock moves on with the wall clock, so delayed tasks run as they would.
 */
fun waitUntil(what: String, timeoutMillis: Long = 15_000, condition: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    for (step in 0..timeoutMillis / STEP_MILLIS) {
        looper.idleFor(Duration.ofMillis(STEP_MILLIS))
        if (condition()) return
        Thread.sleep(STEP_MILLIS)
    }
    fail("timed out waiting for $what")
}

/** Lets [millis] pass on both the wall clock and the main looper's clock. */
fun pass(millis: Long) {
    val looper = shadowOf(Looper.getMainLooper())
    repeat((millis / STEP_MILLIS).toInt()) {
        Thread.sleep(STEP_MILLIS)
        looper.idleFor(Duration.ofMillis(STEP_MILLIS))
    }
}

/** Runs main-looper tasks one at a time until [condition] holds, so no later task runs before it. */
fun stepUntil(what: String, timeoutMillis: Long = 15_000, condition: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    for (step in 0..timeoutMillis / STEP_MILLIS) {
        if (condition()) return
        if (!looper.isIdle) looper.runOneTask() else Thread.sleep(STEP_MILLIS)
    }
    fail("timed out waiting for $what")
}

private const val STEP_MILLIS = 20L
