/*
 * Runs an internet call from start to end against the backend replacement and its shared gateway.
 * startCall takes the call intent from MainActivity's call navigator and routes bindService to a
 * CallHandlerService built by serveBinding. It then sets up InCallActivity and starts the service.
 * Each test waits until both the gateway's call record and the service show the call answered. The
 * tests then hang up through InCallViewModel, end the call from the gateway, or hold and resume it
 * through the phone-line state. Answers come on other threads, so every step polls: waitUntil in
 * general, and stepUntil where a later main-looper task must not run first.
 */
package com.norvoza.calls

import android.content.Intent
import android.telephony.TelephonyManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.norvoza.ui.call.InCallActivity
import com.norvoza.ui.call.InCallViewModel
import com.norvoza.ui.call.call_summary.CallSummaryFragment
import com.norvoza.ui.call_summary.CallSummaryViewModel
import com.norvoza.ui.main.MainActivity
import com.norvoza.webrtc.CallHandlerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InternetCallTest : CallsTestBase() {

    private val user = SignedIn(backend)

    private fun startCall(number: String): Pair<InCallActivity, CallHandlerService> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val intent = main.callNavigator.getCallIntent(main, number)
        assertEquals(InCallActivity::class.java.name, intent.component?.className)
        // Registered before InCallActivity is set up, so a bind made during that setup reaches
        // this service.
        val service = user.serveBinding(CallHandlerService::class.java)
        val activity = Robolectric.buildActivity(InCallActivity::class.java, intent).setup().get()
        // Calls onStartCommand with flags 0 and start id 1.
        service.startCommand(0, 1)
        return activity to service.get()
    }

    /**
     * The service counts call time from the answer on. Its call state is stored after the answer's
     * listeners ran on the socket's thread, so isActive() (true from the setup on) is not enough.
     */
    private fun CallHandlerService.answered() = getCallDurationInSeconds() > 0

    /**
     * Shorthand that gets a ViewModel from this activity's store.
     */
    private fun <T : androidx.lifecycle.ViewModel> FragmentActivity.model(type: Class<T>) = ViewModelProvider(this)[type]

    @Test
    fun aCallRunsFromTheNavigatorToConnectedAndHangingUpShowsTheBackendSummary() {
        val (activity, service) = startCall("+2348035550101")
        // Two waits are needed: the gateway answers first, and the service records the answer
        // later, on the socket's thread.
        waitUntil("the call to be answered") { user.lastCall("webrtc")?.state == "answered" }
        waitUntil("the service to take the answer") { service.answered() }
        val call = user.lastCall("webrtc")!!
        assertEquals("+2348035550101", call.number)
        // The service and the gateway must refer to the same SIP call.
        assertEquals(call.sipCallId, service.getSipCallID())

        // Lets 1100 ms pass on both the wall clock and the looper clock, so the call lasts over a
        // second and its duration is at least 1.
        pass(1100)
        activity.model(InCallViewModel::class.java).onHangUpClicked()
        // The gateway must have ended (and priced) the call before the summary asks for it.
        stepUntil("the gateway to end the call") { call.state == "ended" }
        waitUntil("the call summary") {
            (activity.supportFragmentManager.findFragmentByTag("CallSummary") as? CallSummaryFragment)
                ?.let { ViewModelProvider(it)[CallSummaryViewModel::class.java].uiState.value.callSummary.callId } == call.sipCallId
        }
        val summary = ViewModelProvider(activity.supportFragmentManager.findFragmentByTag("CallSummary")!!)[CallSummaryViewModel::class.java]
            .uiState.value
        val record = backend.calls.getValue(call.sipCallId!!)
        // The summary shows the backend's own duration and cost; the cost is compared within
        // 0.0001.
        assertEquals(record.duration, summary.callSummary.duration)
        assertTrue(summary.callSummary.duration >= 1)
        assertEquals(record.totalCosts, summary.callSummary.callTotalCost, 0.0001)
        // After a found summary the call screen stays open to show it.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aCallWhoseSummaryTheBackendCannotFindClosesItsScreenAfterTheHangUp() {
        val (activity, service) = startCall("+2348035550101")
        waitUntil("the call to be answered") { user.lastCall("webrtc")?.state == "answered" }
        waitUntil("the service to take the answer") { service.answered() }
        val call = user.lastCall("webrtc")!!

        pass(1100)
        activity.model(InCallViewModel::class.java).onHangUpClicked()
        // The backend loses the call's record as the gateway ends it, so its summary is not found.
        stepUntil("the gateway to end the call") {
            // The && means the record is removed only after the state is ended, and the remove's
            // non-null result ends the wait.
            call.state == "ended" && backend.calls.remove(call.sipCallId) != null
        }
        // Without the summary the screen finishes itself; the test polls until isFinishing is
        // true.
        waitUntil("the call screen to close") { activity.isFinishing }
    }

    @Test
    fun aPhoneCallHoldsAndResumesTheCallAndTonesAndTheRemoteHangUpReachIt() {
        val (activity, service) = startCall("+4915112345678")
        waitUntil("the call to be answered") { service.answered() && user.lastCall("webrtc")?.state == "answered" }
        val call = user.lastCall("webrtc")!!

        // The service's receiver starts watching the phone line on its first broadcast.
        user.app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        // The shadow TelephonyManager lets the test set the device's call state.
        val phoneLine = shadowOf(user.app.getSystemService(TelephonyManager::class.java))
        waitUntil("the receiver") { true }
        // Off-hook means another phone call holds the line, so the service must have the gateway
        // hold the internet call.
        phoneLine.setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        waitUntil("the gateway to hold the call") { call.state == "held" }
        assertTrue(service.isOnHold())
        phoneLine.setCallState(TelephonyManager.CALL_STATE_IDLE)
        waitUntil("the gateway to resume the call") { call.state == "answered" }
        // A second phone call holds it again.
        phoneLine.setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        waitUntil("the gateway to hold the call again") { call.state == "held" }
        phoneLine.setCallState(TelephonyManager.CALL_STATE_IDLE)
        waitUntil("the gateway to resume the call again") { call.state == "answered" }

        service.sendDTMFTone("5")
        // The gateway appends each received tone in order, so the second tone gives "5#".
        waitUntil("the first tone") { call.dtmf.toString() == "5" }
        service.sendDTMFTone("#")
        waitUntil("the second tone") { call.dtmf.toString() == "5#" }

        // The gateway ends the call from the remote side, and the service must notice it on its
        // own.
        user.gateway.remoteHangup(call)
        waitUntil("the call to end") { !service.isActive() }
        // A remote hang-up leaves the call's record on the backend.
        assertTrue(backend.calls.containsKey(call.sipCallId))
        activity.finish()
    }
}
