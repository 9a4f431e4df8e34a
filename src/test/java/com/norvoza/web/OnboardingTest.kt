/*
 * Drives a signed-out start from the launcher to OnboardingActivity, calls the page's JavaScript
 * bridge object directly, and checks the stored credentials and which activity comes next. follow
 * builds each activity that the previous one asked for from Robolectric's record of started
 * activities. The flow therefore runs MainActivity, then OnboardingActivity, then MainActivity
 * again.
 */
package com.norvoza.web

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import com.norvoza.R
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.javascriptInterfaces.AndroidOnboardingJSBridge
import com.norvoza.ui.main.MainActivity
import com.norvoza.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sign-in through the onboarding page's `window.device` bridge, from a logged-out start. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest : WebTestBase() {

    @Test
    fun setCredentials_ofABackendAccount_logsInAndOpensMain() {
        val username = nextUsername()
        // The backend account exists before the page's call; the empty-password test creates none.
        backend.createAccount(username, PASSWORD)
        val onboarding = openOnboardingFromLauncher()

        // Called on the bridge object itself, as the page's script would through window.device.
        bridgeOf(onboarding).setCredentials(username, PASSWORD, "+31612345678")
        idle()

        val preferences = Preferences(app)
        assertEquals(username, preferences.username)
        assertEquals(PASSWORD, preferences.password)
        // Onboarding must be finishing once the credentials are stored.
        assertTrue(onboarding.isFinishing)
        val main = follow(onboarding, MainActivity::class.java)
        // Logged in, MainActivity stays: it hands nothing back to onboarding.
        assertFalse(main.isFinishing)
    }

    @Test
    fun setCredentials_withEmptyPassword_storesNoAccount_andTheAppStaysOnOnboarding() {
        val onboarding = openOnboardingFromLauncher()

        // The username is fresh and has no backend account, and the password is empty.
        bridgeOf(onboarding).setCredentials(nextUsername(), "", "+31612345678")
        idle()

        val preferences = Preferences(app)
        assertNull(preferences.username)
        assertNull(preferences.password)
        // MainActivity, started by the page's call, finds no account and returns to onboarding.
        val main = follow(onboarding, MainActivity::class.java)
        assertTrue(main.isFinishing)
        // MainActivity's next start must be onboarding again.
        assertEquals(OnboardingActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }

    private fun openOnboardingFromLauncher(): OnboardingActivity {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, MainActivity::class.java.name)
        // No account is stored yet, so MainActivity is expected to hand over to onboarding.
        val main = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        idle()
        return follow(main, OnboardingActivity::class.java)
    }

    private fun bridgeOf(onboarding: OnboardingActivity): AndroidOnboardingJSBridge {
        val webView = onboarding.findViewById<WebView>(R.id.webview)
        // The page must have been loaded from the backend replacement's base URL.
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith(backend.baseUrl))
        return shadowOf(webView).getJavascriptInterface("device") as AndroidOnboardingJSBridge
    }

    /** Starts the activity [from] asked for, as the system would, and checks it is [type]. */
    private fun <A : Activity> follow(from: Activity, type: Class<A>): A {
        // Takes the next started intent off Robolectric's queue, so each follow consumes exactly
        // one start.
        val next = shadowOf(from).nextStartedActivity
        assertEquals(type.name, next?.component?.className)
        val activity = Robolectric.buildActivity(type, next).setup().get()
        idle()
        return activity
    }
}
