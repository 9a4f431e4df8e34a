/*
 * Sealed set of destinations for the call history screen: contacts, the in-call screen for a
 * number, and adding credits.
 */
package com.norvoza.ui.call_history

sealed class CallHistoryNavigationState {
    data object ContactsScreen : CallHistoryNavigationState()
    data class InCallScreen(val phoneNumber: String, val contactName: String?) : CallHistoryNavigationState()
    data object AddCreditsScreen : CallHistoryNavigationState()
}
