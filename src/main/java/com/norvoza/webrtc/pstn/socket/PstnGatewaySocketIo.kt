/*
 * Wraps a Socket.IO client for the PSTN signaling gateway and turns its events into
 * PstnSocketListener callbacks. connect() makes an https URI from the host, registers the
 * connection, error and call.* handlers and a "response" handler that dispatches on data.event,
 * then opens the socket. setup() and hangup() emit on that socket and do nothing until connect()
 * has run. close() removes every handler, tears the socket down and drops the socket and listener,
 * so connect() must run again before reuse. Every public method is @Synchronized on the instance.
 */
package com.norvoza.webrtc.pstn.socket

import com.norvoza.core.utils.LogUtils
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URI
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * PstnGatewaySocketIo – Socket.IO client for the PSTN signaling gateway.
 *
 * Step 1:  connect()
 * Step 2:  setup(callId, "pstn") – emits "call.setup"
 *
 * Call lifecycle events from the server:
 *   call.setup          -> listener.onSetup()
 *   call.pending        -> listener.onPending(message)
 *   call.attached       -> listener.onAttached(message)
 *   call.timeout        -> listener.onTimeout(message)
 *   call.terminated     -> logged only
 *
 * Events inside "response" payloads:
 *   call.stateChanged   -> listener.onStateChanged(state, callStartTime)
 *   call.failed         -> listener.onConnectionFailed(reason, status)
 *   call.terminated     -> listener.onHangup(true, reason)
 *   call.hangup         -> listener.onHangup(true, reason)
 *   call.timeout        -> listener.onTimeoutResponse(reason)
 *
 * Notes:
 * - Event names are Socket.IO event names - not URL paths.
 */
class PstnGatewaySocketIo {

    companion object {
        /**
         * Reported to onClosed for every disconnect, whatever reason Socket.IO gives.
         */
        private const val NORMAL_CLOSURE_CODE = 1000
    }
    private var socket: Socket? = null
    private var listener: PstnSocketListener? = null
    /**
     * Starts true so a close() before any connect() does nothing; connect() clears it and close()
     * sets it back.
     */
    private val closed = AtomicBoolean(true)

    /**
     * Replaces the listener and the socket on each call; handlers are attached before connect() at
     * the end so no early event is missed.
     */
    @Synchronized

    fun connect(signalingGatewayHost: String, listener: PstnSocketListener) {
        this.listener = listener

        // Clean host: accept hosts with or without scheme; always connect over https.
        val host = signalingGatewayHost
            .removePrefix("wss://").removePrefix("ws://")
            .removePrefix("https://").removePrefix("http://")
            .trimEnd('/')

        val socketUri = URI("https://$host")

        socket = IO.socket(socketUri)
        // These handlers read the listener field through safe calls, so once close() nulls it any
        // late event is dropped.
        wireEventHandlers(socket!!)


        // Register Socket.IO events
        socket?.on("response") { args ->
            val dataJson = (args[0] as? org.json.JSONObject)?.optJSONObject("data")
                // org.json optString yields "" for a missing key, and optInt yields 0. These
                // fields are therefore null only when the payload has no "data" object, and then
                // no branch matches. The handler calls the listener passed to connect(), not the
                // field.
                val event = dataJson?.optString("event")
                val state = dataJson?.optString("state")
                val reason = dataJson?.optString("reason")
                val callStartTime = dataJson?.optString("callStartTime", "")
                val errorCode = dataJson?.optInt("status")

                when (event) {
                    "call.stateChanged" -> {
                        Timber.d("PSTN SIO <= call.stateChanged %s", dataJson)
                        // A missing "state" key gives "", which is non-null and still reaches
                        // onStateChanged.
                        state?.let { listener.onStateChanged(it, callStartTime) }
                    }
                    "call.failed" -> {
                        Timber.d("PSTN SIO <= call.failed %s errorCode: %s", reason, errorCode)
                        listener.onConnectionFailed(reason ?: "Connection failed with unknown error", errorCode ?: 0)
                    }
                    "call.terminated" -> {
                        Timber.d("PSTN SIO <= call.terminated %s", reason)
                        // A terminated and a hangup response both report onHangup(true, reason).
                        listener.onHangup(true, reason)
                    }
                    "call.hangup" -> {
                        Timber.d("PSTN SIO <= call.hangup %s", reason)
                        listener.onHangup(true, reason)
                    }
                    "call.timeout" -> {
                        Timber.d("PSTN SIO <= call.timeout %s", reason)
                        // Distinct from the top-level "call.timeout" event, which goes to
                        // onTimeout instead.
                        listener.onTimeoutResponse(reason)
                    }
                }
            }

        // Cleared before connecting so the next close() performs the teardown.
        closed.set(false)
        socket?.connect()
    }

    /**
     * Emits "stop" with the id under "call_id"; the socket stays open. Does nothing when there is
     * no socket, that is before connect() or after close().
     */
    @Synchronized
    fun hangup(callId: String) {
        Timber.d("PSTN SIO => hangup")
        val s = socket ?: return
        val payload = JSONObject().apply { put("call_id", callId) }
        s.emit("stop", payload)
        Timber.d("PSTN SIO => hangup emitted")
    }


    @Synchronized
    fun close() {
            // getAndSet makes repeat calls return here, so teardown runs once per connect().
            if (closed.getAndSet(true)) return
            try {
                // Handlers are removed first, so this teardown delivers no callbacks to the
                // listener.
                socket?.off()
                socket?.disconnect()
                socket?.close()
                Timber.d("PSTN SIO disconnect successful")
            } catch (t: Throwable) {
                Timber.w(t, "PSTN SIO close()")
            } finally {
                // Runs even if teardown throws, leaving setup() and hangup() as no-ops until the
                // next connect().
                socket = null
                listener = null
            }
        }

    @Synchronized
    fun setup(callId: String, callType: String = "pstn") {
        Timber.d("PSTN SIO => call.setup")
        val s = socket ?: return
        try {
            val payload = JSONObject().apply {
                put("callId", callId)
                put("callType", callType)
            }
            s.emit("call.setup", payload)
        } catch (e: JSONException) {
            LogUtils.captureSilencedExceptions(e)
        }
        Timber.d("PSTN SIO => call.setup emitted socket id: %s, callId: %s", s.id(), callId )
    }

    private fun wireEventHandlers(s: Socket) {
        s.on(Socket.EVENT_CONNECT) {
            Timber.d("PSTN SIO connected")
            listener?.onConnected()
        }
        s.on(Socket.EVENT_DISCONNECT) { args ->
            val reason = args.firstOrNull()?.toString()
            Timber.i("PSTN SIO disconnected: %s", reason)
            // The reason is the first argument's text, or null when Socket.IO passes none.
            listener?.onClosed(NORMAL_CLOSURE_CODE, reason)
        }
        s.on(Socket.EVENT_CONNECT_ERROR) { args ->
            val err = args.firstOrNull()
            Timber.e("PSTN SIO connect error: %s", err)
            // The raw error argument is only kept as text in the exception message.
            listener?.onFailure(RuntimeException("connect error: $err"))
        }
        s.on("error") { args ->
            val err = args.firstOrNull()
            Timber.e("PSTN SIO error: %s", err)
            listener?.onFailure(RuntimeException("socket error: $err"))
        }

        // PSTN-specific receive events
        s.on("call.setup") {
            Timber.d("PSTN SIO <= call.setup")
            listener?.onSetup()
        }
        s.on("call.pending") { args ->
            val msg = args.firstOrNull()?.toString()
            Timber.d("PSTN SIO <= call.pending %s", msg)
            listener?.onPending(msg)
        }
        s.on("call.attached") { args ->
            val msg = args.firstOrNull()?.toString()
            Timber.d("PSTN SIO <= call.attached %s", msg)
            listener?.onAttached(msg)
        }
        s.on("call.timeout") { args ->
            val msg = args.firstOrNull()?.toString()
            Timber.w("PSTN SIO <= call.timeout %s", msg)
            listener?.onTimeout(msg)
        }
        s.on("call.terminated") { args ->
            val msg = args.firstOrNull()?.toString()
            // Only logged; no listener callback is made for this event.
            Timber.w("PSTN SIO <= call.terminated %s", msg)

        }

    }
}
