/*
 * Callbacks for a Socket.IO signaling session: setup, call responses, ICE candidates, stop, errors
 * and disconnect, plus SIP events from progress through BYE, mute, refer, termination and DTMF.
 */
package com.norvoza.webrtc.socketio

import org.json.JSONObject

interface SocketIOEventListener {

  fun onSetup(data: JSONObject)
  fun onCallResponse(data: JSONObject)
  fun onIceCandidate(data: JSONObject)
  fun onStopCommunication()
  fun onError(error: Exception)
  fun onDisconnect()
  fun sipProgress(data: JSONObject)
  fun sipAccepted(data: JSONObject)
  fun sipRejected(data: JSONObject)
  fun sipFailed(data: JSONObject)
  fun sipCancelled()
  fun sipReplaced()
  fun sipBye(data: JSONObject?)
  fun sipMuted(data: JSONObject)
  fun sipUnmuted(data: JSONObject)
  fun sipRefer(data: JSONObject)
  fun sipTerminated(data: JSONObject)
  fun sipDTMF(data: JSONObject)

}
