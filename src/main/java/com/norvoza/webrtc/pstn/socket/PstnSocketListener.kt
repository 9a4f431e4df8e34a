package com.norvoza.webrtc.pstn.socket

/**
 * Callback interface for the PSTN Socket.IO client.
 *
 * Lifecycle callbacks:
 * - onConnected
 * - onClosed(code, reason)   // reason forwarded from Socket.IO disconnect event
 * - onStateChanged(state, callStartTimeIso)
 * - onConnectionFailed(message, code)
 * - onTimeout(message)
 * - onFailure(t)
 *
 */
interface PstnSocketListener {
    fun onConnected()
    fun onClosed(code: Int, reason: String?)
    fun onFailure(t: Throwable)
    fun onSetup()
    fun onPending(message: String?)
    fun onAttached(message: String?)
    fun onTimeout(message: String?)
    /**
     * The gateway client always passes true here; message may be null or empty.
     */
    fun onHangup(success: Boolean, message: String?)
    fun onStateChanged(state: String, callStartTimeIso: String?)
    /**
     * code is 0 when the gateway sent no numeric status.
     */
    fun onConnectionFailed(message: String, code: Int)
    fun onTimeoutResponse(message: String?)
}
