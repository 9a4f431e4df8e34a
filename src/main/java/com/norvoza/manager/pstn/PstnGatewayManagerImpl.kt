/*
 * Connects a PSTN gateway socket to a single registered listener. Outgoing requests (connect,
 * setupSocket, hangup, close) go straight to the socket. The socket reports back through this
 * class's PstnSocketListener overrides, and each event is passed to whichever Callbacks object is
 * registered at that moment. When no Callbacks is registered, events are dropped. Registering a
 * new Callbacks replaces the old one, so only the latest receiver gets events.
 */
package com.norvoza.manager.pstn

import com.norvoza.domain.manager.PstnGatewayManager
import com.norvoza.webrtc.pstn.socket.PstnGatewaySocketIo
import com.norvoza.webrtc.pstn.socket.PstnSocketListener
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PstnGatewayManagerImpl @Inject constructor(
    private val socket: PstnGatewaySocketIo,
) : PstnGatewayManager, PstnSocketListener {

    /**
     * Holds at most one receiver; events that arrive while this is null are lost, not queued.
     */
    private var callbacks: Callbacks? = null

    /**
     * Replaces any earlier receiver without notifying it.
     */
    fun registerCallbacks(c: Callbacks) {
        callbacks = c
    }

    fun unregisterCallbacks() {
        callbacks = null
    }

    /**
     * Passes this instance as the socket listener, which is how socket events reach the overrides
     * below.
     */
    override fun connect(host: String, callId: String) {
        socket.connect(host, this@PstnGatewayManagerImpl)
    }

    override fun hangup(callId: String) {
        socket.hangup(callId)
    }

    override fun close() {
        socket.close()
    }

    override fun setupSocket(callId: String) {
        socket.setup(callId)
    }

    // --- PstnSocketListener callbacks (forwarded) ---
    override fun onConnected() = callbacks?.onConnected() ?: Unit
    /**
     * Each override returns Unit through the elvis fallback whether or not a receiver is set.
     */
    override fun onSetup() = callbacks?.onSetup() ?: Unit
    override fun onPending(message: String?) = callbacks?.onPending(message) ?: Unit
    override fun onAttached(message: String?) = callbacks?.onAttached(message) ?: Unit
    override fun onTimeout(message: String?) = callbacks?.onTimeout(message) ?: Unit
    override fun onStateChanged(state: String, callStartTimeIso: String?) =
        callbacks?.onStateChanged(state, callStartTimeIso) ?: Unit
    override fun onHangup(success: Boolean, message: String?) = callbacks?.onHangup(success, message) ?: Unit
    /**
     * Close and failure events are forwarded under the different names onSocketClosed and
     * onSocketFailure.
     */
    override fun onClosed(code: Int, reason: String?) = callbacks?.onSocketClosed(code, reason) ?: Unit
    override fun onFailure(t: Throwable) = callbacks?.onSocketFailure(t) ?: Unit
    override fun onConnectionFailed(message: String, code: Int) =
        callbacks?.onConnectionFailed(message, code) ?: Unit
    override fun onTimeoutResponse(message: String?) = callbacks?.onTimeoutResponse(message) ?: Unit

    /**
     * Callback interface used to forward socket events.
     * All methods map directly to PstnSocketListener events.
     */
    interface Callbacks {
        fun onConnected()
        fun onSetup()
        fun onPending(msg: String?)
        fun onAttached(msg: String?)
        fun onTimeout(msg: String?)
        fun onStateChanged(state: String, callStartIso: String?)
        fun onHangup(success: Boolean, message: String?)
        fun onSocketClosed(code: Int, reason: String?)
        fun onSocketFailure(t: Throwable)
        fun onConnectionFailed(message: String, code: Int)
        fun onTimeoutResponse(message: String?)
    }
}
