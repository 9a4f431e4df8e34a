package com.norvoza.menu

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ApplicationProvider
import com.norvoza.backend.BackendReplacement
import com.norvoza.core.MapRemoteConfig
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.shared.config.RemoteConfigProvider
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A signed-in device against the backend replacement, started before any App exists so every
 * backend URL the app builds points at it. Robolectric makes a new App (TestApp) per test.
 */
abstract class MenuTestBase {
    val app: Application = ApplicationProvider.getApplicationContext()
    val backend: BackendReplacement get() = server
    lateinit var username: String
    lateinit var preferences: Preferences

    @Before
    fun signIn() {
        username = "menu${++accounts}"
        backend.createAccount(username, PASSWORD, country = "NL", currency = "EUR", balance = 12.5)
        preferences = Preferences(app).apply {
            username = this@MenuTestBase.username
            password = PASSWORD
            userCountry = "NL"
            userCurrency = "EUR"
        }
    }

    /** The remote-config flags the screens read, in place of the fetched ones. */
    fun remoteConfig(vararg flags: Pair<String, Boolean>) {
        val values = mapOf(*flags)
        getKoin().loadModules(listOf(module { single<RemoteConfigProvider> { MapRemoteConfig(values) } }), allowOverride = true)
    }

    companion object {
        const val PASSWORD = "menu-secret"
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

/**
 * Runs the main looper and waits (backend answers arrive on other threads) until [condition]
 * holds.
 */
fun waitUntil(what: String, timeoutMillis: Long = 15_000, condition: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    repeat((timeoutMillis / STEP_MILLIS).toInt()) {
        looper.idleFor(Duration.ofMillis(STEP_MILLIS))
        if (condition()) return
        Thread.sleep(STEP_MILLIS)
    }
    fail("timed out waiting for $what")
}

/** Waits until the screen shows a node matching [matcher], moving Compose's frames on when they don't advance by themselves. */
fun ComposeTestRule.waitFor(what: String, matcher: SemanticsMatcher) =
    com.norvoza.menu.waitUntil(what) {
        if (!mainClock.autoAdvance) mainClock.advanceTimeByFrame()
        onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

private const val STEP_MILLIS = 20L
