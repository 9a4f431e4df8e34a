/*
 * Drives MainActivity's tabs in Robolectric against a class-wide backend replacement, an account
 * from signIn, Room and a fake contacts provider. Each test first hands Compose's clock to the
 * test in setUp and signs in before any activity exists. It then starts MainActivity through
 * startMain, picks a tab, and polls with waitFor or waitUntil, because backend answers and loaders
 * arrive on other threads. Every activity a test starts goes through started so tearDown can close
 * it. Activities the app launches are only recorded by Robolectric, so waitForStarted reads their
 * intent back and a test starts one itself when it needs it.
 */
package com.norvoza.tabs

import android.Manifest
import android.accounts.Account
import android.app.Application
import android.content.Intent
import android.content.SyncResult
import android.os.Bundle
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.norvoza.R
import com.norvoza.backend.BackendReplacement
import com.norvoza.core.extensions.toMoneyString
import com.norvoza.data.features.callhistory.datasource.CallHistoryLocalDataSource
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.di.DataModule
import com.norvoza.di.LocalModule
import com.norvoza.syncAdapter.adapters.SyncAdapter
import com.norvoza.ui.contact_details.ContactDetailsActivity
import com.norvoza.ui.main.MainActivity
import com.norvoza.ui.purchase.host.PurchaseHostActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat

/**
 * The main tabs as a signed-in user meets them: MainActivity against the backend replacement,
 * Room and the device's contacts.
 */
@RunWith(RobolectricTestRunner::class)
class TabsTest {

    /**
     * An empty rule starts no activity of its own: the tests build activities with Robolectric,
     * and this rule only finds, clicks and times their Compose nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so the server is read only after startBackend has assigned it.
     */
    private val backend get() = server
    private lateinit var preferences: Preferences

    @Before
    fun setUp() {
        // The clock must be taken over before anything composes. After this, only waitUntil moves
        // it. Signing in comes next and before startMain, so MainActivity finds the stored account
        // when it is created.
        compose.driveClock()
        preferences = signIn(backend)
    }

    /**
     * MainActivity in front, as a device has it: its window has the focus (which Robolectric does not
     * give on its own; the keypad's key presses go to the focused window) and its first events (the
     * tabs' navigation) have run.
     */
    private fun startMain(): MainActivity =
        started(Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true)).get()
            .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Every controller a test started, in start order.
     */
    private val activities = mutableListOf<ActivityController<*>>()

    /**
     * Records the controller for tearDown and hands it back unchanged, so a builder chain can
     * continue through it.
     */
    private fun <T : ActivityController<*>> started(controller: T): T = controller.also { activities += it }

    /** Closes the test's activities: their compositions (and animations) would keep later tests' Compose busy. */
    @After
    fun tearDown() {
        // Reversed, so activities started later, such as ContactDetailsActivity, close before the
        // MainActivity that launched them.
        activities.asReversed().forEach { it.close() }
    }

    @Test
    fun homeShowsTheAccountsBalance_andTheOutOfCreditDialogsTopUpOpensBuyingCredit() {
        val main = startMain()
        main.selectMenuItemInBottomBar(R.id.home)
        // 12.5 is signIn's default balance, and NL with EUR are the country and currency signIn
        // gives the account. The expected text therefore comes from toMoneyString rather than a
        // hard-coded string.
        compose.waitFor("the balance", hasText("NL".toMoneyString(12.5, "EUR"), substring = true))
        compose.waitFor(
            "the call prompt",
            hasTestTag("Homepage-call-searchbar") and hasAnyDescendant(hasText(app.getString(R.string.home_call_prompt_title))),
        )

        // A call refused with 402, as the call screens report it.
        LocalBroadcastManager.getInstance(app).sendBroadcast(
            Intent("ACTION_IN_CALL_UPDATES").putExtra("showContactSupportDialog", true).putExtra("showContactSupportDialogParamErrorCode", 402),
        )
        // The dialog is recognised by its top_up button text.
        compose.waitFor("the out-of-credit dialog", hasText(app.getString(R.string.top_up)))
        compose.onNodeWithText(app.getString(R.string.top_up)).performClick()
        // This passes only once the tap has launched PurchaseHostActivity for a result.
        waitForStarted(main, PurchaseHostActivity::class.java)
    }

    @Test
    fun aGermanAccountsAmountCarriesTheCurrencySignOnce() {
        // The formatted amount for DE and EUR must hold exactly one euro sign. No screen is
        // involved.
        assertEquals(1, "DE".toMoneyString(23.75, "EUR").count { it == '€' })
    }

    @Test
    fun recentsListsTheStoredCallsNewestFirstAndOpensTheDetailOfOne() {
        // The rows are written on an IO thread, off the test thread that Robolectric runs as the
        // main thread. They go through a database and repository built with the LocalModule and
        // DataModule provider functions.
        runBlocking(Dispatchers.IO) {
            val database = LocalModule.providesRoomDatabase(app, LocalModule.providesExecutor(LocalModule.providesUncaughtExceptionHandler(app)))
            val calls = DataModule.providesCallHistoryRepository(
                CallHistoryLocalDataSource(preferences, LocalModule.providesCallHistoryDao(database))
            )
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // Saved out of time order (c1, c3, c2) on three consecutive days. The expected Newest,
            // Middle, Oldest order can therefore only come from sorting by time, not from
            // insertion order.
            calls.saveSuccessfulRecentCallsInDb("c1", format.parse("2026-03-01 10:00:00"), true, "+31201234567", 60, null, "Oldest")
            calls.saveSuccessfulRecentCallsInDb("c3", format.parse("2026-03-03 10:00:00"), true, "+4915112345678", 30, null, "Newest")
            calls.saveSuccessfulRecentCallsInDb("c2", format.parse("2026-03-02 10:00:00"), true, "+447700900123", 125, null, "Middle")
            // Closed before MainActivity starts, leaving the app to open the database on its own.
            database.close()
        }
        val main = startMain()
        main.selectMenuItemInBottomBar(R.id.recents)
        val names = listOf("Newest", "Middle", "Oldest")
        // Oldest is the last of the three rows, so seeing it means the whole list has been shown.
        compose.waitFor("the recent calls", hasText("Oldest"))
        // Texts are collected in tree order, which is the order the rows are laid out. The
        // equality check also requires each name to appear exactly once in the unmerged tree.
        val shown = compose.onAllNodes(hasText("Newest").or(hasText("Middle")).or(hasText("Oldest")), useUnmergedTree = true)
            .fetchSemanticsNodes().map { it.config.getOrNull(SemanticsProperties.Text)?.first()?.text }
        assertEquals(names, shown)

        // A row's info icon opens the call's detail (a tap on the row calls the number again).
        compose.onNode(hasClickAction() and hasAnySibling(hasAnyDescendant(hasText("Middle", substring = true)))).performClick()
        // The Middle call was saved with 125 as its duration. 125 seconds is 2 min 5 s, shown as
        // 02:05.
        compose.waitFor("the detail of the call", hasText("02:05"))
        // The detail modal is a View in MainActivity's layout, not a Compose node, so it is
        // checked through findViewById.
        assertTrue(main.findViewById<View>(R.id.layoutCallHistoryDetailModal).isVisible)
    }

    @Test
    fun theDialerShowsTheRateOfAValidNumberAndNoneForAnInvalidOne() {
        val main = startMain()
        main.selectMenuItemInBottomBar(R.id.dialer)
        // 0.06 EUR formatted for NL, which the dialer must show for the typed number.
        val rate = "NL".toMoneyString(0.06, "EUR")
        compose.waitFor("the keypad", hasText("9"))
        // The "0" key carries "+" as its long-press subtitle, so the "+" key is the first node with that text.
        "+31612345678".forEach { key -> compose.onAllNodesWithText(key.toString(), useUnmergedTree = true)[0].performClick() }
        // The rate is matched as a substring, since it sits inside a longer text.
        compose.waitFor("the rate of the number", hasText(rate, substring = true))

        // Cutting the number short leaves no valid number, and its rate goes.
        compose.onNode(hasSetTextAction()).performTextReplacement("+3161")
        // compose is passed so its clock moves while the rate disappears. With driveClock in
        // force, Compose's frames would otherwise stand still.
        waitUntil("the rate to go", compose = compose) {
            compose.onAllNodes(hasText(rate, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isEmpty()
        }
    }

    @Test
    fun contactsListsTheDeviceContactsWithTheFavouriteAndADetailShowsTheNumbersWithRates() {
        // Registered under ContactsContract.AUTHORITY before MainActivity starts, so the app's
        // contacts queries reach this in-memory provider.
        val contacts = FakeContactsProvider.install()
        contacts.addContact("Bea Mobile", "+31612345678")
        // Only Carl is starred; the test expects the favourites section to appear for him.
        contacts.addContact("Carl Landline", "+31201234567", starred = true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)

        val main = startMain()
        main.selectMenuItemInBottomBar(R.id.contacts)
        compose.waitFor("the contacts", hasText("Bea Mobile"))
        compose.waitFor("the favourites", hasText(app.getString(R.string.tab_item_favorites)))

        compose.onNodeWithText("Bea Mobile", useUnmergedTree = true).performClick()
        // MainActivity only asks for ContactDetailsActivity. The test starts it from the recorded
        // intent and registers it with started, so tearDown closes it.
        val details = waitForStarted(main, ContactDetailsActivity::class.java)
        started(Robolectric.buildActivity(ContactDetailsActivity::class.java, details).setup())
        compose.waitFor("the number", hasText("+31612345678", substring = true))
        compose.waitFor("its rate", hasText("NL".toMoneyString(0.06, "EUR"), substring = true))
    }

    @Test
    fun aSyncRunWritesOneRawContactPerDeviceContactWithANumber() {
        val contacts = FakeContactsProvider.install()
        contacts.addContact("Bea Mobile", "+31612345678")
        contacts.addContact("Carl Landline", "+31201234567")
        // Dora has no number, so the sync is expected to write no raw contact for her.
        contacts.addContact("Dora Nonumber")
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        // The Contacts tab reads the device's contacts into the app's contacts cache, which the sync reads.
        startMain().selectMenuItemInBottomBar(R.id.contacts)
        compose.waitFor("the contacts", hasText("Carl Landline"))

        // Runs the sync directly on the test thread, with null in the provider-client position.
        SyncAdapter(app, true).onPerformSync(Account("Talk360", "com.norvoza"), Bundle(), ContactsContract.AUTHORITY, null, SyncResult())
        // Counts raw contacts whose account_type is com.norvoza. addContact gives device contacts
        // no account type, so only rows the sync inserted are counted.
        waitUntil("the raw contacts") { contacts.rawContactNumbers("com.norvoza").size == 2 }
        // A set of number lists, so the order in which the sync writes the two raw contacts does
        // not matter.
        assertEquals(
            setOf(listOf("+31612345678"), listOf("+31201234567")),
            contacts.rawContactNumbers("com.norvoza").values.toSet(),
        )
    }

    companion object {
        private lateinit var server: BackendReplacement

        /** Before App is created: the app's singletons take the backend address when they are built. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = BackendReplacement().use()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            server.stop()
        }
    }

    /**
     * Polls Robolectric's record of activities MainActivity started for a result. Each poll takes
     * the next recorded intent off that queue, so intents for other activities are dropped rather
     * than kept for later.
     */
    private fun waitForStarted(main: MainActivity, type: Class<*>): android.content.Intent {
        var intent: android.content.Intent? = null
        waitUntil("${type.simpleName} to start") {
            intent = shadowOf(main).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == type.name }
            intent != null
        }
        // Non-null here: waitUntil returns only after the condition has set it, and otherwise
        // fails the test.
        return intent!!
    }
}
