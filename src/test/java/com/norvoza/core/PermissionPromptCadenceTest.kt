/*
 * Checks when the contacts, call-history and notification prompts come back, using the real
 * managers and trackers on shared Preferences, with intervals served from a map through Koin's
 * RemoteConfigProvider. setUp starts Koin first, builds each manager from its days and opens use
 * cases, the shared PermissionsProvider and its tracker, then wraps each as a Kind so every test
 * can treat all three in the fixed order notification, call history, contacts. A test usually
 * calls promptAll to use up the first prompt, then moves a kind forward by counting opens with
 * openApp or by backdating its last prompt with setLastPrompt, and reads shouldPrompt. tearDown
 * clears the preferences and stops Koin, so each test starts with a new graph.
 */
package com.norvoza.core

import android.Manifest
import android.app.Application
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.norvoza.core.lifecycle.PermissionLifecycleObserver
import com.norvoza.core.provider.PermissionsProvider
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.permission.GetCallHistoryIntervalDaysUseCase
import com.norvoza.domain.features.permission.GetCallHistoryIntervalOpensUseCase
import com.norvoza.domain.features.permission.GetContactsIntervalDaysUseCase
import com.norvoza.domain.features.permission.GetContactsIntervalOpensUseCase
import com.norvoza.domain.features.permission.GetNotificationIntervalDaysUseCase
import com.norvoza.domain.features.permission.GetNotificationIntervalOpensUseCase
import com.norvoza.manager.config.RemoteConfigManagerImpl
import com.norvoza.manager.permission.CallHistoryPermissionManagerImpl
import com.norvoza.manager.permission.CallHistoryPermissionTracker
import com.norvoza.manager.permission.ContactsPermissionManagerImpl
import com.norvoza.manager.permission.ContactsPermissionTracker
import com.norvoza.manager.permission.NotificationPermissionManagerImpl
import com.norvoza.manager.permission.NotificationPermissionTracker
import com.norvoza.shared.config.RemoteConfigProvider
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * When the app asks again for the contacts, call-history and notification permissions: at once
 * the first time, then after the remote-config number of app opens (counted while logged in) or
 * days since the last prompt, never while the permission is granted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionPromptCadenceTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var preferences: Preferences

    /** One prompt kind as ManagerModule builds it, with the tracker MainViewModel counts opens on. */
    private class Kind(
        val name: String,
        val permission: String,
        val shouldPrompt: () -> Boolean,
        val onPromptShown: () -> Unit,
        val countOpen: () -> Unit,
        val setLastPrompt: (Long) -> Unit,
    )

    /**
     * The order sets the order of every list of results the tests compare.
     */
    private lateinit var kinds: List<Kind>

    @Before
    fun setUp() {
        /**
         * The map's days and opens per kind are the numbers the tests count against: 7/3 for
         * notification, 5/4 for call history and 2/2 for contacts.
         */
        startKoin {
            modules(module {
                single<RemoteConfigProvider> {
                    MapRemoteConfig(
                        mapOf(
                            "permissions_notif_interval_days" to 7, "permissions_notif_interval_opens" to 3,
                            "permissions_callhistory_interval_days" to 5, "permissions_callhistory_interval_opens" to 4,
                            "permissions_contacts_interval_days" to 2, "permissions_contacts_interval_opens" to 2,
                        )
                    )
                }
            })
        }
        preferences = Preferences(app)
        preferences.username = "ada"
        /**
         * Opens count only while logged in; opensWhileLoggedOutDoNotCount logs out by clearing the
         * password.
         */
        preferences.password = "secret"
        val remoteConfig = RemoteConfigManagerImpl()
        val permissions = PermissionsProvider(app)

        val notificationTracker = NotificationPermissionTracker(preferences)
        val notifications = NotificationPermissionManagerImpl(
            GetNotificationIntervalDaysUseCase(remoteConfig), GetNotificationIntervalOpensUseCase(remoteConfig),
            permissions, notificationTracker,
        )
        val callHistoryTracker = CallHistoryPermissionTracker(preferences)
        val callHistory = CallHistoryPermissionManagerImpl(
            GetCallHistoryIntervalDaysUseCase(remoteConfig), GetCallHistoryIntervalOpensUseCase(remoteConfig),
            permissions, callHistoryTracker,
        )
        val contactsTracker = ContactsPermissionTracker(preferences)
        val contacts = ContactsPermissionManagerImpl(
            GetContactsIntervalDaysUseCase(remoteConfig), GetContactsIntervalOpensUseCase(remoteConfig),
            permissions, contactsTracker,
        )
        /**
         * Each setLastPrompt writes the kind's own last-prompt time straight into the preferences,
         * so a test can move it into the past.
         */
        kinds = listOf(
            Kind("notification", Manifest.permission.POST_NOTIFICATIONS, notifications::shouldPrompt,
                notifications::onPromptShown, notificationTracker::incrementAppOpenCount) { preferences.notificationLastPromptTime = it },
            Kind("call history", Manifest.permission.READ_CALL_LOG, callHistory::shouldPrompt,
                callHistory::onPromptShown, callHistoryTracker::incrementAppOpenCount) { preferences.callHistoryLastPromptTime = it },
            Kind("contacts", Manifest.permission.READ_CONTACTS, contacts::shouldPrompt,
                contacts::onPromptShown, contactsTracker::incrementAppOpenCount) { preferences.contactsLastPromptTime = it },
        )
    }

    @After
    fun tearDown() {
        Preferences.clear()
        stopKoin()
    }

    /**
     * Has to match the days in the config map above.
     */
    private val daysOf = mapOf("notification" to 7L, "call history" to 5L, "contacts" to 2L)

    /** Shows each prompt once, as the app does when shouldPrompt first says yes. */
    private fun promptAll() = kinds.forEach {
        // The first prompt must be due for every kind, since none has been shown yet.
        assertEquals(it.name, true, it.shouldPrompt())
        // Showing a prompt restarts that kind's count of opens.
        it.onPromptShown()
    }

    /** One app start as MainViewModel counts it, on all three trackers. */
    private fun openApp() = kinds.forEach { it.countOpen() }

    @Test
    fun eachKindAsksFirstThenAgainAfterItsOwnNumberOfOpens() {
        promptAll()
        // Remote config asks for 3 (notification), 4 (call history) and 2 (contacts) opens.
        openApp()
        // After 1 open every count is still below its target (3, 4, 2).
        assertEquals(listOf(false, false, false), kinds.map { it.shouldPrompt() })
        openApp()
        // After 2 opens only contacts, which needs 2, is due.
        assertEquals(listOf(false, false, true), kinds.map { it.shouldPrompt() })
        openApp()
        // After 3 opens notification, which needs 3, is due as well.
        assertEquals(listOf(true, false, true), kinds.map { it.shouldPrompt() })
        openApp()
        // After 4 opens call history, which needs 4, is due too.
        assertEquals(listOf(true, true, true), kinds.map { it.shouldPrompt() })

        // Showing one prompt restarts only that kind's count.
        kinds[0].onPromptShown()
        openApp()
        // Notification's count went back to zero and now stands at 1 of 3, while the other two
        // stay due.
        assertEquals(listOf(false, true, true), kinds.map { it.shouldPrompt() })
    }

    @Test
    fun eachKindAsksAgainOnceItsDaysHavePassed() {
        promptAll()
        // One open leaves every count below its target (2 at the least), so only the days decide
        // the results below.
        openApp()
        for (kind in kinds) {
            val days = daysOf.getValue(kind.name)
            val now = System.currentTimeMillis()
            // One hour short of the interval, for example 1 day 23 hours for contacts' 2 days, is
            // not yet enough; exactly the interval, set next, is.
            kind.setLastPrompt(now - TimeUnit.DAYS.toMillis(days - 1) - TimeUnit.HOURS.toMillis(23))
            assertEquals(kind.name, false, kind.shouldPrompt())
            kind.setLastPrompt(now - TimeUnit.DAYS.toMillis(days))
            assertEquals(kind.name, true, kind.shouldPrompt())
        }
    }

    @Test
    fun opensWhileLoggedOutDoNotCount() {
        promptAll()
        openApp()
        preferences.password = null
        // Five more opens would pass every target (4 at most) if they counted.
        repeat(5) { openApp() }
        assertEquals(listOf(false, false, false), kinds.map { it.shouldPrompt() })
    }

    @Test
    fun aGrantedPermissionIsNeverAskedFor() {
        // Granted before any prompt was shown, yet none is due.
        shadowOf(app).grantPermissions(*kinds.map { it.permission }.toTypedArray())
        assertEquals(listOf(false, false, false), kinds.map { it.shouldPrompt() })
        // Notifications also count as granted only while the app's notifications are enabled.
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        // With notifications off, only the notification prompt comes back, even though its
        // permission is granted.
        assertEquals(listOf(true, false, false), kinds.map { it.shouldPrompt() })
    }

    @Test
    fun aGrantedContactsRequestReportsGrantedThoughTheOverlayPermissionIsNoRuntimeOne() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).create()
        // Android answers a runtime request for the overlay permission with a denial.
        val registry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                @Suppress("UNCHECKED_CAST")
                dispatchResult(requestCode, (input as Array<String>).associateWith { it != Manifest.permission.SYSTEM_ALERT_WINDOW })
            }
        }
        val observer = PermissionLifecycleObserver(registry, "home", screen.get())
        // Added while the activity is only created, so the observer sees the start and resume that
        // follow.
        screen.get().lifecycle.addObserver(observer)
        screen.start().resume()

        var granted: Boolean? = null
        // The fake registry dispatches the result inside onLaunch, so the callback has run before
        // the assertion.
        observer.requestContactPermissions { granted = it }
        assertEquals(true, granted)
    }
}
