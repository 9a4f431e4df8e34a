/*
 * Checks that a call dialled in the phone app is reopened in InCallActivity for an international
 * number and left alone for a local one. dial sends the off-hook phone-state broadcast and returns
 * the InCallActivity intent started in response, or null when none was started. Before dialling,
 * the test sets what this routing reads: the user's country, the smart-call flag, a remote config
 * turning the call settings feature on, the overlay permission and the answer-calls permission. It
 * then starts MainActivity.
 */
package com.norvoza.calls

import android.Manifest
import android.content.Intent
import android.telephony.TelephonyManager
import com.norvoza.core.MapRemoteConfig
import com.norvoza.shared.config.RemoteConfigProvider
import com.norvoza.ui.call.InCallActivity
import com.norvoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class DeviceOutgoingCallTest : CallsTestBase() {

    private val user = SignedIn(backend)

    /** The phone app dials [number]: the line goes off-hook without ringing first. */
    private fun dial(number: String): Intent? {
        user.app.sendBroadcast(
            Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number),
        )
        // Counts the intents so far, so only intents started after this broadcast are examined.
        val before = user.started().size
        // The condition is already true, so this is one main-looper step that lets the broadcast
        // receivers run.
        waitUntil("the broadcast") { true }
        return user.started().drop(before).firstOrNull { it.component?.className == InCallActivity::class.java.name }
    }

    @Test
    fun anInternationalDeviceCallIsReopenedInTheAppAndALocalOneIsNot() {
        user.preferences.userCountry = "NL"
        user.preferences.isInternationalSmartCallEnabled = true
        // allowOverride replaces any RemoteConfigProvider binding already in the global Koin.
        getKoin().loadModules(listOf(module {
            single<RemoteConfigProvider> { MapRemoteConfig(mapOf("show_call_settings_feature" to true)) }
        }), allowOverride = true)
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(user.app).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS)
        Robolectric.buildActivity(MainActivity::class.java).setup()

        // With the user's country set to NL, this Dutch number is local, so no InCallActivity is
        // started.
        assertNull(dial("+31612345678"))
        val reopened = dial("+2348035550101")
        assertEquals("+2348035550101", reopened?.getStringExtra("phone_number"))
    }
}
