/*
 * Opens InCallOverlayHostActivity through its start helper from a plain activity, picks up the
 * intent that was started, and builds the overlay from it. It then returns the destination the
 * overlay's NavHostFragment shows. The three opens run in this order within one test because the
 * share screen depends on earlier opens: the first share open shows the intro and the next one
 * shows the share screen itself.
 */
package com.norvoza.calls

import android.app.Activity
import androidx.navigation.fragment.NavHostFragment
import com.norvoza.R
import com.norvoza.ui.call.overlay.InCallOverlayHostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InCallOverlayTest : CallsTestBase() {

    private val user = SignedIn(backend)

    /** Opens the overlay from an activity, as the call screens do, and answers the destination it shows. */
    private fun open(screen: String): Int? {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        InCallOverlayHostActivity.start(caller, screen, null, "+2348035550101", "Ada")
        // started() returns every intent so far, including those of earlier opens, so last() takes
        // this open's intent.
        val intent = user.started().last { it.component?.className == InCallOverlayHostActivity::class.java.name }
        val overlay = Robolectric.buildActivity(InCallOverlayHostActivity::class.java, intent).setup().get()
        // The condition is already true, so this is one main-looper step for the navigation graph
        // to set its start.
        waitUntil("the overlay's screen") { true }
        val host = overlay.supportFragmentManager.findFragmentById(R.id.overlay_nav_host) as NavHostFragment
        return host.navController.currentDestination?.id
    }

    @Test
    fun theOverlayShowsTheAskedScreenAndTheShareIntroOnlyOnce() {
        assertEquals(R.id.addCreditsScreen, open(InCallOverlayHostActivity.SCREEN_ADD_CREDITS))
        assertEquals(R.id.shareCreditIntroScreen, open(InCallOverlayHostActivity.SCREEN_SHARE_CREDIT))
        assertEquals(R.id.shareCreditScreen, open(InCallOverlayHostActivity.SCREEN_SHARE_CREDIT))
    }
}
