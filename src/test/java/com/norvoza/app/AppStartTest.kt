/*
 * Starts the real application under Robolectric the way Android does and launches MainActivity
 * against a backend replacement that is started once for the whole class. Logging in only writes
 * the account into Preferences. The companion's helpers are shared: PushMessagesTest reuses logIn,
 * launch, closeStarted, fragments, idle and the backend setup. launch records each
 * ActivityController in started, so closeStarted can destroy them after every test. idle runs the
 * queued main-looper work after a launch, a tab switch or a close, so each assertion sees a
 * settled state.
 */
package com.norvoza.app

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.norvoza.R
import com.norvoza.backend.BackendReplacement
import com.norvoza.calls.waitUntil
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.syncAdapter.adapters.UserEntryPoint
import com.norvoza.tabs.driveClock
import com.norvoza.tabs.waitFor
import com.norvoza.ui.call_history.CallHistoryFragment
import com.norvoza.ui.call_history.CallHistoryHostFragment
import com.norvoza.ui.call_history.CallHistoryViewModel
import com.norvoza.ui.main.MainActivity
import com.norvoza.ui.main.MainViewModel
import com.norvoza.ui.onboarding.OnboardingActivity
import dagger.hilt.EntryPoints
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The program's start as Android makes it: App (Hilt, Koin) from the manifest, then the launcher
 * MainActivity, against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * An empty compose rule starts no activity of its own; it works on the compositions that the
     * launched MainActivity creates.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Runs after every test, so the activities that one test started are destroyed before the next
     * test begins.
     */
    @After
    fun closeActivities() = closeStarted()

    @Test
    fun loggedIn_launcherShowsTheFiveTabs_andSwitchingTabChangesTheScreen() {
        logIn(app)
        val activity = launch()
        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bnvBottomNavBar)
        // The order matters: the menu's item ids must be exactly these five, in this order.
        assertEquals(
            listOf(R.id.home, R.id.recents, R.id.dialer, R.id.contacts, R.id.more_menu),
            bottomNav.menu.children.map { it.itemId }.toList(),
        )
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fcvNavHostContainer) as NavHostFragment
        // The screen shown before the tab switch, kept so the test can prove the switch replaced
        // it.
        val startScreen = navHost.childFragmentManager.primaryNavigationFragment

        // Setting selectedItemId acts like a tap on the tab; idle then runs the queued navigation,
        // so the new fragment is attached before it is checked.
        bottomNav.selectedItemId = R.id.recents
        idle()

        // The tab is the nested graph of that id; its start screen is the tab's host fragment.
        assertTrue(navHost.navController.currentDestination!!.hierarchy.any { it.id == R.id.recents })
        val recentsScreen = navHost.childFragmentManager.primaryNavigationFragment
        assertTrue(recentsScreen is CallHistoryHostFragment)
        assertNotSame(startScreen, recentsScreen)
        // isShown is true only when this view and every ancestor are visible, so the tab is really
        // on screen and not just added.
        assertTrue(recentsScreen!!.requireView().isShown)
        // The tab's first load of the stored calls ends within the test, as it would on screen.
        val history = fragments(recentsScreen.childFragmentManager).filterIsInstance<CallHistoryFragment>().single()
        // The stored calls load off the main thread; waitUntil keeps running the main looper until
        // loading turns false or the timeout fails the test.
        waitUntil("the stored calls") { !ViewModelProvider(history)[CallHistoryViewModel::class.java].uiState.value.loading }
    }

    @Test
    fun loggedIn_noConsentStored_managePreferencesOnTheConsentOverviewShowsTheChoicesButtons() {
        compose.driveClock()
        logIn(app)
        launch()
        // The text comes from the string resource, so the test follows whatever that resource
        // holds.
        val managePreferences = app.getString(R.string.consent_mode_overview_secondary_button)
        compose.waitFor("the consent overview", hasText(managePreferences))
        // useUnmergedTree finds the text node itself rather than a merged parent, so the click
        // lands on that node.
        compose.onNodeWithText(managePreferences, useUnmergedTree = true).performClick()
        // The and() makes both buttons descendants of one node, so the buttons must appear
        // together on one screen.
        compose.waitFor(
            "the consent choices' buttons",
            hasAnyDescendant(hasText(app.getString(R.string.consent_mode_detail_primary_button))) and
                hasAnyDescendant(hasText(app.getString(R.string.consent_mode_detail_secondary_button))),
        )
    }

    @Test
    fun loggedOut_launcherOpensOnboarding() {
        // No logIn is done here, so no account is stored and MainActivity starts onboarding and
        // finishes itself.
        val activity = launch()

        // Robolectric records every intent passed to startActivity; nextStartedActivity takes the
        // first one recorded.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun viewModelObtainedThroughHilt_hasItsInjectedDependencies() {
        logIn(app)
        val activity = launch()

        val viewModel = ViewModelProvider(activity)[MainViewModel::class.java]

        // Same instance: the activity's viewModel comes from the same ViewModelStore that
        // ViewModelProvider reads, not from a separate construction.
        assertSame(activity.viewModel, viewModel)
        // Its Preferences is the singleton of the application component, holding the account.
        assertSame(EntryPoints.get(app, UserEntryPoint::class.java).prefs, viewModel.preferences)
        assertEquals(ACCOUNT, viewModel.preferences.username)
    }

    companion object {
        const val ACCOUNT = "alice"
        const val PASSWORD = "alice-secret"
        /**
         * Set by startBackend and read by stopBackend; PushMessagesTest calls both of these.
         */
        private lateinit var backend: BackendReplacement

        /** Before App is created: its singletons read the backend address when they are built. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendReplacement().use()
            // Created once per class; logIn writes this same name and password for every test.
            backend.createAccount(ACCOUNT, PASSWORD)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.stop()
        }

        /** What OnboardingActivity leaves behind after a sign-in. */
        fun logIn(app: Application) {
            // viewModelObtainedThroughHilt reads the name back through the injected Preferences,
            // which shows that these values are stored where the App reads them.
            Preferences(app).apply {
                username = ACCOUNT
                password = PASSWORD
            }
        }

        fun launch(intent: Intent? = null): MainActivity {
            val app = ApplicationProvider.getApplicationContext<Application>()
            // By default this is what the home screen sends (ACTION_MAIN with CATEGORY_LAUNCHER,
            // aimed explicitly at MainActivity). A passed intent, such as a notification's tap,
            // replaces it entirely.
            val launcher = intent ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, MainActivity::class.java.name)
            // setup() drives the activity through create, start, postCreate and resume, and makes
            // it visible.
            val controller = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
            started += controller
            idle()
            return controller.get()
        }

        /**
         * Lives in the companion, so it is shared by every test class that calls launch and is
         * emptied only by closeStarted.
         */
        private val started = mutableListOf<ActivityController<MainActivity>>()

        /** Destroys the started activities, as a process end would, and lets their compositions end. */
        fun closeStarted() {
            // close() takes each activity through pause, stop and destroy.
            started.forEach { it.close() }
            started.clear()
            // Runs the work posted during destruction, such as the disposal of compositions,
            // before the next test.
            idle()
        }

        /** The fragments of [manager] and, depth first, those of their child fragment managers. */
        fun fragments(manager: FragmentManager): List<Fragment> =
            manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

        fun idle() {
            // Runs every task due on the main looper now, without moving its clock forward.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
