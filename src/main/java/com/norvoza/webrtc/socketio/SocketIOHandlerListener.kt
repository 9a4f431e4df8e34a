/*
 * Callbacks for events from the signaling socket: call setup with its ICE servers, SIP progress
 * and outcomes, remote ICE candidates, mute state, DTMF tones and teardown. Each event reaches the
 * implementer as one method call, and the interface fixes no order among them.
 */
package com.norvoza.webrtc.socketio

import java.util.LinkedList

import org.webrtc.IceCandidate
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription

interface SocketIOHandlerListener {
    fun onSetup(callId: String, stunServers: LinkedList<PeerConnection.IceServer>)
    /**
     * Most SIP events share one shape: a numeric status, reason text, a body that may be null, and
     * the SIP call id it belongs to.
     */
    fun onSipProgress(status: Int, reason: String, body: String?, sipCallId: String)
    fun onSipAccepted(status: Int, reason: String, body: String?, sipCallId: String)
    fun onRemoteIceCandidate(iceCandidate: IceCandidate)
    /**
     * An accepted response carries the session description and no message; any other carries the
     * message and no session description.
     */
    fun onCallResponse(response: String, sdp: SessionDescription?, message: String?, sipCallId: String)
    fun onSipCancelled()
    fun onSipRejected(status: Int, reason: String, body: String?, sipCallId: String)
    fun onSipUnmuted(audio: Boolean, video: Boolean, sipCallId: String)
    fun onSipRefer(status: Int, reason: String, body: String?, sipCallId: String)
    fun onSipFailed(status: Int, reason: String, body: String?, sipCallId: String)
    fun onSipMuted(audio: Boolean, video: Boolean, sipCallId: String)
    fun onSipTerminated(status: Int, reason: String, body: String?, sipCallId: String)
    fun onSipBye(status: Int, reason: String, body: String?, sipCallId: String)
    fun onStopCommunication()
    fun onSipReplaced()
    fun onSipDTMF(tone: String, duration: Int, interToneGap: Int, sipCallId: String)
}
