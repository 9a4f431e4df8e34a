/*
 * Runs an audio-only WebRTC call: it builds the peer connection, sends a local SDP offer, takes in
 * the remote answer and ICE candidates, and reports connection quality. generateSDPOffer does all
 * setup inside a task posted to the main thread and ends with createOffer. The offer comes back
 * through onCreateSuccess, which sets it as the local description and passes it to the listener.
 * Remote candidates are queued until onSetSuccess sees a remote description. ICE state changes
 * then drive the expiration timer, the reattach call and a one-second stats poll, whose reports
 * flow through handleStats, maybeEmitQuality and emit. dispose resets the shared state and
 * releases native objects on a background thread.
 */
package com.norvoza.webrtc.webrtc

import android.content.Context
import android.media.audiofx.AcousticEchoCanceler
import android.media.audiofx.NoiseSuppressor
import android.os.Handler
import android.os.Looper
import com.norvoza.App
import com.norvoza.shared.domain.webrtc.callquality.CallQualityCalculator
import com.norvoza.shared.domain.webrtc.model.CallConnectionQuality
import com.norvoza.shared.domain.webrtc.model.mapQualityState
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RTCStatsCollectorCallback
import org.webrtc.RTCStatsReport
import org.webrtc.RtpReceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.audio.AudioDeviceModule
import org.webrtc.audio.JavaAudioDeviceModule
import timber.log.Timber
import java.util.LinkedList
import java.util.Timer
import java.util.TimerTask

/**
 * The handler is its own SDP observer, peer connection observer and stats callback, so every
 * asynchronous result from the connection it creates comes back to this one instance; with a null
 * listener, offers and local candidates are logged and dropped.
 */
class WebRTCHandler(
    private val context: Context,
    private val webRTCEventListener: WebRTCEventListener?
) : SdpObserver, PeerConnection.Observer, RTCStatsCollectorCallback {
    /**
     * Holds the single public STUN server added in init, used whenever the caller supplies no
     * servers.
     */
    private val defaultIceServers = LinkedList<PeerConnection.IceServer>()
    private var timer: Timer? = null

    private val mediaConstraints = MediaConstraints()
    /**
     * The same pair object is added and removed each time, so the contains and remove calls on the
     * shared mandatory list find it.
     */
    private var iceRestartConstraint: MediaConstraints.KeyValuePair = MediaConstraints.KeyValuePair("IceRestart", "true")

    private var factory: PeerConnectionFactory? = null
    private var audioTrack: AudioTrack? = null
    private var audioSource: AudioSource? = null
    private var mediaStream: MediaStream? = null
    private var iceServers: LinkedList<PeerConnection.IceServer>? = null
    /**
     * Set on DISCONNECTED and read on the next CONNECTED to decide whether to reattach.
     */
    private var didDisconnect = false

    private var statsHandler: Handler? = null
    private var statsRunnable: Runnable? = null
    private var statsEnabled = false
    /**
     * Until the first non-zero score after polling starts, zero scores are ignored; start and stop
     * both reset it.
     */
    private var sawNonZeroScore = false
    /**
     * lastState and lastScoreBucket are the values last sent to the listener; the pending fields
     * count how many samples in a row have reported a different state.
     */
    private var lastState: CallConnectionQuality? = null
    private var lastScoreBucket: Int? = null
    private var pendingState: CallConnectionQuality? = null
    private var pendingBucket: Int? = null
    private var pendingCount = 0

    /**
     * Starts true, meaning nothing is built; generateSDPOffer proceeds only while it is true and
     * clears it, so a second offer request without dispose in between is ignored.
     */
    private var disposed = true
    private var peerConnection: PeerConnection? = null

    /**
     * Becomes true the first time a set succeeds with a remote description present; until then
     * remote candidates are queued.
     */
    private var sdpSet = false

    /**
     * Remote candidates that arrive before the remote SDP, drained in arrival order by
     * onSetSuccess and cleared by dispose.
     */
    private val candidatesQueue = mutableListOf<IceCandidate>()

    /*
    * Init components
    * */
    init {
        // The offer asks to receive audio but not video, with DTLS-SRTP key agreement as an
        // optional constraint.
        mediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
        mediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"))
        mediaConstraints.optional.add(MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"))
        defaultIceServers.add(PeerConnection.IceServer("stun:stun.l.google.com:19302"))
    }

    /*
    * Start generating SDP to notify the remote
    * */
    fun generateSDPOffer(stunServers: LinkedList<PeerConnection.IceServer>?, doReattach: Boolean) {
        // Runs on the main thread
        Handler(Looper.getMainLooper()).post {
            // Because everything runs in a posted task, this method returns before any component
            // exists; the offer arrives later in onCreateSuccess or onCreateFailure.
            if (!disposed) return@post
            disposed = false

            // Cancel expiration time
            cancelExpirationTimer()

            // Create Peer Connection Factory instance
            val initializationOptions = PeerConnectionFactory.InitializationOptions.builder(App.instance()).setEnableInternalTracer(true).createInitializationOptions()
            PeerConnectionFactory.initialize(initializationOptions)

            // init AudioDeviceModule
            val audioDeviceModule = createJavaAudioDevice()
            factory = PeerConnectionFactory.builder()
                .setOptions(PeerConnectionFactory.Options())
                .setAudioDeviceModule(audioDeviceModule)
                .createPeerConnectionFactory()
            audioDeviceModule.release()

            // Set STUN servers. Use defaults if no provided
            if (iceServers == null) {
                // Servers are picked only while iceServers is null, and dispose resets it; so
                // after a first call with null (defaults chosen), a custom list passed before
                // dispose is ignored.
                iceServers = if (stunServers.isNullOrEmpty()) {
                    defaultIceServers
                } else {
                    stunServers
                }
            }

            // Create RTCConfiguration containing STUN servers
            val rtcConfig = PeerConnection.RTCConfiguration(iceServers).apply {
                audioJitterBufferFastAccelerate = true
            }

            // Create instances
            peerConnection = factory?.createPeerConnection(rtcConfig, this@WebRTCHandler)
            // The local stream and its audio track are labelled, and the track is attached to the
            // connection under the same stream id.
            mediaStream = factory?.createLocalMediaStream("ARDAMS")

            audioSource = factory?.createAudioSource(MediaConstraints())
            audioTrack = factory?.createAudioTrack("ARDAMSa0", audioSource)
            mediaStream?.addTrack(audioTrack)
            // Index 0 is the track added just above, as the stream has no other audio track.
            mediaStream?.audioTracks?.get(0)?.let {
                peerConnection?.addTrack(it, listOf("ARDAMS"))
            }

            // Add or remove ice restart constraints in case of reattach
            if (doReattach) {
                // mediaConstraints lives across calls, so the contains check keeps IceRestart from
                // being added twice, and a later normal offer removes it again.
                if (!mediaConstraints.mandatory.contains(iceRestartConstraint))
                    mediaConstraints.mandatory.add(iceRestartConstraint)
            } else
                mediaConstraints.mandatory.remove(iceRestartConstraint)

            // Create SDP offer
            peerConnection?.createOffer(this@WebRTCHandler, mediaConstraints)
        }
    }

    /**
     * Set remote SDP descriptions.
     *
     * @param sdp remote SDP to set
     */
    fun setRemoteDescription(sdp: SessionDescription?) {
        Timber.d("METHOD CALL: setRemoteDescription()\nDescription: %s", sdp)
        // Nothing happens before an offer has built the connection; the set result arrives in
        // onSetSuccess or onSetFailure, and the one-off stats request is delivered to
        // onStatsDelivered.
        if (peerConnection == null) return
        peerConnection?.getNativePeerConnection()
        peerConnection?.setRemoteDescription(this, sdp)
        peerConnection?.getStats(this)
    }

    /**
     * Add remote ice candidate. If remote SDP has not been set - add to queue.
     *
     * @param candidate candidate to add
     */
    fun addRemoteIceCandidate(candidate: IceCandidate) {
        // sdpSet flips only in onSetSuccess, so candidates sent before the answer is applied wait
        // in the queue rather than reaching the connection early.
        if (!sdpSet) {
            candidatesQueue.add(candidate)
        } else {
            addRemoteIceCandidateToPeerConnection(candidate)
        }
    }

    /**
     * Dispose all WebRTC components
     */
    fun dispose() {
        // Polling is stopped even on an already disposed handler, before the guard returns.
        stopStatsPolling()
        if (disposed) return
        disposed = true
        cancelExpirationTimer()
        sdpSet = false
        candidatesQueue.clear()

        // Fields are cleared on the calling thread first, so calls made after this point find a
        // null connection and do nothing while the old objects are released.
        val oldPeerConnection = peerConnection
        val oldAudioTrack = audioTrack
        val oldAudioSource = audioSource
        val oldFactory = factory
        peerConnection = null
        mediaStream = null
        audioTrack = null
        audioSource = null
        factory = null
        iceServers = null

        // Objects are released in reverse order of creation, the connection first and the factory
        // last, and the listener hears onDisposed only after all of them.
        Thread(Runnable { // Released on a background thread
            oldPeerConnection?.dispose()

            oldAudioTrack?.dispose()
            oldAudioSource?.dispose()

            oldFactory?.dispose()

            webRTCEventListener?.onDisposed()
        }).start()
    }

    private fun addRemoteIceCandidateToPeerConnection(iceCandidate: IceCandidate?) {
        // A candidate drained or added after dispose is dropped here.
        if (peerConnection == null) return
        Timber.d("Adding ICE candidate")
        peerConnection?.addIceCandidate(iceCandidate)
    }

    /**
     * Builds the audio module used by the factory; the callbacks only log, and the hardware echo
     * canceller and noise suppressor are enabled only when the device reports them available.
     */
    private fun createJavaAudioDevice(): AudioDeviceModule {
        // Log audio record errors
        val audioRecordErrorCallback = object : JavaAudioDeviceModule.AudioRecordErrorCallback {
            override fun onWebRtcAudioRecordInitError(errorMessage: String) {
                Timber.e("onWebRtcAudioRecordInitError: %s", errorMessage)
            }

            override fun onWebRtcAudioRecordStartError(errorCode: JavaAudioDeviceModule.AudioRecordStartErrorCode, errorMessage: String) {
                Timber.e("onWebRtcAudioRecordStartError: " + errorCode + ". " + errorMessage)
            }

            override fun onWebRtcAudioRecordError(errorMessage: String) {
                Timber.e("onWebRtcAudioRecordError: %s", errorMessage)
            }
        }

        // Log audio track errors
        val audioTrackErrorCallback = object : JavaAudioDeviceModule.AudioTrackErrorCallback {
            override fun onWebRtcAudioTrackInitError(errorMessage: String) {
                Timber.e("onWebRtcAudioTrackInitError: %s", errorMessage)
            }

            override fun onWebRtcAudioTrackStartError(errorCode: JavaAudioDeviceModule.AudioTrackStartErrorCode, errorMessage: String) {
                Timber.e("onWebRtcAudioTrackStartError: " + errorCode + ". " + errorMessage)
            }

            override fun onWebRtcAudioTrackError(errorMessage: String) {
                Timber.e("onWebRtcAudioTrackError: %s", errorMessage)
            }
        }

        // Set audio record state callbacks.
        val audioRecordStateCallback = object : JavaAudioDeviceModule.AudioRecordStateCallback {
            override fun onWebRtcAudioRecordStart() {
                Timber.i("Audio recording starts")
            }

            override fun onWebRtcAudioRecordStop() {
                Timber.i("Audio recording stops")
            }
        }

        // Set audio track state callbacks.
        val audioTrackStateCallback = object : JavaAudioDeviceModule.AudioTrackStateCallback {
            override fun onWebRtcAudioTrackStart() {
                Timber.i("Audio playout starts")
            }

            override fun onWebRtcAudioTrackStop() {
                Timber.i("Audio playout stops")
            }
        }

        // Use hardware echo canceler and noise suppressor when available
        val audioDeviceModule = JavaAudioDeviceModule.builder(context)
            .setUseHardwareAcousticEchoCanceler(AcousticEchoCanceler.isAvailable())
            .setUseHardwareNoiseSuppressor(NoiseSuppressor.isAvailable())
            .setAudioRecordErrorCallback(audioRecordErrorCallback)
            .setAudioTrackErrorCallback(audioTrackErrorCallback)
            .setAudioRecordStateCallback(audioRecordStateCallback)
            .setAudioTrackStateCallback(audioTrackStateCallback)
            .createAudioDeviceModule()
        return audioDeviceModule
    }

    /*
    * PeerConnection Observer methods
    * */

    override fun onSignalingChange(signalingState: PeerConnection.SignalingState) {
        Timber.d(
            "METHOD CALL: onSignalingChange()\nNew Signal state: %s",
            signalingState.name
        )
    }

    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {
        Timber.d(
            "METHOD CALL: onSignalingChange()\nNew ICE connection state: %s",
            iceConnectionState.name
        )

        // Start expiration timer once the ICE connection fails
        if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
            // The timer is cancelled by the next generateSDPOffer, another FAILED, a later
            // CONNECTED or dispose().
            setExpirationTimer()
        }
        // Remember the disconnection
        else if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED) {
            didDisconnect = true
        }
        // Reattaching after a disconnection
        else if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
            cancelExpirationTimer()
            if (didDisconnect) {
                App.instance().callManager.reattach()
            }
            didDisconnect = false
        }

        // Polling begins on CONNECTED and stops on FAILED or CLOSED; a DISCONNECTED connection
        // keeps polling.
        when (iceConnectionState) {
            PeerConnection.IceConnectionState.CONNECTED -> startStatsPolling()
            PeerConnection.IceConnectionState.FAILED,
            PeerConnection.IceConnectionState.CLOSED -> stopStatsPolling()
            else -> Unit
        }
    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        Timber.d(
            "METHOD CALL: onIceConnectionReceivingChange()\nNew ICE receiving for a change: %s",
            receiving
        )
    }

    override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState) {
        // Proceed only when ice gathering is complete
        if (iceGatheringState != PeerConnection.IceGatheringState.COMPLETE) {
            Timber.w("METHOD CALL: onIceConnectionReceivingChange()\nIgnoring, ice gathering state was not COMPETE")
            return
        }

        if (webRTCEventListener == null) {
            Timber.w("METHOD CALL: onIceConnectionReceivingChange()\nIgnoring, webRTCHandlerListener is null")
            return
        }

        Timber.d(
            "METHOD CALL: onIceConnectionReceivingChange()\nNew ICE gathering new state is: %s",
            iceGatheringState.name
        )
        webRTCEventListener.onIceGatheringComplete()
    }

    override fun onIceCandidate(iceCandidate: IceCandidate) {
        if (webRTCEventListener == null) {
            Timber.w("METHOD CALL: onIceCandidate()\nIgnoring, webRTCHandlerListener is null")
            return
        }
        Timber.d("METHOD CALL: onIceCandidate()\nSending ICE candidate...")
        // Each local candidate is forwarded as soon as it is found, separately from the
        // completed-gathering signal.
        webRTCEventListener.onLocalIceCandidate(iceCandidate)
    }

    override fun onIceCandidatesRemoved(iceCandidates: Array<out IceCandidate>) {
        Timber.d("METHOD CALL: onIceCandidatesRemoved()")
    }

    override fun onAddStream(mediaStream: MediaStream) {
        Timber.d("METHOD CALL: onAddStream()")
    }

    override fun onRemoveStream(mediaStream: MediaStream) {
        Timber.d("METHOD CALL: onRemoveStream()")
    }

    override fun onDataChannel(dataChannel: DataChannel) {
        Timber.d("METHOD CALL: onDataChannel()")
    }

    override fun onRenegotiationNeeded() {
        Timber.d("METHOD CALL: onRenegotiationNeeded()")
    }

    override fun onAddTrack(rtpReceiver: RtpReceiver, mediaStreams: Array<out MediaStream>) {
        Timber.d("METHOD CALL: onAddTrack()")
    }

    /*
    * SDPObserver methods
    * */
    override fun onCreateSuccess(sessionDescription: SessionDescription) {
        // With no listener, the offer is not set as the local description either.
        if (webRTCEventListener == null) {
            Timber.w("METHOD CALL: onCreateSuccess()\nIgnoring, webRTCHandlerListener is null")
            return
        }

        Timber.d("METHOD CALL: onCreateSuccess()\nSDP generated successfully: %s", sessionDescription.description)

        // Set the generated offer as local description
        peerConnection?.setLocalDescription(this, sessionDescription)

        // Notify the listener about the offer
        webRTCEventListener.onSdpOffer(sessionDescription)
    }

    override fun onSetSuccess() {
        // Check if remote SDP is set and drain ICE candidates queue
        if (peerConnection?.remoteDescription != null && !sdpSet) {
            Timber.d("METHOD CALL: onSetSuccess()\nRemote SDP set")
            sdpSet = true

            // Add all queued ice candidates to peer connection
            while (candidatesQueue.size > 0) {
                addRemoteIceCandidateToPeerConnection(candidatesQueue.removeAt(0))
            }
        } else {
            Timber.d("METHOD CALL: onSetSuccess()\nLocal SDP set")
        }
    }

    override fun onCreateFailure(s: String) {
        val webRTCException = WebRTCException("SDP generation error: $s")
        Timber.e(webRTCException, "METHOD CALL: onCreateFailure()")
        // The detailed message is only logged; the listener receives a generic error with code
        // 503.
        webRTCEventListener?.onError(WebRTCException("invalid connection", 503))
    }

    override fun onSetFailure(s: String) {
        val webRTCException = WebRTCException("SDP setting error: $s")
        Timber.e(webRTCException, "METHOD CALL: onSetFailure()")
        webRTCEventListener?.onError(WebRTCException("invalid connection", 503))
    }

    /*
    * Reports an expired connection after DISCONNECT_TIMEOUT unless cancelled first.
    * */
    private fun setExpirationTimer() {
        // Cancelling first keeps at most one timer alive; the task runs on the timer's own thread,
        // so the listener gets the 408 error off the main thread after DISCONNECT_TIMEOUT.
        cancelExpirationTimer()

        Timber.d("METHOD CALL: setExpirationTimer()")

        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                webRTCEventListener!!.onError(WebRTCException("Connection expired", 408))
            }
        }, DISCONNECT_TIMEOUT)
    }

    private fun cancelExpirationTimer() {
        Timber.d("METHOD CALL: cancelTimer()")

        // Cancel and purge drop the pending task, and clearing the field lets the next
        // setExpirationTimer build a fresh timer.
        if (timer != null) {
            timer?.cancel()
            timer?.purge()
            timer = null
        }
    }

    override fun onStatsDelivered(rtcStatsReport: RTCStatsReport) {
        handleStats(rtcStatsReport)
    }

    private fun startStatsPolling() {
        // Calling it again while polling is a no-op; the runnable fires at once, then re-posts
        // itself every 1000 ms on the main looper, and each report arrives asynchronously in
        // onStatsDelivered.
        if (statsEnabled) return
        statsEnabled = true
        sawNonZeroScore = false
        statsHandler = Handler(Looper.getMainLooper())
        statsRunnable = object : Runnable {
            override fun run() {
                peerConnection?.getStats(this@WebRTCHandler)
                statsHandler?.postDelayed(this, 1000L)
            }
        }
        statsHandler?.post(statsRunnable!!)
    }

    private fun stopStatsPolling() {
        // lastState, lastScoreBucket and the pending fields are kept, so the next polling session
        // compares new samples against the last state sent.
        statsEnabled = false
        sawNonZeroScore = false
        statsRunnable?.let { statsHandler?.removeCallbacks(it) }
        statsRunnable = null
        statsHandler = null
    }

    private fun handleStats(rtcStatsReport: RTCStatsReport) {
        try {
            // Reports taken while the transport is still checking are skipped; if there is no
            // transport entry, iceState is null and the report is still scored.
            val transport = rtcStatsReport.statsMap.values.firstOrNull { it.type == "transport" }
            val iceState = transport?.members?.get("iceState") as? String
            if (iceState == "checking") return

            val statsData = rtcStatsReport.toCommon()
            val qualityResult = CallQualityCalculator.computeQualityScore(statsData)
            // Leading zero scores after polling starts are skipped; once a non-zero score is seen,
            // zeros are reported like any other score.
            if (!sawNonZeroScore && qualityResult.score == 0.0) {
                return
            }
            sawNonZeroScore = true
            // Only an iceState of connected, in any letter case, counts as connected for the state
            // mapping.
            val isConnected = iceState.equals("connected", ignoreCase = true)
            val qualityState = mapQualityState(qualityResult.score, isConnected)
            Timber.d(
                "METHOD CALL: handleStats() -- QUALITY -> iceState=%s, score=%.3f, state=%s",
                iceState,
                qualityResult.score,
                qualityState
            )
            maybeEmitQuality(qualityResult.score, qualityState)
        } catch (e: Exception) {
            // A failing report is logged and dropped, and polling goes on with the next sample.
            Timber.e(e, "Failed to handle stats report")
        }
    }

    private fun maybeEmitQuality(score: Double, state: CallConnectionQuality) {
        // The bucket is the score in tenths rounded down, for example 0.57 gives 5.7 and bucket 5.
        val bucket = (score * 10).toInt()

        val currentState = lastState
        // The first sample ever seen is sent straight away, with no confirmation.
        if (currentState == null) {
            emit(state, bucket)
            return
        }

        // A repeat of the current state discards any pending change and is sent again only when
        // its bucket moved; state A at 0.72 (bucket 7) then A at 0.81 (bucket 8) sends A twice.
        if (state == currentState) {
            clearPending()
            if (lastScoreBucket == null || bucket != lastScoreBucket) {
                emit(state, bucket)
            }
            return
        }

        // A new state must appear in STATE_CONFIRM_SAMPLES samples in a row; with A current, B
        // then B sends B on the second sample, while B then C restarts the count at 1 for C.
        if (pendingState == state) {
            pendingCount += 1
            pendingBucket = bucket
        } else {
            pendingState = state
            pendingBucket = bucket
            pendingCount = 1
        }

        if (pendingCount >= STATE_CONFIRM_SAMPLES) {
            emit(state, bucket)
            clearPending()
        }
    }

    private fun emit(state: CallConnectionQuality, bucket: Int) {
        // Skips a send that matches both the last state and the last bucket, then records what was
        // sent.
        if (state == lastState && lastScoreBucket == bucket) return
        lastState = state
        lastScoreBucket = bucket
        webRTCEventListener?.onCallQuality(state)
    }

    private fun clearPending() {
        pendingState = null
        pendingBucket = null
        pendingCount = 0
    }

    companion object {
        /**
         * Timeout in milliseconds, 30 seconds; with the one-second poll, two confirming samples
         * take about two seconds.
         */
        private const val DISCONNECT_TIMEOUT = 30000L
        private const val STATE_CONFIRM_SAMPLES = 2
    }
}
