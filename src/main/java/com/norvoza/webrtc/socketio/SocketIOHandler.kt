/*
 * Bridges a Socket.IO signaling connection and a WebRTC call. Outgoing methods build JSON payloads
 * and send them on background threads. Incoming socket events reach the override methods through
 * the SocketIOEventHandler created with this object, and are parsed into typed arguments for the
 * listener. The expected order is setup() to create, wire and connect the socket, then call(), ICE
 * exchange, hold/resume or reattach, and finally stop() and dispose(). The socket field is shared
 * by the caller's thread, each emit thread and the dispose thread, while the disposed, stopped and
 * onHold flags make repeated dispose(), stop() and hold() calls do nothing; with a null listener,
 * incoming events are logged and otherwise dropped.
 */
package com.norvoza.webrtc.socketio

import com.norvoza.core.utils.LogUtils
import com.norvoza.manager.user.UserManager
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URISyntaxException
import java.util.LinkedList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.IceCandidate
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription
import timber.log.Timber

/**
 * Forwards method calls directly to the [Socket].
 * Method calls from [SocketIOEventHandler] are forwarded to the listener.
 */
class SocketIOHandler(private val socketIOHandlerListener: SocketIOHandlerListener?) :
    SocketIOEventListener {
    init {
        Timber.d("METHOD CALL: SocketIOHandler()")
    }

    /**
     * Null until setup() creates it, replaced by each setup() and set back to null by the dispose
     * thread. emit() reads it when its thread runs, not when emit() is called.
     */
    private var socket: Socket? = null

    /**
     * Starts true, so dispose() before any setup() does nothing. setup() clears it and dispose()
     * sets it again, giving at most one close per setup.
     */
    private var disposed = true

    /**
     * Cleared by setup(), so stop() emits "stop" at most once per session.
     */
    private var stopped = false

    /**
     * Cleared by resume(), so hold() emits "hold" at most once until the call is resumed.
     */
    private var onHold = false

    /**
     * Receives this object as its listener. setup() registers its members as the socket's event
     * callbacks, which is how the override methods below get called.
     */
    private val eventHandler = SocketIOEventHandler(this)

    /**
     * Initialize the socket and connect
     *
     * @param url to setup proper https url
     */
    fun setup(
        url: String,
        port: Int
    ) {
        Timber.d(
            "METHOD CALL: setup(%s,%s)",
            url,
            port
        )
        // Clearing disposed lets the next dispose() run. onHold is not reset here; only resume()
        // clears it.
        disposed = false
        stopped = false
        val fullUrl = "https://$url:$port/"
        try {
            socket = IO.socket(
                fullUrl
            )
            // Every server event name is wired to its eventHandler member before connect(), so
            // events arriving right after connecting already have a handler.
            socket?.let { s ->
                s.on(
                    "setup",
                    eventHandler.onSetup
                )
                s.on(
                    "callResponse",
                    eventHandler.onCallResponse
                )
                s.on(
                    "iceCandidate",
                    eventHandler.onIceCandidate
                )
                s.on(
                    "stopCommunication",
                    eventHandler.onStopCommunication
                )
                s.on(
                    "error",
                    eventHandler.onError
                )
                s.on(
                    "disconnect",
                    eventHandler.onDisconnect
                )
                s.on(
                    "sip_progress",
                    eventHandler.sipProgress
                )
                s.on(
                    "sip_rejected",
                    eventHandler.sipRejected
                )
                s.on(
                    "sip_accepted",
                    eventHandler.sipAccepted
                )
                s.on(
                    "sip_failed",
                    eventHandler.sipFailed
                )
                s.on(
                    "sip_terminated",
                    eventHandler.sipTerminated
                )
                s.on(
                    "sip_cancel",
                    eventHandler.sipCancelled
                )
                s.on(
                    "sip_refer",
                    eventHandler.sipRefer
                )
                s.on(
                    "sip_replaced",
                    eventHandler.sipReplaced
                )
                s.on(
                    "sip_dtmf",
                    eventHandler.sipDTMF
                )
                s.on(
                    "sip_muted",
                    eventHandler.sipMuted
                )
                s.on(
                    "sip_unmuted",
                    eventHandler.sipUnmuted
                )
                s.on(
                    "sip_bye",
                    eventHandler.sipBye
                )
                s.connect()
            }
        } catch (e: URISyntaxException) {
            // A malformed URL leaves socket as it was before this call. The setup request below is
            // still attempted, and emit() sends nothing if socket is null.
            LogUtils.captureSilencedExceptions(e)
        }
        // Requests setup with {"turn": true}, and the reply comes back as the "setup" event
        // handled by onSetup(). If building the JSON fails, a bare "setup" without payload is sent
        // instead.
        try {
            val obj = JSONObject()
            obj.put(
                "turn",
                true
            )
            emit(
                "setup",
                obj
            )
        } catch (e: JSONException) {
            LogUtils.captureSilencedExceptions(e)
            emit("setup")
        }
    }

    /**
     * Calls a peer
     *
     * @param userManager user credentials
     * @param number number to call
     * @param sdp offer
     */
    fun call(
        userManager: UserManager,
        number: String?,
        sdp: SessionDescription,
        userAgent: String?
    ) {
        // The payload holds "to", "sdpOffer", the credentials JSON under "sip" and "userAgent".
        // org.json's put with a null value removes the key, so a null number or userAgent is left
        // out of the message rather than sent as null.
        Timber.d("METHOD CALL: call()")
        try {
            val obj = JSONObject()
            obj.put(
                "to",
                number
            )
            obj.put(
                "sdpOffer",
                sdp.description
            )
            obj.put(
                "sip",
                userManager.userCredentialsToJson()
            )
            obj.put(
                "userAgent",
                userAgent
            )
            emit(
                "call",
                obj
            )
        } catch (e: JSONException) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    /**
     * Emit in new thread
     *
     * @param id message id
     * @param obj optional object
     */
    private fun emit(
        id: String,
        obj: JSONObject? = null
    ) {
        // Each emit starts a new thread, so the caller returns before anything is sent, and
        // separate emits have no ordering imposed by this code. If socket is null when the thread
        // runs, the message is dropped without a log line.
        Thread {
            socket?.let { s ->
                Timber.d(
                    "Emitting message: %s",
                    id
                )
                // A null obj sends the event name alone; this is how "stop", "hold",
                // "iceGatheringComplete" and the fallback "setup" go out.
                obj?.let { o ->
                    s.emit(
                        id,
                        o
                    )
                } ?: run {
                    s.emit(id)
                }
            }
        }.start()
    }

    /**
     * Sends the candidate fields nested under a "candidate" key.
     */
    fun onIceCandidate(iceCandidate: IceCandidate) {
        Timber.d(
            "METHOD CALL: onIceCandidate(%s)",
            iceCandidate.toString()
        )
        try {
            // For sdpMid "0" and index 0 the message is {"candidate": {"candidate": <sdp line>,
            // "sdpMid": "0", "sdpMLineIndex": 0}}. Incoming candidates in
            // onIceCandidate(JSONObject) are read flat, without this wrapper.
            val candidateObject = JSONObject()
            candidateObject.put(
                "candidate",
                iceCandidate.sdp
            )
            candidateObject.put(
                "sdpMid",
                iceCandidate.sdpMid
            )
            candidateObject.put(
                "sdpMLineIndex",
                iceCandidate.sdpMLineIndex
            )
            val json = JSONObject()
            json.put(
                "candidate",
                candidateObject
            )
            emit(
                "iceCandidate",
                json
            )
        } catch (e: JSONException) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    /**
     * Stops the communication and disables reconnection
     */
    fun stop() {
        Timber.d("METHOD CALL: stop()")

        // Only the first stop() after a setup() gets past this check; later calls return without
        // emitting.
        if (stopped) {
            return
        }
        stopped = true
        // Reconnection on the socket's manager is switched off before "stop" is queued, so a
        // disconnect after stopping does not start automatic reconnect attempts.
        socket?.let { socket ->
            socket.io()?.reconnection(false)
        }
        emit("stop")
    }

    /**
     * Puts call on hold
     */
    fun hold() {
        Timber.d("METHOD CALL: hold()")

        // Repeated hold() calls emit nothing until resume() clears onHold. hold() sends no session
        // id, unlike resume().
        if (onHold) {
            return
        }
        onHold = true
        emit("hold")
    }

    /**
     * Resend offer
     *
     * @param sessionId sip session id
     * @param sdp offer
     */
    fun reattach(
        sessionId: String?,
        sdp: SessionDescription
    ) {
        Timber.d(
            "METHOD CALL: reattach(%s,%s)",
            sessionId,
            sdp.toString()
        )

        // Requires a socket from setup(); the !! operators throw NullPointerException when socket
        // is null, including after the dispose thread has cleared it. A socket that is not
        // connected is asked to connect, and the "reattach" emit follows on its own thread.
        if (!socket!!.connected()) {
            socket!!.connect()
        }
        try {
            val obj = JSONObject()
            obj.put(
                "sessionId",
                sessionId
            )
            obj.put(
                "sdpOffer",
                sdp.description
            )
            emit(
                "reattach",
                obj
            )
        } catch (e: JSONException) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    /**
     * Resume Call
     *
     * @param sessionId session id
     */
    fun resume(sessionId: String?) {
        Timber.d(
            "METHOD CALL: resume(%s)",
            sessionId
        )
        // onHold is cleared before the payload is built, even if that fails, so the next hold() is
        // sent again.
        onHold = false

        try {
            val obj = JSONObject()
            obj.put(
                "sessionId",
                sessionId
            )
            emit(
                "resume",
                obj
            )
        } catch (e: JSONException) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    /**
     * Send DTMF signal
     *
     * @param tone tone
     */
    fun sendDTMF(tone: String?) {
        // Sends {"tone": tone}. A null tone gives an empty object, since put with null removes the
        // key.
        try {
            val obj = JSONObject()
            obj.put(
                "tone",
                tone
            )
            emit(
                "dtmf",
                obj
            )
        } catch (e: JSONException) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    /**
     * Close socket connection
     */
    fun dispose() {
        Timber.d("METHOD CALL: dispose()")

        // Returns at once on a second dispose() until setup() clears disposed again.
        if (disposed) {
            return
        }

        disposed = true
        // The socket is captured now, so if setup() assigns a new socket before the thread runs,
        // only the old one is closed and the identity check below leaves the new one in place.
        val current = socket
        Thread {
            // off() comes before close(), so the "disconnect" fired by closing no longer reaches
            // eventHandler. socket is nulled on this thread if it still holds the closed socket,
            // so emits still pending may find it null.
            current?.let { s ->
                s.off()
                s.close()
                if (socket === s) {
                    socket = null
                }
            }
        }
            .start()
    }

    /**
     * Requires a string "id"; without it the JSONException is caught and the listener is never
     * called. Without a "stun" key, the listener gets the id and an empty server list.
     */
    override fun onSetup(obj: JSONObject) {
        Timber.d(
            "METHOD CALL: onSetup(%s)\nisDisposed=%s",
            obj,
            disposed
        )
        socketIOHandlerListener?.let { l ->
            try {
                val id = obj.getString("id")
                val iceServers = LinkedList<PeerConnection.IceServer>()
                // First tries the nested form {"stun": {"stun": [urls], "turn": [{"url",
                // "username", "password"}]}}. Any failure there jumps to the fallback below, and
                // servers already added are kept.
                if (obj.has("stun")) {
                    var data = obj
                    try {
                        data = data.getJSONObject("stun")
                        val stuns = data.getJSONArray("stun")
                        var i = 0
                        val stunCount = stuns.length()
                        while (i < stunCount) {
                            iceServers.add(PeerConnection.IceServer(stuns.getString(i)))
                            i++
                        }
                        // The nested object must hold both arrays. A missing "turn" throws into
                        // the fallback after the STUN servers have been added, and each TURN entry
                        // needs all three strings.
                        val turns = data.getJSONArray("turn")
                        i = 0
                        val turnCount = turns.length()
                        while (i < turnCount) {
                            val turn = turns.getJSONObject(i)
                            iceServers.add(
                                PeerConnection.IceServer(
                                    turn.getString("url"),
                                    turn.getString("username"),
                                    turn.getString("password"),
                                    PeerConnection.TlsCertPolicy.TLS_CERT_POLICY_SECURE
                                )
                            )
                            i++
                        }
                    } catch (e: Exception) {
                        // Fall back to a plain "stun" array
                        val stuns = if (data === obj) data.getJSONArray("stun") else JSONArray()
                        // data === obj only when getJSONObject("stun") failed, so "stun" is then
                        // read as a plain array: {"id":"a","stun":["stun:s1"]} yields one server.
                        // Once data has moved to the nested object, the fallback array is empty; a
                        // "turn" entry lacking "username" keeps the STUN servers and skips that
                        // and later TURN entries. If "stun" is neither object nor array,
                        // getJSONArray throws to the outer catch and nothing is forwarded.
                        var i = 0
                        val stunCount = stuns.length()
                        while (i < stunCount) {
                            iceServers.add(PeerConnection.IceServer(stuns.getString(i)))
                            i++
                        }
                    }
                }
                // Servers are passed in insertion order, STUN URLs before TURN entries.
                l.onSetup(id, iceServers)
            } catch (e: JSONException) {
                LogUtils.captureSilencedExceptions(e)
            }
        }
    }

    override fun onCallResponse(obj: JSONObject) {
        Timber.d(
            "METHOD CALL: onCallResponse(%s)",
            obj
        )
        socketIOHandlerListener?.let { l ->
            try {
                // Both "response" and "sipCallID" are required; a missing one skips the callback
                // entirely.
                val response = obj.getString("response")
                val sessionID = obj.getString("sipCallID")
                var sdpAnswer: SessionDescription? = null
                var message: String? = null

                // Only "accepted", in any letter case, carries an SDP answer. Any other value
                // passes a message instead, so exactly one of sdpAnswer and message is non-null
                // when the listener is called.
                if (response.equals(
                        "accepted",
                        ignoreCase = true
                    )
                ) {
                    val sdp = obj.getString("sdpAnswer")
                    sdpAnswer = SessionDescription(
                        SessionDescription.Type.ANSWER,
                        sdp
                    )
                } else {
                    message = obj.getString("message")
                    // An empty "message" is replaced so the listener gets some text. A missing
                    // "message" throws instead, and the callback is skipped.
                    if (message.isEmpty()) {
                        message = "Unknown error!"
                    }
                }
                l.onCallResponse(
                    response,
                    sdpAnswer,
                    message,
                    sessionID
                )
            } catch (e: JSONException) {
                LogUtils.captureSilencedExceptions(e)
            }
        }
    }

    override fun onIceCandidate(obj: JSONObject) {
        Timber.d(
            "METHOD CALL: onIceCandidate(%s)",
            obj
        )
        socketIOHandlerListener?.let { l ->
            try {
                // Fields are read flat from the event object: sdpMid and candidate as strings,
                // sdpMLineIndex as an int. Any missing field drops the candidate.
                val candidate = IceCandidate(
                    obj.getString("sdpMid"),
                    obj.getInt("sdpMLineIndex"),
                    obj.getString("candidate")
                )
                Timber.d("Incoming ice candidate")
                l.onRemoteIceCandidate(candidate)
            } catch (e: JSONException) {
                LogUtils.captureSilencedExceptions(e)
            }
        }
    }

    override fun onStopCommunication() {
        Timber.d("METHOD CALL: onStopCommunication()")
        socketIOHandlerListener?.let { l ->
            l.onStopCommunication()
        }
    }

    /**
     * Errors are logged and printed only; the listener is not told about them.
     */
    override fun onError(e: Exception) {
        Timber.e(
            e,
            "METHOD CALL: onError()"
        )
        e.printStackTrace()
    }

    /**
     * Nothing is forwarded to the listener on disconnect.
     */
    override fun onDisconnect() {
        Timber.d("METHOD CALL: onDisconnect()")
    }

    /**
     * All four fields are required: "status" convertible to an int, plus "reason", "body" and
     * "sipCallID". If any is missing or not convertible, the JSONException is caught and the
     * listener hears nothing. The accepted, rejected, failed, terminated and refer handlers parse
     * the same shape.
     */
    override fun sipProgress(obj: JSONObject) {
        Timber.d(
            "METHOD CALL: sipProgress(%s)",
            obj
        )
        socketIOHandlerListener?.let { l ->
            try {
                val status = obj.getInt("status")
                val reason = obj.getString("reason")
                val body = obj.getString("body")
                val sessionID = obj.getString("sipCallID")
                l.onSipProgress(
                    status,
                    reason,
                    body,
                    sessionID
                )
            } catch (e: JSONException) {
                LogUtils.captureSilencedExceptions(e)
            }
        }
    }

    /**
     * Forwarded to onSipAccepted only when all four fields parse.
     */
    override fun sipAccepted(obj: JSONObject) {
        Timber.d(
            "METHOD CALL: sipAccepted(%s)",
            obj
        )
        socketIOHandlerListener?.let { l ->
            try {
                val status = obj.getInt("status")
                val reason = obj.getString("reason")
                val body = obj.getString("body")
                val sessionID = obj.getString("sipCallID")
                l.onSipAccepted(
                    status,
                    reason,
                    body,
                    sessionID
                )
            } catch (e: JSONException) {
                LogUtils.captureSilencedExceptions(e)
            }
        }
    }

    /**
     * Forwarded to onSipRejected only when all four fields parse; a rejection with no body is
     * dropped here.
     */
    override fun sipRejected(obj: JSONObject) {
        Timber.d(
            "METHOD CALL: sipRejected(%s)",
            obj
        )
        socketIOHandlerListener?.let { l ->
            try {
                val status = obj.getInt("status")
                val reason = obj.getString("reason")
                val body = obj.getString("body")
                val sessionID = obj.getString("sipCallID")
                l.onSipRejected(
                    status,
                    reason,
                    body,
                    sessionID
                )
            } catch (e: JSONException) {
                LogUtils.captureSilencedExceptions(e)
            }
        }
    }

    /**
     * Same required shape as sipProgress, forwarded to onSipFailed.
     */
    override fun sipFailed(obj: JSONObject) {
        Timber.d(
            "METHOD CALL: sipFailed(%s)",
            obj
        )
        socketIOHandlerListener?.let { l ->
            try {
                val status = obj.getInt("status")
                val reason = obj.getString("reason")
                val body = obj.getString("body")
                val sessionID = obj.getString("sipCallID")
                l.onSipFailed(
                    status,
                    reason,
                    body,
                    sessionID
                )
            } catch (e: JSONException) {
                LogUtils.captureSilencedExceptions(e)
            }
        }
    }

    /**
     * Same required shape as sipProgress, forwarded to onSipTerminated; a malformed termination
     * never reaches the listener.
     */
    override fun sipTerminated(obj: JSONObject) {
        Timber.d(
            "METHOD CALL: sipTerminated(%s)",
            obj
        )
        socketIOHandlerListener?.let { l ->
            try {
                val status = obj.getInt("status")
                val reason = obj.getString("reason")
                val body = obj.getString("body")
                val sessionID = obj.getString("sipCallID")
                l.onSipTerminated(
                    status,
                    reason,
                    body,
                    sessionID
                )
            } catch (e: JSONException) {
                LogUtils.captureSilencedExceptions(e)
            }
        }
    }

    /**
     * Has no payload, so nothing can fail to parse, and a present listener is always called.
     */
    override fun sipCancelled() {
        Timber.d("METHOD CALL: sipCancelled()")
        socketIOHandlerListener?.let { l ->
            l.onSipCancelled()
        }
    }

    /**
     * Same required shape as sipProgress, forwarded to onSipRefer.
     */
    override fun sipRefer(obj: JSONObject) {
        Timber.d(
            "METHOD CALL: sipRefer(%s)",
            obj
        )
        socketIOHandlerListener?.let { l ->
            try {
                val status = obj.getInt("status")
                val reason = obj.getString("reason")
                val body = obj.getString("body")
                val sessionID = obj.getString("sipCallID")
                l.onSipRefer(
                    status,
                    reason,
                    body,
                    sessionID
                )
            } catch (e: JSONException) {
                LogUtils.captureSilencedExceptions(e)
            }
        }
    }

    /**
     * Has no payload and is forwarded unconditionally to a present listener.
     */
    override fun sipReplaced() {
        Timber.d("METHOD CALL: sipReplaced()")
        socketIOHandlerListener?.let { l ->
            l.onSipReplaced()
        }
    }

    /**
     * Needs "tone", integer "duration" and "interToneGap", and "sipCallID". The two numbers are
     * passed through unchanged, with no unit conversion here.
     */
    override fun sipDTMF(obj: JSONObject) {
        Timber.d(
            "METHOD CALL: sipDTMF(%s)",
            obj
        )
        socketIOHandlerListener?.let { l ->
            try {
                val tone = obj.getString("tone")
                val duration = obj.getInt("duration")
                val interToneGap = obj.getInt("interToneGap")
                val sessionID = obj.getString("sipCallID")
                l.onSipDTMF(
                    tone,
                    duration,
                    interToneGap,
                    sessionID
                )
            } catch (e: JSONException) {
                LogUtils.captureSilencedExceptions(e)
            }
        }
    }

    /**
     * Both flags are required. org.json's getBoolean also accepts the strings "true" and "false",
     * so those parse too.
     */
    override fun sipMuted(obj: JSONObject) {
        Timber.d(
            "METHOD CALL: sipMuted(%s)",
            obj
        )
        socketIOHandlerListener?.let { l ->
            try {
                val audio = obj.getBoolean("audio")
                val video = obj.getBoolean("video")
                val sessionID = obj.getString("sipCallID")
                l.onSipMuted(
                    audio,
                    video,
                    sessionID
                )
            } catch (e: JSONException) {
                LogUtils.captureSilencedExceptions(e)
            }
        }
    }

    /**
     * Same shape and rules as sipMuted, forwarded to onSipUnmuted.
     */
    override fun sipUnmuted(obj: JSONObject) {
        Timber.d(
            "METHOD CALL: sipUnmuted(%s)",
            obj
        )
        socketIOHandlerListener?.let { l ->
            try {
                val audio = obj.getBoolean("audio")
                val video = obj.getBoolean("video")
                val sessionID = obj.getString("sipCallID")
                l.onSipUnmuted(
                    audio,
                    video,
                    sessionID
                )
            } catch (e: JSONException) {
                LogUtils.captureSilencedExceptions(e)
            }
        }
    }

    /**
     * Unlike the other SIP handlers, this one always reaches a present listener, using -1 and
     * empty strings for whatever could not be read. A null payload is turned into a JSONException
     * so it takes the same path as a malformed one.
     */
    override fun sipBye(obj: JSONObject?) {
        Timber.d(
            "METHOD CALL: sipBye(%s)",
            obj
        )
        socketIOHandlerListener?.let { l ->
            var status = -1
            var reason = ""
            var body = ""
            var sessionID = ""
            // status and reason are read first, so a missing status also leaves reason empty. The
            // inner try makes body and sipCallID optional, but a missing body stops before
            // sipCallID: {"status":200,"reason":"OK","sipCallID":"x"} yields (200, "OK", "", "").
            try {
                if (obj == null) throw JSONException("sipBye has no payload")
                status = obj.getInt("status")
                reason = obj.getString("reason")
                try {
                    body = obj.getString("body")
                    sessionID = obj.getString("sipCallID")
                } catch (e: JSONException) {
                    LogUtils.captureSilencedExceptions(e)
                }
            } catch (e: JSONException) {
                LogUtils.captureSilencedExceptions(e)
            }
            l.onSipBye(
                status,
                reason,
                body,
                sessionID
            )
        }
    }

    /**
     * Sends a bare "iceGatheringComplete" event on its own thread, like every other emit.
     */
    fun onIceGatheringComplete() {
        emit("iceGatheringComplete")
    }
}
