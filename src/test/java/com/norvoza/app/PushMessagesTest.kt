/*
 * Feeds push payloads to MessagingService, and a missed device call to the notification helper. It
 * then takes the PendingIntent of the posted notification and launches MainActivity with the
 * intent that PendingIntent holds, as a tap would. It uses AppStartTest's companion for the
 * backend per class, logIn, launch and closing the started activities after each test. The
 * assertions check what the tapped intent makes the activity show: the push dialog's title, two
 * dialogs that survive a recreate, and the dialer tab holding the missed number.
 */
package com.norvoza.app

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.provider.CallLog
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.norvoza.R
import com.norvoza.app.AppStartTest.Companion.fragments
import com.norvoza.app.AppStartTest.Companion.launch
import com.norvoza.app.AppStartTest.Companion.logIn
import com.norvoza.core.extensions.showDevicePhoneCallNotification
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.firebase.MessagingService
import com.norvoza.ui.dialer.DialerFragment
import com.norvoza.ui.dialer.DialerViewModel
import com.norvoza.ui.dialogs.PushAlertDialog
import com.norvoza.ui.main.MainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push messages and the device-call notification, from the posted notification to its tap. */
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun closeActivities() = AppStartTest.closeStarted()

    @Test
    fun dataMessageWithText_postsNotificationWhoseTapShowsThePushDialog() {
        logIn(app)
        // Robolectric creates the service and calls onCreate; onMessageReceived is then called
        // directly instead of arriving through Firebase delivery.
        val service = Robolectric.buildService(MessagingService::class.java).create().get()

        // The data carries only a title, and the dialog must show that title unchanged.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.example").addData("title", "Cheaper calls to Ghana").build())

        // The shadow NotificationManager lists the posted notifications, and single() requires
        // exactly one. The shadow PendingIntent then gives the intent it holds, which launch
        // starts directly.
        val tap = shadowOf(shadowOf(notificationManager()).allNotifications.single().contentIntent).savedIntent
        val activity = launch(tap)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<PushAlertDialog>().single()
        // alertTitle is the title view of an AppCompat AlertDialog.
        val title = dialog.requireDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)
        assertEquals("Cheaper calls to Ghana", title.text.toString())
    }

    @Test
    fun twoPushDialogsKeepTheirOwnTextsWhenTheScreenTurns() {
        logIn(app)
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        // Each call posts one more notification; last() takes the newest, so each tap carries its
        // own message.
        fun tapOn(text: String): Intent {
            service.onMessageReceived(RemoteMessage.Builder("app@fcm.example").addData("title", text).build())
            return shadowOf(shadowOf(notificationManager()).allNotifications.last().contentIntent).savedIntent
        }

        // Built directly instead of through launch, so the test closes it itself in finally.
        val screen = Robolectric.buildActivity(MainActivity::class.java, tapOn("Cheaper calls to Ghana")).setup()
        try {
            AppStartTest.idle()
            // Pause, newIntent and resume is how Android hands an intent to an activity that is
            // already running; the second dialog joins the first.
            screen.pause().newIntent(tapOn("Top up 5 EUR")).resume()
            AppStartTest.idle()
            // recreate() destroys and rebuilds the activity, as a screen rotation does, and the
            // dialogs are restored from saved state. Both titles must come back, each on its own
            // dialog.
            screen.recreate()
            AppStartTest.idle()
            val titles = screen.get().supportFragmentManager.fragments.filterIsInstance<PushAlertDialog>()
                .map { it.requireDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString() }
            // The found titles serve as the failure message, so a failed run shows which texts
            // came back.
            assertTrue(titles.toString(), "Cheaper calls to Ghana" in titles && "Top up 5 EUR" in titles)
        } finally {
            screen.close()
        }
    }

    @Test
    fun missedCallNotification_opensTheDialerTabWithTheNumberStored() {
        logIn(app)
        // Posts the notification the app shows for a missed device call.
        app.showDevicePhoneCallNotification(CallLog.Calls.MISSED_TYPE, "+233201234567", "Missed call")

        val tap = shadowOf(shadowOf(notificationManager()).allNotifications.single().contentIntent).savedIntent
        val activity = launch(tap)

        // The tap must open the dialer tab in the bottom bar.
        assertEquals(R.id.dialer, activity.findViewById<BottomNavigationView>(R.id.bnvBottomNavBar).selectedItemId)
        // The dialer takes the stored number into its input (and clears the stored one).
        val dialer = fragments(activity.supportFragmentManager).filterIsInstance<DialerFragment>().single()
        assertEquals("+233201234567", ViewModelProvider(dialer)[DialerViewModel::class.java].uiState.value.text)
        assertEquals("", Preferences(app).missedCallPhoneNumber)
    }

    /**
     * Looked up on every use, from the application's context.
     */
    private fun notificationManager() = app.getSystemService(NotificationManager::class.java)

    companion object {
        // Delegates to AppStartTest, so the same account exists for logIn.
        @BeforeClass
        @JvmStatic
        fun startBackend() = AppStartTest.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = AppStartTest.stopBackend()
    }
}
