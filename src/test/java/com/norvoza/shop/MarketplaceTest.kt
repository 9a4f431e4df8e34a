/*
 * Drives the marketplace screens under Robolectric against the backend replacement. The tests
 * check the marketplace host's navigation destinations, the URL and headers the top-up and
 * share-credit WebViews load, and the ViewModel state of the contact selector.
 * openTheSelectorListingNgozi installs a fake contact and grants the contacts permissions. It then
 * opens the mobile top-up host and advances Compose's clock by hand until the contact shows. The
 * navHost and destination helpers read the current navigation destination id from an activity's
 * single NavHostFragment.
 */
package com.norvoza.shop

import android.Manifest
import android.net.Uri
import android.webkit.WebView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.norvoza.R
import com.norvoza.tabs.FakeContactsProvider
import com.norvoza.tabs.waitFor
import com.norvoza.tabs.waitUntil
import com.norvoza.ui.marketplace.MarketplaceHostActivity
import com.norvoza.ui.marketplace.MarketplaceHostStartPage
import com.norvoza.ui.marketplace.mobile_topup.contact_selector.ContactSelectorHostFragment
import com.norvoza.ui.marketplace.mobile_topup.contact_selector.ContactSelectorHostViewModel
import com.norvoza.ui.marketplace.mobile_topup.host.MobileTopUpHostActivity
import com.norvoza.ui.marketplace.mobile_topup.host.MobileTopUpHostStartPage
import okhttp3.Credentials
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The marketplace: its intro and home, mobile top-up from a contact, share credit. */
@RunWith(RobolectricTestRunner::class)
class MarketplaceTest : ShopTestBase() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theMarketplaceOpensOnItsIntroTheFirstTime_andOnItsHomeAfter() {
        signIn()
        // On the first start the host has to land on the intro screen.
        val first = start(MarketplaceHostActivity::class.java, MarketplaceHostActivity.getIntent(app))
        waitUntil("the intro") { first.destination() == R.id.marketplaceIntroScreen }
        compose.onNodeWithText(app.getString(R.string.marketplace_intro_get_started), useUnmergedTree = true).performClick()
        waitUntil("the marketplace home") { first.destination() == R.id.marketplaceHomeScreen }
        first.finish()

        // A second start goes straight to the home screen, so the intro's "get started" tap must
        // have been remembered.
        val again = start(MarketplaceHostActivity::class.java, MarketplaceHostActivity.getIntent(app))
        waitUntil("the marketplace home") { again.destination() == R.id.marketplaceHomeScreen }
    }

    /** Signs in (with or without a number of the user's own), then opens the top-up contact selector until it lists Ngozi. */
    private fun openTheSelectorListingNgozi(withOwnNumber: Boolean = true): MobileTopUpHostActivity {
        signIn()
        // Removes the user's own number, which this variant of the helper is meant to cover.
        if (!withOwnNumber) preferences.phoneNumber = null
        // The contact's number is stored with spaces and dashes so the normalisation can be
        // checked later.
        FakeContactsProvider.install().addContact("Ngozi Okafor", "+234 803-555 0101")
        // Grants these permissions through Robolectric, so no permission prompt appears.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS)
        val host = start(MobileTopUpHostActivity::class.java, MobileTopUpHostActivity.getIntent(app, MobileTopUpHostStartPage.Intro))

        compose.waitFor("the intro", hasText(app.getString(R.string.mobile_top_up_select_contact)))
        // The selector animates while its contacts and their flag images load. Compose's idling
        // moves only its own frame clock, not the looper's, so the wait below moves both itself.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText(app.getString(R.string.mobile_top_up_select_contact), useUnmergedTree = true).performClick()
        waitUntil("the contact") {
            // Moves Compose's frame clock forward by 20 ms on each attempt, because automatic
            // advancing was turned off above.
            compose.mainClock.advanceTimeBy(20)
            compose.onAllNodes(hasText("Ngozi Okafor"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
        return host
    }

    @Test
    fun aTopUpForAContactOpensTheTopUpPageWithTheContactsNormalizedNumber() {
        val host = openTheSelectorListingNgozi()
        compose.onNodeWithText("Ngozi Okafor", useUnmergedTree = true).performClick()

        waitUntil("the top-up page") { host.destination() == R.id.mobileTopUpWebScreen }
        val webView = host.findViewById<WebView>(R.id.webview)
        waitUntil("the page loaded") { shadowOf(webView).lastLoadedUrl != null }
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertTrue(page.toString().startsWith("${backend.baseUrl}/products"))
        // "+234 803-555 0101" reaches the page as "+2348035550101", with the spaces and dash
        // removed.
        assertEquals("+2348035550101", page.getQueryParameter("msisdn"))
        assertEquals("Ngozi Okafor", page.getQueryParameter("contactName"))
        // The page is loaded with the account's Basic credentials as an Authorization header.
        assertEquals(Credentials.basic(username, PASSWORD), shadowOf(webView).lastAdditionalHttpHeaders["Authorization"])
    }

    @Test
    fun withNoNumberOfTheUsersOwnTheSelectorStillListsTheFirstContact() {
        // The check lies inside the helper: it fails by timeout if the contact never appears.
        openTheSelectorListingNgozi(withOwnNumber = false)
    }

    @Test
    fun aNumberLibphonenumberRejectsIsMarkedInvalidAndTheSelectorStays() {
        signIn()
        val host = start(MobileTopUpHostActivity::class.java, MobileTopUpHostActivity.getIntent(app, MobileTopUpHostStartPage.Intro))
        compose.waitFor("the intro", hasText(app.getString(R.string.mobile_top_up_select_contact)))
        compose.onNodeWithText(app.getString(R.string.mobile_top_up_select_contact), useUnmergedTree = true).performClick()
        compose.waitFor("the tabs", hasText(app.getString(R.string.marketplace_enter_phone_number_tab_title)))
        compose.onNodeWithText(app.getString(R.string.marketplace_enter_phone_number_tab_title), useUnmergedTree = true).performClick()

        compose.waitFor("the number field", hasSetTextAction())
        // Enters a two-digit number, which the test expects libphonenumber to reject.
        compose.onNode(hasSetTextAction()).performTextReplacement("12")
        compose.onNodeWithText(app.getString(R.string.marketplace_continue), useUnmergedTree = true).performClick()

        // Finds the one contact selector fragment among the nav host's children to reach its
        // ViewModel.
        val selector = host.navHost().childFragmentManager.fragments.filterIsInstance<ContactSelectorHostFragment>().single()
        val state = ViewModelProvider(selector)[ContactSelectorHostViewModel::class.java].uiState
        waitUntil("the number marked invalid") { !state.value.isPhoneNumberValid }
        // After the invalid number, navigation stays on the selector.
        assertEquals(R.id.contactSelectorScreen, host.destination())
    }

    @Test
    fun theShareCreditIntroLeadsToTheShareCreditPage() {
        signIn()
        val host = start(
            MarketplaceHostActivity::class.java,
            MarketplaceHostActivity.getIntent(app, MarketplaceHostStartPage.MARKETPLACE_HOME),
        )
        compose.waitFor("the marketplace home", hasText(app.getString(R.string.marketplace_home_share_credit)))
        compose.onNodeWithText(app.getString(R.string.marketplace_home_share_credit), useUnmergedTree = true).performClick()
        waitUntil("the share-credit intro") { host.destination() == R.id.shareCreditIntroScreen }

        compose.onNodeWithText(app.getString(R.string.marketplace_get_started), useUnmergedTree = true).performClick()
        waitUntil("the share-credit page") { host.destination() == R.id.shareCreditScreen }
        val webView = host.findViewById<WebView>(R.id.webview)
        waitUntil("the page loaded") { shadowOf(webView).lastLoadedUrl != null }
        // The share-credit page is identified by the last path segment of the loaded URL.
        assertEquals("share_credit", Uri.parse(shadowOf(webView).lastLoadedUrl).lastPathSegment)
        // Going through the intro sets this preference.
        assertTrue(preferences.hasUserVisitedShareCreditIntro)
    }

    /**
     * single() requires the activity to hold exactly one NavHostFragment.
     */
    private fun FragmentActivity.navHost(): NavHostFragment =
        supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()

    /**
     * Returns null while the controller has no current destination.
     */
    private fun FragmentActivity.destination(): Int? = navHost().navController.currentDestination?.id
}
