package com.norvoza.webrtc.socketio

import io.socket.emitter.Emitter
import org.json.JSONException
import org.json.JSONObject

/**
 * Socket.IO event listeners registered by [SocketIOHandler]. Each one reads its first argument as a
 * JSON object (or JSON text) and hands it to the [SocketIOEventListener]; an event whose payload is
 * not an object is dropped, except sip_bye, which is passed on with a null payload.
 */
class SocketIOEventHandler(private val listener: SocketIOEventListener) {

    val onSetup = json { listener.onSetup(it) }
    val onCallResponse = json { listener.onCallResponse(it) }
    val onIceCandidate = json { listener.onIceCandidate(it) }
    val onStopCommunication = Emitter.Listener { listener.onStopCommunication() }
    val onError = Emitter.Listener { args ->
        val error = args.firstOrNull()
        listener.onError(error as? Exception ?: Exception(error?.toString()))
    }
    val onDisconnect = Emitter.Listener { listener.onDisconnect() }
    val sipProgress = json { listener.sipProgress(it) }
    val sipRejected = json { listener.sipRejected(it) }
    val sipAccepted = json { listener.sipAccepted(it) }
    val sipFailed = json { listener.sipFailed(it) }
    val sipTerminated = json { listener.sipTerminated(it) }
    val sipCancelled = Emitter.Listener { listener.sipCancelled() }
    val sipRefer = json { listener.sipRefer(it) }
    val sipReplaced = Emitter.Listener { listener.sipReplaced() }
    val sipDTMF = json { listener.sipDTMF(it) }
    val sipMuted = json { listener.sipMuted(it) }
    val sipUnmuted = json { listener.sipUnmuted(it) }
    val sipBye = Emitter.Listener { args -> listener.sipBye(args.toJson()) }

    private fun json(handle: (JSONObject) -> Unit) = Emitter.Listener { args ->
        args.toJson()?.let(handle)
    }

    private fun Array<out Any?>.toJson(): JSONObject? =
        when (val data = firstOrNull()) {
            is JSONObject -> data
            is String -> try {
                JSONObject(data)
            } catch (e: JSONException) {
                null
            }
            else -> null
        }
}
