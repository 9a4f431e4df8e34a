/*
 * Destinations the dialer can move to; the in-call one carries the dialed number.
 */
package com.norvoza.ui.dialer

sealed class DialerNavigationState {
    data object BuyCreditsScreen : DialerNavigationState()
    data class InCallScreen(val phoneNumber: String) : DialerNavigationState()
}
