/*
 * Checks how AnalyticsSharedManager routes events and screen views to its providers. The test
 * gives the manager one recording provider per AnalyticsProviderType entry. Each check runs a send
 * lambda against the manager and compares the set of provider types that logged anything with the
 * expected set. The recorders are cleared before every send, so each assertion sees only the
 * events from its own lambda.
 */
package com.norvoza.shared

import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.shared.analytics.AnalyticsProviderInterface
import com.norvoza.shared.analytics.AnalyticsProviderType
import com.norvoza.shared.analytics.AnalyticsProviderType.APPSFLYER
import com.norvoza.shared.analytics.AnalyticsProviderType.CLEVERTAP
import com.norvoza.shared.analytics.AnalyticsProviderType.FIREBASE
import com.norvoza.shared.analytics.AnalyticsProviderType.INTERCOM
import com.norvoza.shared.analytics.AnalyticsProviderType.MIXPANEL
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.shared.analytics.AnalyticsSharedManager
import org.junit.Assert.assertEquals
import org.junit.Test

class AnalyticsRoutingTest {

    /**
     * A provider that keeps every event it is handed. A recorder counts as a receiver if its list
     * is non-empty after a send.
     */
    private class Recorder(override val providerType: AnalyticsProviderType) : AnalyticsProviderInterface {
        val events = mutableListOf<AnalyticsEvent>()
        override fun logEvent(event: AnalyticsEvent) {
            events += event
        }
    }

    /**
     * Covers every enum entry, so an event that reaches all providers comes back as the full
     * entries set.
     */
    private val recorders = AnalyticsProviderType.entries.map { Recorder(it) }
    private val manager = AnalyticsSharedManager(recorders)

    /**
     * Clears first, then sends, then collects. Without the clear, events from an earlier assertion
     * would count as receivers for a later one.
     */
    private fun receivers(send: AnalyticsSharedManager.() -> Unit): Set<AnalyticsProviderType> {
        recorders.forEach { it.events.clear() }
        manager.send()
        return recorders.filter { it.events.isNotEmpty() }.map { it.providerType }.toSet()
    }

    @Test
    fun anEventReachesOnlyTheProvidersItsFilterAllows() {
        // ReinstallLogin names no filter, so it reaches every provider type.
        assertEquals(AnalyticsProviderType.entries.toSet(), receivers { track(AnalyticsEvent.ReinstallLogin) })
        // Events that name their providers (ClickHomepageInbox: Intercom only) block all others.
        assertEquals(setOf(INTERCOM), receivers { track(AnalyticsEvent.ClickHomepageInbox) })
        // UserFavouritesCount(3) goes only to MIXPANEL.
        assertEquals(setOf(MIXPANEL), receivers { track(AnalyticsEvent.UserFavouritesCount(3)) })
        // User properties are kept from Firebase and AppsFlyer.
        assertEquals(setOf(INTERCOM, MIXPANEL, CLEVERTAP), receivers { track(AnalyticsEvent.AutoTopUp("u1", true)) })
    }

    @Test
    fun aScreenViewSkipsTheProvidersTheScreenExcludes() {
        // The expected set for the call screen leaves out MIXPANEL.
        assertEquals(setOf(FIREBASE, APPSFLYER, INTERCOM, CLEVERTAP), receivers { trackScreen(AnalyticsScreen.CALL) })
        // Takes the recorder of the first enum entry, which has to be among the receivers above.
        // single() also requires that exactly one event was logged for the screen view.
        val viewed = recorders.first().events.single() as AnalyticsEvent.ScreenViewed
        assertEquals("viewed_call_screen", viewed.eventName)
    }
}
