/*
 * Coordinates one outgoing call at a time: it looks up a gateway, opens socket.io signalling to it
 * and drives a WebRTC session. It also keeps the device audio routing in step with the call.
 * call() starts the flow. From there the socket handler and the WebRTC handler call back into the
 * listener overrides, in this order: onSetup, onSdpOffer, onCallResponse and onSipAccepted. Each
 * step hands data to the other handler. The private callState is the shared state, and
 * setCallState is where every transition fires listener events and cleanup. init() must run before
 * call(), because it creates both handlers and clears the hangup guard.
 */
package com.norvoza.webrtc

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import com.norvoza.App
import com.norvoza.R
import com.norvoza.core.provider.NetworkProvider
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.core.utils.LogUtils
import com.norvoza.data.common.SourceResult
import com.norvoza.data.network.ApiConstants
import com.norvoza.data.network.ApiException
import com.norvoza.domain.features.call.model.GatewayServerModel
import com.norvoza.domain.features.call.usecase.GetAvailableGatewayUseCase
import com.norvoza.manager.user.UserManager
import com.norvoza.shared.domain.webrtc.model.CallConnectionQuality
import com.norvoza.webrtc.socketio.SocketIOHandler
import com.norvoza.webrtc.socketio.SocketIOHandlerListener
import com.norvoza.webrtc.webrtc.WebRTCEventListener
import com.norvoza.webrtc.webrtc.WebRTCException
import com.norvoza.webrtc.webrtc.WebRTCHandler
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import org.webrtc.IceCandidate
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription
import timber.log.Timber

/**
 * Handles the lifecycle of an ongoing call: gateway lookup, socket.io signalling and the WebRTC session.
 */
@Singleton
class CallManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val networkProvider: NetworkProvider,
    private val resourcesProvider: ResourcesProvider,
    private val userManager: UserManager
) :
    SocketIOHandlerListener, WebRTCEventListener {
    /**
     * Receives the UI-level call events. setCallState only updates the state, and runs its side
     * effects, while this listener is non-null.
     */
    private var callEventListener: CallEventListener? = null
    /**
     * Taken from the Hilt entry point in the init block rather than from the constructor
     * parameters.
     */
    private val getAvailableGatewayUseCase: GetAvailableGatewayUseCase
    /**
     * Moves through the states handled in setCallState. It is only changed there, so a transition
     * to the current state is ignored.
     */
    private var callState = CallState.IDLE
    private var socketIOHandler: SocketIOHandler? = null
    private var webRTCHandler: WebRTCHandler? = null
    private var audioManager: AudioManager? = null
    private var onLogoutListener: OnLogoutListener? = null
    /**
     * Gateway chosen by the last call(). cleanup() sets it back to null.
     */
    private var gatewayServerData: GatewayServerModel? = null

    // Call metadata
    var sipCallID: String? = null
        private set
    /**
     * Set to the time of onSipAccepted. A call that ends without being accepted gets the end time
     * instead, in cleanupAndClearData.
     */
    var callDate: Date? = null
        private set
    /**
     * Cleared only by cleanupAndClearData, when the call ended before onSipAccepted ever set
     * callDate.
     */
    var hasBackendInfo = true
        private set
    /**
     * Server-side call id from onSetup. reattach(), resume, isOnHold and callInProgress all depend
     * on it being non-null.
     */
    var callID: String? = null
        private set
    var lastCalledNumber: String? = null
        private set
    var lastCalledContactName: String? = null
        private set
    /**
     * Epoch seconds at the moment of answer, or -1 from call() until then. callDurationInSeconds
     * reads -1 as "not started".
     */
    private var callStart: Long = 0
    /**
     * These three flags hold the user's audio choices so that resume() can apply them again when
     * the call leaves HOLD.
     */
    private var isMicrophoneMuted = false
    private var isSpeakerOn = false
    private var isBluetoothOn = false
    /**
     * Guards hangup() and hangupOtherEnd() so that only the first one runs. onSetup also checks
     * it. Only init() clears it again.
     */
    private var didHangUp = false
    /**
     * Set by reattach(). onDisposed reads it to regenerate an offer, and onSdpOffer clears it
     * after the offer is sent.
     */
    private var doReattach = false
    /**
     * ICE servers from onSetup, kept so that a reattach can build a new offer with the same
     * servers.
     */
    private var stunServers = LinkedList<PeerConnection.IceServer>()

    /**
     * Fetches the use case through a Hilt entry point, then resets the call metadata. The handlers
     * stay null until init() is called.
     */
    init {
        Timber.d("METHOD CALL: CallManager()")
        val entryPoint = EntryPointAccessors.fromApplication(
            context,
            CallEntryPoint::class.java
        )
        getAvailableGatewayUseCase = entryPoint.getAvailableGateway()
        callState = CallState.IDLE
        socketIOHandler = null
        webRTCHandler = null
        audioManager = null
        doReattach = false
        sipCallID = null
        callDate = null
        hasBackendInfo = true
        callID = null
        lastCalledNumber = null
        lastCalledContactName = null
    }

    /**
     * Must be called before each call. It creates fresh socket.io and WebRTC handlers with this
     * instance as their listener, and registers the listeners. It also clears didHangUp, so a
     * later onSetup is not ignored.
     */
    fun init(callEventListener: CallEventListener?, logoutListener: OnLogoutListener?) {
        Timber.d("METHOD CALL: init()")
        callState = CallState.IDLE
        didHangUp = false
        socketIOHandler = SocketIOHandler(this)
        webRTCHandler = WebRTCHandler(context, this)
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        this.callEventListener = callEventListener
        this.onLogoutListener = logoutListener

        // Reset the audio manager to its normal state
        audioManager?.mode = AudioManager.MODE_NORMAL
        // Turns speaker and Bluetooth SCO off now that audioManager exists; before this, both
        // methods return early.
        toggleSpeaker(false)
        bluetooth(false)
    }

    /**
     * Convenience overload for transitions that carry no error.
     */
    private fun setCallState(state: CallState) {
        setCallState(state, null)
    }

    /**
     * Runs the side effects of the new state first, then stores it, so each branch can still
     * compare against the old callState. Example: moving HOLD to INCALL sees callState == HOLD, so
     * it resumes instead of raising onAnswered. ERROR requires a non-null exception.
     */
    private fun setCallState(state: CallState, e: WebRTCException?) {
        Timber.d(
            """
    METHOD CALL: setCallState()
    Old call state: $callState
    New call state: $state
    """.trimIndent()
        )
        // Handle call state logic
        if (callEventListener != null && callState != state) {
            // Send event only if saved call state is not the same as the one incoming
            when (state) {
                CallState.CALL_SETUP -> {
                    callEventListener?.onRinging()
                }
                CallState.INCALL -> {
                    setStreamVolumeToMax()
                    // Leaving HOLD does not restart the duration clock, so time spent on hold
                    // counts toward callDurationInSeconds.
                    if (callState == CallState.HOLD) {
                        resume()
                    } else {
                        // Only answer when we are not resuming from HOLD
                        callEventListener?.onAnswered()
                        // The duration starts here, at the first answer, and not when call()
                        // begins.
                        callStart = currentTime
                    }
                }
                CallState.HANGUP -> {
                    // Both hangup states dispose the transport before notifying the listener.
                    // ERROR goes through cleanup() alone, so callDate is not filled in for it.
                    cleanupAndClearData()
                    callEventListener?.onHangup()
                }
                CallState.HANGUP_OTHER_END -> {
                    cleanupAndClearData()
                    callEventListener?.onHangupOtherEnd()
                }
                CallState.HOLD -> {
                    socketIOHandler?.hold()
                    callEventListener?.onHold()
                }
                CallState.ERROR -> {
                    cleanup()
                    val exceptionMessage = e!!.message
                    callEventListener?.onError(exceptionMessage, e.status)
                }
                else -> {}
            }
            // IDLE and any state without a branch are only recorded here.
            callState = state
        }
    }

    private fun cleanupAndClearData() {
        cleanup()
        // A null callDate means onSipAccepted never arrived. The end time is used as the call
        // date, and hasBackendInfo is cleared to mark that.
        if (callDate == null) {
            callDate = Date()
            hasBackendInfo = false
        }
    }

    /**
     * Applies the remembered mute, speaker and Bluetooth flags again, then asks the server to
     * resume callID.
     */
    private fun resume() {
        Timber.d("METHOD CALL: resume()")
        muteMicrophone(isMicrophoneMuted)
        toggleSpeaker(isSpeakerOn)
        bluetooth(isBluetoothOn)
        socketIOHandler?.resume(callID)
    }

    /**
     * Stops signalling and disposes WebRTC. Disposal also triggers onDisposed, which does nothing
     * unless doReattach is set. Audio goes back to normal mode.
     */
    private fun cleanup() {
        Timber.d("METHOD CALL: cleanup()")
        socketIOHandler?.stop()
        webRTCHandler?.dispose()
        if (audioManager != null) {
            audioManager?.mode = AudioManager.MODE_NORMAL
            // These setters also overwrite the remembered flags with false, so a later resume()
            // would not bring back the old choices.
            muteMicrophone(false)
            toggleSpeaker(false)
            bluetooth(false)
        }
        // Clearing the gateway means the next call() has to look one up again.
        gatewayServerData = null
    }

    /**
     * @param number number to call
     * @param contactName contact name to display
     */
    suspend fun call(number: String?, contactName: String?) {
        // Returns without effect while a call is active. Calls are allowed from IDLE, ERROR and
        // the hangup states.
        if (callState == CallState.HOLD || callState == CallState.CALL_SETUP || callState == CallState.INCALL) {
            Timber.d("METHOD CALL: call()\nCall state is %s, returning", callState)
            return
        }

        // Reset backend info
        sipCallID = null
        // The metadata from the previous call is cleared before the new attempt, so getters never
        // mix two calls.
        callDate = null
        hasBackendInfo = true
        callID = null
        Timber.d("METHOD CALL: call()")

        // Set these values on call start
        lastCalledNumber = number
        lastCalledContactName = contactName
        // -1 keeps callDurationInSeconds at 0 until the call is answered.
        callStart = -1
        // With no network, this reports ERROR and then IDLE at once, without contacting the
        // gateway.
        if (!networkProvider.isOnline()) {
            handleGatewayError(ApiException(resourcesProvider.getString(R.string.api_err_no_network)))
            return
        }
        try {
            // An Error result is turned into null, which the next check raises as a general
            // ApiException and then maps to ERROR.
            gatewayServerData = when (val result = getAvailableGatewayUseCase()) {
                is SourceResult.Success -> result.data
                is SourceResult.Error -> null
            }
            if (gatewayServerData == null) {
                throw ApiException(resourcesProvider.getString(R.string.sip_err_general))
            }
            // Connecting the socket leads the handler to call onSetup later, which then starts the
            // WebRTC offer.
            socketIOHandler?.setup(gatewayServerData!!.host, gatewayServerData!!.port)
            // Audio switches to communication mode only once a gateway has been found.
            audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
            setStreamVolumeToMax()

            // Set call state here
            setCallState(CallState.CALL_SETUP)
        } catch (e: ApiException) {
            handleGatewayError(e)
            // An unauthorized response also triggers logout, after the error has been reported.
            if (e.statusCode == ApiConstants.API_ERROR_CODE_NOT_AUTHORIZED) {
                onLogoutListener?.onLogout()
            }
        } catch (e: Exception) {
            // Socket timeouts and unknown hosts get the same "no network" message as the offline
            // check. Every other exception gets the internal error message.
            if (e is SocketTimeoutException || e is UnknownHostException) {
                handleGatewayError(
                    ApiException(resourcesProvider.getString(R.string.api_err_no_network))
                )
            } else {
                handleGatewayError(
                    ApiException(resourcesProvider.getString(R.string.api_err_internal))
                )
            }
        }
    }

    /**
     * Reports ERROR and then returns to IDLE, so call() can be tried again straight away.
     */
    private fun handleGatewayError(e: ApiException) {
        Timber.e(e, "METHOD CALL: call()")
        setCallState(CallState.ERROR, WebRTCException(e.message, e.statusCode))
        setCallState(CallState.IDLE)
    }

    /**
     * A reattach only goes ahead while callID is known and the call is past setup and not hung up.
     */
    fun reattach() {
        if (callID == null ||
            callState == CallState.IDLE ||
            callState == CallState.CALL_SETUP ||
            callState == CallState.HANGUP
        ) {
            Timber.d(
                "METHOD CALL: reattach()\nCan not reattach call with id %s and state %S",
                callID,
                callState
            )
            return
        }
        Timber.d("METHOD CALL: reattach()\nDisposing and reattaching...")
        // The flag has to be set before dispose(), because onDisposed checks it to generate the
        // reattach offer.
        doReattach = true
        webRTCHandler?.dispose()
    }

    fun hold(hold: Boolean) {
        Timber.d("METHOD CALL: hold()")
        // Resuming maps to INCALL, which setCallState handles as a resume when coming from HOLD.
        setCallState(if (hold) CallState.HOLD else CallState.INCALL)
    }

    fun hangup() {
        Timber.d("METHOD CALL: hangup()")

        // Guard against hanging up more than once
        if (!didHangUp) {
            // The flag is set before the transition, so a hangup raised from inside the cleanup or
            // the listener callback returns at once.
            didHangUp = true
            setCallState(CallState.HANGUP)
        }
    }

    fun hangupOtherEnd() {
        Timber.d("METHOD CALL: hangupOtherEnd()")
        // Shares the didHangUp guard with hangup(). Whichever side ends the call first decides
        // which event the listener receives.
        if (!didHangUp) {
            didHangUp = true
            setCallState(CallState.HANGUP_OTHER_END)
        }
    }

    /**
     * The choice is recorded only while audioManager exists, which is after init().
     */
    fun toggleSpeaker(speakerOn: Boolean) {
        if (audioManager == null) {
            return
        }
        isSpeakerOn = speakerOn
        audioManager?.isSpeakerphoneOn = speakerOn
    }

    fun sendDTMF(tone: String?) {
        socketIOHandler?.sendDTMF(tone)
    }

    /**
     * Raises the voice-call stream to its maximum, with no flags, so no UI or sound accompanies
     * the change.
     */
    private fun setStreamVolumeToMax() {
        if (audioManager == null) {
            return
        }
        audioManager?.apply {
            val maxVolume = getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
            setStreamVolume(AudioManager.STREAM_VOICE_CALL, maxVolume, 0)
        }
    }

    /**
     * Unlike toggleSpeaker, this records the flag even before init(). The audio call itself is
     * skipped while audioManager is null.
     */
    fun muteMicrophone(mute: Boolean) {
        isMicrophoneMuted = mute
        audioManager?.isMicrophoneMute = mute
    }

    /**
     * Changes the mute state without touching isMicrophoneMuted, so resume() still applies the
     * user's own choice.
     */
    fun muteMicrophoneForDTMFEcho(mute: Boolean) {
        audioManager?.isMicrophoneMute = mute
    }

    /**
     * Routes audio over Bluetooth SCO, or stops that routing, and remembers the choice for
     * resume().
     */
    fun bluetooth(bluetoothOn: Boolean) {
        if (audioManager == null) return
        isBluetoothOn = bluetoothOn
        if (bluetoothOn) {
            audioManager?.startBluetoothSco()
            Timber.d("Started SCO")
        } else {
            audioManager?.stopBluetoothSco()
            Timber.d("Stopped SCO")
        }
    }

    /**
     * A callID is also required, so a HOLD state with no known call id reads as not on hold.
     */
    val isOnHold: Boolean
        /**
         * @return whether a call is on hold or not
         */
        get() = callState == CallState.HOLD && callID != null

    /**
     * True only once onSetup has supplied a callID while the state is setup, in call or hold.
     */
    fun callInProgress(): Boolean {
        return (
                (callState == CallState.CALL_SETUP || callState == CallState.INCALL || callState == CallState.HOLD) &&
                        callID != null
                )
    }

    /**
     * @return 0 if call was not started
     */
    val callDurationInSeconds: Int
        get() =
            if (callStart == -1L) {
                // Not answered yet, or the call was reset by call().
                0
            } else {
                (currentTime - callStart).toInt()
            }

    /**
     * Whole seconds since the epoch. Example: a callStart of 1000 with a current value of 1065
     * gives a duration of 65.
     */
    private val currentTime: Long
        get() = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

    // Socket.io communication
    override fun onRemoteIceCandidate(iceCandidate: IceCandidate) {
        Timber.d("METHOD CALL: onRemoteIceCandidate()")
        // Remote candidates go straight to the WebRTC handler.
        webRTCHandler?.addRemoteIceCandidate(iceCandidate)
    }

    // Socket.io communication
    override fun onSetup(callId: String, stunServers: LinkedList<PeerConnection.IceServer>) {
        Timber.d("METHOD CALL: onSetup()")
        // A setup that arrives after a hangup is ignored, so no offer is generated for a call that
        // has already ended.
        if (didHangUp) return
        this.callID = callId
        this.stunServers = stunServers
        // Passing false tells the handler that this is a fresh call, not a reattach. The handler
        // reports the result through onSdpOffer.
        webRTCHandler?.generateSDPOffer(stunServers, false)
    }

    // Socket.io communication
    override fun onCallResponse(
        response: String,
        sdp: SessionDescription?,
        message: String?,
        sipCallId: String
    ) {
        Timber.d("METHOD CALL: onCallResponse()")
        // An empty id from the server keeps the sipCallID already stored. Every SIP callback below
        // follows the same rule.
        sipCallID = if (sipCallId.isEmpty()) sipCallID else sipCallId
        // Process results from call response here
        if (response.equals("accepted", ignoreCase = true)) {
            // Only an "accepted" response, compared without regard to case, applies the remote
            // SDP. Any other response becomes ERROR with the server's message.
            webRTCHandler?.setRemoteDescription(sdp)
        } else {
            setCallState(CallState.ERROR, WebRTCException(message))
        }
    }

    // Socket.io communication
    override fun onStopCommunication() {
        Timber.d("METHOD CALL: onStopCommunication()")

        // End the call from the other side and dispose the socket
        hangupOtherEnd()
        // Hangup runs first, so cleanup() stops the socket before it is disposed.
        socketIOHandler?.dispose()
    }

    // Socket.io communication
    override fun onSipProgress(status: Int, reason: String, body: String?, sipCallId: String) {
        Timber.d("METHOD CALL: onSipProgress()")
        // Could be used to add a Toast message with the reason text
        sipCallID = if (sipCallId.isEmpty()) sipCallID else sipCallId
    }

    // Socket.io communication
    override fun onSipAccepted(status: Int, reason: String, body: String?, sipCallId: String) {
        Timber.d(
            """
                METHOD CALL: onSipAccepted()
                Status: %s
                Reason: %s
                Body: %s
                Sip call id: %s""".trimIndent(),
            status,
            reason,
            body,
            sipCallId
        )
        sipCallID = if (sipCallId.isEmpty()) sipCallID else sipCallId
        // Marks the answer time and moves to INCALL, which raises onAnswered and starts the
        // duration clock.
        callDate = Date()
        setCallState(CallState.INCALL)
    }

    // Socket.io communication
    override fun onSipRejected(status: Int, reason: String, body: String?, sipCallId: String) {
        Timber.e(
            """
                METHOD CALL: onSipRejected()
                Status: %s
                Reason: %s
                Body: %s
                Sip call id: %s""".trimIndent(),
            status,
            reason,
            body,
            sipCallId
        )
        sipCallID = if (sipCallId.isEmpty()) sipCallID else sipCallId
    }

    // Socket.io communication
    override fun onSipFailed(status: Int, reason: String, body: String?, sipCallId: String) {
        Timber.d(
            """
                METHOD CALL: onSipFailed()
                Status: %s
                Reason: %s
                Body: %s
                Sip call id: %s""".trimIndent(),
            status,
            reason,
            body,
            sipCallId
        )
        sipCallID = if (sipCallId.isEmpty()) sipCallID else sipCallId
        // The SIP status and reason go into the error that the listener receives.
        setCallState(CallState.ERROR, WebRTCException(reason, status))
    }

    // Socket.io communication
    override fun onSipTerminated(status: Int, reason: String, body: String?, sipCallId: String) {
        Timber.d(
            """
                METHOD CALL: onSipTerminated()
                Status: %s
                Reason: %s
                Body: %s
                Sip call id: %s""".trimIndent(),
            status,
            reason,
            body,
            sipCallId
        )
        // TODO: Does this method get called after sipAccepted? Does it just exit?
        sipCallID = if (sipCallId.isEmpty()) sipCallID else sipCallId
    }

    // Socket.io communication
    override fun onSipCancelled() {
        Timber.d("METHOD CALL: onSipCancelled()")
        // TODO: Does this method even get called?
    }

    // Socket.io communication
    override fun onSipBye(status: Int, reason: String, body: String?, sipCallId: String) {
        Timber.d(
            """
                METHOD CALL: onSipBye()
                Status: %s
                Reason: %s
                Body: %s
                Sip call id: %s""".trimIndent(),
            status,
            reason,
            body,
            sipCallId
        )
        sipCallID = if (sipCallId.isEmpty()) sipCallID else sipCallId
        // A remote BYE goes through hangup(), not hangupOtherEnd(), so the listener receives
        // onHangup.
        hangup()
    }

    // Socket.io communication
    override fun onSipRefer(status: Int, reason: String, body: String?, sipCallId: String) {
        Timber.d(
            """
                METHOD CALL: onSipRefer()
                Status: %s
                Reason: %s
                Body: %s
                Sip call id: %s""".trimIndent(),
            status,
            reason,
            body,
            sipCallId
        )
        // TODO: Does this method even get called?
        sipCallID = if (sipCallId.isEmpty()) sipCallID else sipCallId
    }

    // Socket.io communication
    override fun onSipReplaced() {
        Timber.d("METHOD CALL: onSipReplaced()")
        // TODO: Does this method even get called?
    }

    // Socket.io communication
    override fun onSipDTMF(tone: String, duration: Int, interToneGap: Int, sipCallId: String) {
        Timber.d("METHOD CALL: onSipDTMF()")
        sipCallID = if (sipCallId.isEmpty()) sipCallID else sipCallId
    }

    // Socket.io communication
    override fun onSipMuted(audio: Boolean, video: Boolean, sipCallId: String) {
        Timber.d("METHOD CALL: onSipMuted()")
        sipCallID = if (sipCallId.isEmpty()) sipCallID else sipCallId
        // TODO: Does this method even get called?
    }

    // Socket.io communication
    override fun onSipUnmuted(audio: Boolean, video: Boolean, sipCallId: String) {
        Timber.d("METHOD CALL: onSipUnmuted()")
        sipCallID = if (sipCallId.isEmpty()) sipCallID else sipCallId
        // TODO: Does this method even get called?
    }

    // WebRTC communication
    override fun onSdpOffer(sdp: SessionDescription?) {
        Timber.d("METHOD CALL: onSdpOffer()")
        // During a reattach the new offer is sent as a reattach of callID. The flag is cleared
        // even when sdp is null.
        if (doReattach) {
            Timber.d("Trying to reattach...")
            if (sdp != null) {
                socketIOHandler?.reattach(callID, sdp)
            }
            doReattach = false
        } else {
            // The user agent and the call request are handled on a new background thread.
            Thread(
                Runnable {
                    Timber.d("Calling...")
                    var userAgent = "Android"
                    try {
                        val app = App.instance()
                        val packageManager = app.packageManager
                        val packageInfo = packageManager?.getPackageInfo(app.packageName, 0)
                        val version: String? = packageInfo?.versionName
                        // Builds a user agent from the app label, the version name and the SDK
                        // level. If the package is not found, it stays "Android".
                        val appName = packageInfo?.applicationInfo
                            ?.let { appInfo -> packageManager.getApplicationLabel(appInfo) } as String
                        userAgent = "$appName $version for Android API level ${Build.VERSION.SDK_INT}"
                    } catch (e: PackageManager.NameNotFoundException) {
                        LogUtils.captureSilencedExceptions(e)
                    }
                    if (sdp != null) {
                        // Dials lastCalledNumber, saved by call(), with the local offer attached.
                        socketIOHandler?.call(userManager, lastCalledNumber, sdp, userAgent)
                    }
                }
            ).start()
        }
    }

    // WebRTC communication
    override fun onLocalIceCandidate(iceCandidate: IceCandidate?) {
        Timber.d("METHOD CALL: onLocalIceCandidate()")
        // Null candidates are dropped. Non-null ones are sent over socket.io.
        if (iceCandidate != null) {
            socketIOHandler?.onIceCandidate(iceCandidate)
        }
    }

    // WebRTC communication
    override fun onIceGatheringComplete() {
        Timber.d("METHOD CALL: onIceGatheringComplete()")
        socketIOHandler?.onIceGatheringComplete()
    }

    // WebRTC communication
    override fun onCallQuality(quality: CallConnectionQuality) {
        Timber.d("METHOD CALL: onCallQuality() Quality: $quality")
        // Quality updates are only forwarded to the listener.
        callEventListener?.onCallQuality(quality)
    }

    // WebRTC communication
    override fun onCallQualityScore(score: Double) {
        Timber.d("METHOD CALL: onCallQualityScore() Score: $score")
        callEventListener?.onCallQualityScore(score)
    }

    // WebRTC communication
    override fun onDisposed() {
        Timber.d("METHOD CALL: onDisposed()")

        // Regenerate the SDP offer when a reattach was requested
        if (doReattach) {
            Timber.d("Reattach flag is up, generating SDPOffer...")
            // doReattach is true on this path, so the handler builds a reattach offer. That offer
            // then comes back through onSdpOffer.
            webRTCHandler?.generateSDPOffer(stunServers, doReattach)
        }
    }

    // WebRTC communication
    override fun onError(e: WebRTCException) {
        Timber.e(e, "METHOD CALL: onError()")
        // WebRTC failures go through the same ERROR handling as SIP failures, which runs cleanup()
        // and raises onError.
        setCallState(CallState.ERROR, e)
    }

    /**
     * Suspending, so call() waits for the logout to finish before it returns.
     */
    interface OnLogoutListener {
        suspend fun onLogout()
    }
}
