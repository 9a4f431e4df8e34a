/*
 * Runs the smart-call screen under Robolectric against the backend replacement and helpers from
 * CallsTestBase (backend, waitUntil, SignedIn). setUp signs a user in with credit, turns smart
 * call on in preferences and in remote config, grants the phone and contacts permissions, and
 * registers an activity that can take an ACTION_CALL intent for a tel: number. Each test starts
 * PstnCallActivity through startSmartCall, then waits on what can be observed from outside:
 * intents the app started, backend sessions and requests, and the view model's UI state.
 * endSessions runs after every test because one backend serves the whole class.
 */
package com.norvoza.calls

import android.Manifest
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norvoza.core.MapRemoteConfig
import com.norvoza.shared.config.RemoteConfigProvider
import com.norvoza.ui.call.pstn.PstnCallAction
import com.norvoza.ui.call.pstn.PstnCallActivity
import com.norvoza.webrtc.pstn.PstnCallHandlerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmartCallTest : CallsTestBase() {

    /**
     * Made fresh for each test; its username is how each test picks its own sessions and requests
     * out of the backend's shared state.
     */
    private lateinit var user: SignedIn

    /** The device's contacts, as far as the app writes them: data rows of one raw contact. */
    class Contacts : ContentProvider() {
        /**
         * Each insert stores a copy of the values, so later changes to the caller's object do not
         * alter what the test checks.
         */
        val rows = mutableListOf<ContentValues>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            rows += ContentValues(values)
            // The returned URI ends in the running row count, so the third insert answers with the
            // authority path plus "/3", and every insert gets its own URI.
            return Uri.withAppendedPath(uri, rows.size.toString())
        }
        /**
         * Every query finds nothing: the cursor has the requested columns but no rows, and a null
         * projection gives a cursor with no columns.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection ?: arrayOf())
        override fun getType(uri: Uri): String? = null
        /**
         * Delete and update report zero rows changed, so only inserts leave a trace in rows.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Before
    fun setUp() {
        // A balance of 10.0 makes the call payable; anUnpaidSmartCallEndsInTheCallError sets the
        // backend account to 0.0 instead.
        user = SignedIn(backend, balance = 10.0)
        user.preferences.isSmartCallEnabled = true
        user.preferences.hasSmartCallExplanationDialogBeenShown = true
        user.preferences.hasPstnCallInfoDialogBeenShown = true
        // allowOverride replaces any RemoteConfigProvider already in the Koin graph, so the
        // smart-call flag reads true for this screen.
        getKoin().loadModules(listOf(module {
            single<RemoteConfigProvider> { MapRemoteConfig(mapOf("show_smart_call_feature" to true)) }
        }), allowOverride = true)
        // WRITE_CONTACTS is needed for the contact row the first test looks for, and CALL_PHONE
        // for the native call it waits on.
        shadowOf(user.app).grantPermissions(
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
        )
        // A phone app that places calls.
        val dialer = ComponentName("com.android.server.telecom", "com.android.server.telecom.CallActivity")
        shadowOf(user.app.packageManager).addActivityIfNotPresent(dialer)
        // An implicit intent passed to startActivity resolves only to filters that carry
        // CATEGORY_DEFAULT, so without that category, or without the tel scheme, no activity would
        // match the ACTION_CALL intent.
        shadowOf(user.app.packageManager).addIntentFilterForActivity(
            dialer, IntentFilter(Intent.ACTION_CALL).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("tel") },
        )
    }

    /** A session left open keeps its inbound number busy for the next test's account (one backend a class). */
    @After
    fun endSessions() {
        // Only this user's sessions are marked ended, through the same status call the backend
        // uses for any other session change.
        backend.pstnSessions.values.filter { it.username == user.username }.forEach { backend.setPstnStatus(it.callId, "ended") }
    }

    private fun startSmartCall(number: String): PstnCallActivity {
        // Set up before the activity is built, because setup() drives create, start and resume,
        // and the screen starts its call work during those steps.
        user.serveBinding(PstnCallHandlerService::class.java)
        return Robolectric.buildActivity(PstnCallActivity::class.java, PstnCallActivity.getIntent(user.app, number))
            .setup().get()
    }

    @Test
    fun aSmartCallCreatesASessionSavesTheInboundNumberAndDialsIt() {
        // Registered under the real contacts authority before the call starts, so the app's
        // contact inserts land in rows.
        val contacts = Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val activity = startSmartCall("+2348035550101")

        waitUntil("the native call") { user.started().any { it.action == Intent.ACTION_CALL } }
        // single fails if the call created no session or more than one for this user.
        val session = backend.pstnSessions.values.single { it.username == user.username }
        assertEquals("+2348035550101", session.destination)
        // The device dials the session's inbound number, not the destination that was entered.
        assertEquals(Uri.parse("tel:${session.inboundMsisdn}"), user.started().single { it.action == Intent.ACTION_CALL }.data)
        // The inbound number has to be stored as a contact phone number for the test to pass.
        assertTrue(contacts.rows.any { it.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER) == session.inboundMsisdn })

        // The carrier delivers the device's call to the inbound number; the gateway bridges it.
        waitUntil("the gateway to wait for the call") { user.lastCall("pstn")?.state == "pending" }
        // Sent only after the gateway's call has reached "pending", so the inbound call arrives
        // while the gateway is waiting for it.
        user.gateway.inboundCall(session.inboundMsisdn)
        waitUntil("the call to be answered") { activity.viewModel.uiState.value.isCallStarted }
    }

    @Test
    fun aRoamingRefusalAsksFirstAndContinuingRetriesWithConsent() {
        // With roaming set, the first session request is refused and the screen asks the user
        // before going on.
        backend.account(user.username).roaming = true
        val activity = startSmartCall("+2348035550101")

        waitUntil("the roaming dialog") { activity.viewModel.uiState.value.showRoamingDialog }
        // No session exists while the dialog is up: the refused request created none.
        assertTrue(backend.pstnSessions.values.none { it.username == user.username })
        activity.viewModel.onInCallAction(PstnCallAction.RoamingDialogContinuePstnClicked)

        waitUntil("the session") { backend.pstnSessions.values.any { it.username == user.username } }
        // Each POST by this user is reduced to whether its body carries roaming consent, so
        // [false, true] means the first request went without consent and the retry went with it.
        val consents = backend.requests("pstn_sessions").filter { it.method == "POST" && it.username == user.username }
            .map { it.body.contains("\"roaming_consent\":true") }
        assertEquals(listOf(false, true), consents)
        assertFalse(activity.viewModel.uiState.value.showRoamingDialog)
        // The test ends once the call service holds the session, not while the screen still starts it.
        waitUntil("the gateway to wait for the call") { user.lastCall("pstn")?.state == "pending" }
    }

    @Test
    fun anUnpaidSmartCallEndsInTheCallError() {
        // A zero balance makes the backend refuse the session; the expected error code is 402.
        backend.account(user.username).balance = 0.0
        val errors = mutableListOf<Int>()
        // Registered before the screen starts so no broadcast is missed; an intent without an
        // error code is recorded as 0.
        LocalBroadcastManager.getInstance(user.app).registerReceiver(object : android.content.BroadcastReceiver() {
            override fun onReceive(context: android.content.Context, intent: Intent) {
                if (intent.getBooleanExtra("showContactSupportDialog", false)) {
                    errors += intent.getIntExtra("showContactSupportDialogParamErrorCode", 0)
                }
            }
        }, IntentFilter("ACTION_IN_CALL_UPDATES"))
        val activity = startSmartCall("+2348035550101")

        // The screen finishing is the sign that the error has been handled.
        waitUntil("the call error") { activity.isFinishing }
        // Exactly one contact-support broadcast, with code 402; a missing code would show up as 0.
        assertEquals(listOf(402), errors)
        assertFalse(activity.viewModel.uiState.value.showRoamingDialog)
        assertTrue(backend.pstnSessions.values.none { it.username == user.username })
    }
}
