/*
 * Callbacks from the WebRTC side: the local SDP offer and ICE candidates, gathering completion,
 * disposal, errors, and call quality as a level or a score.
 */
package com.norvoza.webrtc.webrtc

import com.norvoza.shared.domain.webrtc.model.CallConnectionQuality

import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

interface WebRTCEventListener {
    fun onSdpOffer(sdp: SessionDescription?)
    fun onLocalIceCandidate(iceCandidate: IceCandidate?)
    fun onIceGatheringComplete()
    fun onDisposed()
    fun onError(e: WebRTCException)
    fun onCallQuality(quality: CallConnectionQuality)
    fun onCallQualityScore(score: Double)
}
