/*
 * Enumerates the phases of a call, from idle through setup, hold and ending.
 */
package com.norvoza.webrtc

internal enum class CallState {
    IDLE,
    CALL_SETUP,
    INCALL,
    DISCONNECTED,
    HANGUP,
    HANGUP_OTHER_END,
    HOLD,
    ERROR,
}
