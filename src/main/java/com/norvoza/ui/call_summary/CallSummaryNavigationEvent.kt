/*
 * Lists four navigation actions for the call summary screen, without payload.
 */
package com.norvoza.ui.call_summary

enum class CallSummaryNavigationEvent {
    CLOSE,
    LOGOUT,
    BRING_A_FRIEND,
    CONTACT_SUPPORT
}
