package com.norvoza.web

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.norvoza.backend.BackendReplacement
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf

/**
 * Runs the backend replacement for a test class, started before any App exists so every backend URL
 * the app builds points at it. Robolectric makes a new App (TestApp) per test.
 */
abstract class WebTestBase {
    val app: Application = ApplicationProvider.getApplicationContext()
    val backend: BackendReplacement get() = server

    fun idle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        const val PASSWORD = "web-secret"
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
        fun nextUsername() = "web${++accounts}"
    }
}
