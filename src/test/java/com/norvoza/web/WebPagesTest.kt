/*
 * Drives WebViewHostActivity under Robolectric against the in-process backend replacement from
 * WebTestBase. Each test seeds a backend account and writes its name and password to Preferences
 * through signIn. It then builds the host on the account start page through openAccountPage, so
 * the credentials are stored before the page loads, and reads the WebView and activity back
 * through Robolectric shadows.
 */
package com.norvoza.web

import android.net.Uri
import android.webkit.WebView
import com.norvoza.R
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.javascriptInterfaces.JavascriptMethodHandler
import com.norvoza.ui.onboarding.OnboardingActivity
import com.norvoza.ui.webview.activity.WebViewHostActivity
import com.norvoza.ui.webview.activity.WebViewHostStartPage
import okhttp3.Credentials
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The web pages host (WebViewHostActivity) with the account page, signed in as a backend account. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest : WebTestBase() {

    @Test
    fun accountPage_loadsItsUrl_withTheStoredAccountsBasicAuthorization() {
        val username = signIn()

        val webView = openAccountPage().findViewById<WebView>(R.id.webview)

        // The shadow keeps the last URL given to loadUrl and the extra headers sent with it; the
        // URL must lie under the backend's base URL and end in the segment user.
        val loaded = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertTrue(loaded.toString().startsWith(backend.baseUrl))
        assertEquals("user", loaded.pathSegments.last())
        assertEquals(
            Credentials.basic(username, PASSWORD),
            shadowOf(webView).lastAdditionalHttpHeaders["Authorization"],
        )
    }

    @Test
    fun logoutFromThePage_logsOut_andReturnsToOnboarding() {
        signIn()
        val host = openAccountPage()
        // The bridge registered under the name device is taken from the shadow and called
        // directly, as the page's script would call it.
        val bridge = shadowOf(host.findViewById<WebView>(R.id.webview)).getJavascriptInterface("device")

        (bridge as JavascriptMethodHandler).logout()
        idle()

        assertNull(Preferences(app).username)
        assertTrue(host.isFinishing)
        assertEquals(OnboardingActivity::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)
    }

    private fun signIn(): String {
        val username = nextUsername()
        backend.createAccount(username, PASSWORD)
        Preferences(app).apply {
            this.username = username
            password = PASSWORD
        }
        return username
    }

    private fun openAccountPage(): WebViewHostActivity {
        val intent = WebViewHostActivity.getIntent(app, WebViewHostStartPage.ACCOUNT)
        // setup() runs create, start, resume and visible, so the first page load starts here, and
        // idle then drains the work that load posted.
        val host = Robolectric.buildActivity(WebViewHostActivity::class.java, intent).setup().get()
        idle()
        return host
    }
}
