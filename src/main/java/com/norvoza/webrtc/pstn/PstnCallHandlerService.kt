/*
 * Runs one PSTN call as a foreground Android service that clients in the same process reach
 * through PstnLocalBinder. A client calls startPstnSession to store the call details and ask the
 * gateway manager to connect, and it may register one PstnCallEventListener. Gateway callbacks
 * update callActive, callOnHold and the start time, refresh the notification and forward each
 * event to that listener. Hangup, other-end hangup and error events also cancel the notification
 * and stop the service. A socket close or failure first checks connectivity, then checks the
 * backend session on an IO coroutine, and finally either reconnects with the stored callId and
 * host or reports an error on the main thread.
 */
package com.norvoza.webrtc.pstn

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.norvoza.R
import com.norvoza.core.extensions.hasUsableInternetNow
import com.norvoza.core.extensions.isInternetAvailable
import com.norvoza.core.utils.LogUtils
import com.norvoza.domain.manager.PstnGatewayManager
import com.norvoza.domain.manager.PstnSessionManager
import com.norvoza.manager.pstn.PstnGatewayManagerImpl
import com.norvoza.shared.data.model.base.SourceResult
import com.norvoza.ui.call.pstn.PstnCallActivity
import dagger.hilt.android.AndroidEntryPoint
import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@AndroidEntryPoint
class PstnCallHandlerService : Hilt_PstnCallHandlerService(), PstnCallEventListener, PstnGatewayManagerImpl.Callbacks {

    companion object {
        private const val NOTIFICATION_CHANNEL_NAME = "Dialwave PSTN Notifications"
        private const val NOTIFICATION_CHANNEL_ID = "Dialwave PSTN notification channel"
        /**
         * The same ID is used by startForeground, notify and cancel, so each update replaces the
         * foreground notification instead of adding a new one.
         */
        private const val FOREGROUND_NOTIFICATION_ID = 2
        private const val MILLIS_PER_SECOND = 1000L
        /**
         * Passed as the status only by onTimeout; the other error paths pass 0 or the code given
         * by the gateway.
         */
        private const val HTTP_STATUS_REQUEST_TIMEOUT = 408
    }

    @Inject
    lateinit var pstnSessionManager: PstnSessionManager

    @Inject
    lateinit var pstnGatewayManager: PstnGatewayManager

    /**
     * getService hands back this instance, so only clients in the same process can use the binder.
     */
    private val localBinder: IBinder = PstnLocalBinder()

    /**
     * Holds a single listener; null until setCallEventListener is called and cleared again in
     * onDestroy, and events arriving while it is null are dropped.
     */
    private var callEventListener: PstnCallEventListener? = null

    // Scope used for background reconnection / API calls
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Set true by ringing or answered events and false by hangup or error; startPstnSession resets
     * it.
     */
    private var callActive = false
    /**
     * Only onHold sets this to true and only startPstnSession clears it, so it stays true after a
     * hold until the next session starts.
     */
    private var callOnHold = false

    // Epoch seconds from BE call start time
    private var callStartEpochSec: Long = -1

    /**
     * Filled from inboundMsisdn in startPstnSession and put into the notification's tap intent.
     */
    var lastCalledNumber: String? = null
    private var lastCalledContactName: String? = null
    private var inboundMsisdn: String? = null

    /**
     * Set only when a start time parses to a positive epoch second, as that value times 1000
     * milliseconds.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var callDate: Date? = null

    /** ID of the current PSTN call */
    @Suppress("MemberVisibilityCanBePrivate")
    var callId: String? = null

    /** Host of the signaling gateway for the current call */
    private var signalingGatewayHost: String? = null

    /**
     * Reset to true at the start of every session.
     */
    var hasBackendInfo: Boolean = true

    override fun onCreate() {
        super.onCreate()
        Timber.d("PSTN SERVICE: onCreate()")

        // Posts the notification as soon as the service is created, before startPstnSession runs,
        // so its tap intent carries no number or contact name yet.
        startForeground(
            FOREGROUND_NOTIFICATION_ID,
            updateNotification(getString(R.string.call_calling))
        )

        // If implementation supports callbacks -> register ourselves to receive them
        (pstnGatewayManager as? PstnGatewayManagerImpl)?.registerCallbacks(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("PSTN SERVICE: onStartCommand() startId=$startId")
        // Posts the foreground notification again only for the first start command that carries an
        // intent. A sticky restart delivers a null intent and relies on onCreate having posted it.
        if (intent != null && startId == 1) {
            startForeground(
                FOREGROUND_NOTIFICATION_ID,
                updateNotification(getString(R.string.call_calling))
            )
        }
        // START_STICKY asks the system to recreate the service if it is killed while started.
        return START_STICKY
    }

    override fun onDestroy() {
        Timber.d("PSTN SERVICE: onDestroy()")
        callEventListener = null
        // Cancelling the scope stops any backend check or reconnect that is still running, so it
        // cannot call onError after teardown.
        serviceScope.cancel()

        // Errors from close are captured so that unregistering the callbacks and super.onDestroy
        // still run.
        try {
            pstnGatewayManager.close()
        } catch (t: Throwable) {
            LogUtils.captureSilencedExceptions(t)
        }

        (pstnGatewayManager as? PstnGatewayManagerImpl)?.unregisterCallbacks()

        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder {
        Timber.d("PSTN SERVICE: onBind()")
        return localBinder
    }

    /**
     * Binder inner-class to access service
     */
    inner class PstnLocalBinder : Binder() {
        fun getService(): PstnCallHandlerService = this@PstnCallHandlerService
    }

    fun setCallEventListener(listenerInterface: PstnCallEventListener?) {
        Timber.d("PSTN SERVICE: setCallEventListener()")
        this.callEventListener = listenerInterface
    }

    /**
     * Stores the call details, resets the call state and connects to the PSTN gateway.
     */
    fun startPstnSession(
        callId: String,
        inboundMsisdn: String?,
        signalingGatewayHost: String,
        contactName: String? = null,
    ) {
        Timber.d(
            "PSTN SERVICE: startPstnSession(callId=%s, host=%s, msisdn=%s)",
            callId,
            signalingGatewayHost,
            inboundMsisdn
        )

        // handleSocketIssue reads callId and signalingGatewayHost later to reconnect, so both must
        // be stored before connect can report a socket problem.
        this.callId = callId
        this.inboundMsisdn = inboundMsisdn
        this.signalingGatewayHost = signalingGatewayHost
        this.lastCalledNumber = inboundMsisdn
        this.lastCalledContactName = contactName

        // Reset call state
        callActive = false
        callOnHold = false
        // -1 means no start time is known; getCallDurationInSeconds returns 0 while this is 0 or
        // below.
        callStartEpochSec = -1
        callDate = null
        hasBackendInfo = true

        // Connect to PSTN gateway
        pstnGatewayManager.connect(signalingGatewayHost, callId)
    }

    override fun onConnected() {
        Timber.d("PSTN SERVICE: onConnected()")
        callEventListener?.onConnected()
    }

    override fun onCallStarted() {
        Timber.d("PSTN SERVICE: onCallStarted()")
        callEventListener?.onCallStarted()
    }

    override fun onRinging() {
        Timber.d("PSTN SERVICE: onRinging()")
        // Ringing already counts as an active call for isActive.
        callActive = true
        callEventListener?.onRinging()
    }

    override fun onAnswered() {
        Timber.d("PSTN SERVICE: onAnswered()")
        callActive = true
        callEventListener?.onAnswered()
    }

    override fun onHangup() {
        try {
            Timber.d("PSTN SERVICE: onHangup()")
            callActive = false
            callEventListener?.onHangup()

            // The listener is told first, then the notification, the foreground state and the
            // service are torn down. If the listener throws, these later steps are skipped and the
            // exception is captured.
            cancelNotification()
            stopForeground(true)
            stopSelf()
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    override fun onHangupOtherEnd() {
        try {
            Timber.d("PSTN SERVICE: onHangupOtherEnd()")
            callActive = false
            callEventListener?.onHangupOtherEnd()

            cancelNotification()
            stopForeground(true)
            stopSelf()
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    override fun onHold() {
        Timber.d("PSTN SERVICE: onHold()")
        callOnHold = true
        callEventListener?.onHold()
    }

    override fun onInternetConnectionLost() {
        Timber.d("PSTN SERVICE: onInternetConnectionLost()")
        callEventListener?.onInternetConnectionLost()
    }

    override fun onError(error: String?, status: Int) {
        Timber.e("PSTN SERVICE: onError() status=%s, %s", status, error)
        try {
            // Handles every error path, including timeouts and failed reconnects, and ends the
            // service the same way a hangup does.
            callActive = false
            callEventListener?.onError(error, status)
            cancelNotification()
            stopForeground(true)
            stopSelf()
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    fun hangup() {
        Timber.d("PSTN SERVICE: hangup()")
        // Does nothing without a callId. Local state is left alone here and changes only when the
        // gateway reports the hangup back.
        callId?.let { id ->
            pstnGatewayManager.hangup(id)
        } ?: return
    }

    fun isOnHold() = callOnHold

    fun isActive() = callActive

    fun getCallDurationInSeconds(): Int {
        // For example, a start of 1000 and a current time of 1090 seconds give 90. If the clock
        // reads earlier than the start, coerceAtLeast turns the negative result into 0.
        return if (callStartEpochSec > 0) {
            val nowSec = System.currentTimeMillis() / MILLIS_PER_SECOND
            (nowSec - callStartEpochSec).toInt().coerceAtLeast(0)
        } else 0
    }

    private fun cancelNotification() {
        Timber.d("PSTN SERVICE: cancelNotification()")
        notificationManager.cancel(FOREGROUND_NOTIFICATION_ID)
    }

    fun updateNotification(message: String?): Notification {
        Timber.d("PSTN SERVICE: updateNotification(%s)", message)

        // Request code 0 together with FLAG_UPDATE_CURRENT reuses one PendingIntent, and each call
        // overwrites its extras with the latest number and contact name.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            PstnCallActivity.getIntent(this, lastCalledNumber, lastCalledContactName),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The builder receives the channel name as its channel argument; on API 26 and later,
        // setChannelId below replaces it with NOTIFICATION_CHANNEL_ID.
        val builder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_NAME)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(resources.getColor(R.color.colorPrimary))
            .setContentTitle(getString(R.string.app_name))
            .setContentText(message)
            .setOngoing(true)
            .setUsesChronometer(true)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_MAX)

        // Creating a channel whose ID already exists does not add a second channel, so running
        // this on every update is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                NOTIFICATION_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_LOW
            )
            notificationManager.createNotificationChannel(channel)
            builder.setChannelId(NOTIFICATION_CHANNEL_ID)
        }

        val notification = builder.build()
        // Posts the notification here and also returns it, so startForeground callers can use it
        // and later updates replace the visible one.
        notificationManager.notify(FOREGROUND_NOTIFICATION_ID, notification)
        return notification
    }

    /**
     * Looked up from the system on every access instead of being cached.
     */
    private val notificationManager: NotificationManager
        get() = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Called when gateway setup starts.
     */
    override fun onSetup() {
        Timber.d("PSTN SERVICE: onSetup()")
        // Setup is treated as ringing, so the call counts as active even before the far end rings.
        onRinging()
        updateNotification(getString(R.string.call_calling))
    }

    override fun onPending(msg: String?) {
        Timber.d("PSTN SERVICE: onPending(%s)", msg)
        // A null message falls back to the default calling text.
        updateNotification(msg ?: getString(R.string.call_calling))
    }

    override fun onAttached(msg: String?) {
        Timber.d("PSTN SERVICE: onAttached(%s)", msg)
        // The gateway's attached event is passed on as call started.
        onCallStarted()
    }

    /**
     * Reports a timeout as an error with the request-timeout status.
     */
    override fun onTimeout(msg: String?) {
        Timber.w("PSTN SERVICE: onTimeout(%s)", msg)
        onError(msg ?: "PSTN Gateway not created within timeout period", HTTP_STATUS_REQUEST_TIMEOUT)
    }

    override fun onStateChanged(state: String, callStartIso: String?) {
        Timber.d("PSTN SERVICE: onStateChanged(state=%s, start=%s)", state, callStartIso)

        // Matching is case-insensitive. A ringing event always overwrites the start time, while
        // answered and accepted set it only if none is known yet. For example, ringing at 100
        // followed by answered at 130 keeps 100, so the duration also counts the ringing time.
        when (state.lowercase()) {
            "answered" -> {
                if (!callStartIso.isNullOrBlank() && callStartEpochSec <= 0) {
                    callStartEpochSec = parseIsoToEpochSec(callStartIso)
                    // The Date is built only when parsing succeeded, so a failed parse leaves
                    // callDate as it was.
                    if (callStartEpochSec > 0) callDate = Date(callStartEpochSec * MILLIS_PER_SECOND)
                }
                onAnswered()
                updateNotification(getString(R.string.call_calling))
            }

            "ringing" -> {
                if (!callStartIso.isNullOrBlank()) {
                    callStartEpochSec = parseIsoToEpochSec(callStartIso)
                    if (callStartEpochSec > 0) callDate = Date(callStartEpochSec * MILLIS_PER_SECOND)
                }
                onRinging()
                updateNotification(getString(R.string.call_calling))
            }

            "accepted" -> {
                if (!callStartIso.isNullOrBlank() && callStartEpochSec <= 0) {
                    callStartEpochSec = parseIsoToEpochSec(callStartIso)
                    if (callStartEpochSec > 0) callDate = Date(callStartEpochSec * MILLIS_PER_SECOND)
                }
                onAnswered()
                updateNotification(getString(R.string.call_calling))
            }

            "hangup", "disconnected" -> onHangupOtherEnd()
            else -> Timber.w("PSTN SERVICE: Unknown state '%s'", state)
        }
    }

    override fun onHangup(success: Boolean, message: String?) {
        Timber.d("PSTN SERVICE: onHangup(success=%s, msg=%s)", success, message)
        // success and message are only logged; every outcome tears the call down through onHangup.
        onHangup()
    }

    override fun onSocketClosed(code: Int, reason: String?) {
        Timber.i("PSTN SERVICE: socket closed code=%s reason=%s", code, reason)
        // A socket close and a socket failure share one recovery path and differ only in the label
        // and reason they log.
        handleSocketIssue("closed", reason)
    }

    override fun onSocketFailure(t: Throwable) {
        Timber.e(t, "PSTN SERVICE: socket failure -- error=%s", t.message)
        handleSocketIssue("failure", t.message)
    }

    override fun onConnectionFailed(message: String, code: Int) {
        Timber.e("PSTN SERVICE: socket connection failed code=%s msg=%s", code, message)
        onError(message, code)
    }

    override fun onTimeoutResponse(message: String?) {
        Timber.w("PSTN SERVICE: socket timeout response msg=%s", message)
        // Status 0 here, unlike the 408 that onTimeout reports.
        onError(message ?: "PSTN Gateway connection timed out", 0)
    }

    private fun parseIsoToEpochSec(iso: String): Long {
        // A return of -1 means no time, which callers treat as unset through their
        // greater-than-zero checks.
        if (iso.isBlank()) return -1
        return try {
            Instant.parse(iso).epochSecond
        } catch (_: DateTimeParseException) {
            try {
                // Strings that Instant.parse rejects are retried as OffsetDateTime, which accepts
                // an explicit offset such as +02:00. Any other failure is logged and gives -1.
                OffsetDateTime.parse(iso).toInstant().epochSecond
            } catch (_: Exception) {
                Timber.w("PSTN SERVICE: failed to parse callStartTime='%s'", iso)
                -1
            }
        }
    }

    private fun handleSocketIssue(source: String, reason: String?) {
        Timber.w("PSTN SERVICE: handleSocketIssue from=%s reason=%s", source, reason)

        val hasNetwork = isInternetAvailable()
        val hasInternet = hasUsableInternetNow()
        Timber.i("PSTN SERVICE: Network interface=%s, validated=%s", hasNetwork, hasInternet)

        // With no network interface, the issue is only logged and the call state is left alone.
        // With an interface but no validated internet, the listener hears about the lost
        // connection. Only when both checks pass does recovery go on.
        if (!hasNetwork || !hasInternet) {
            if (hasNetwork) {
                Timber.i("PSTN SERVICE: Internet connection lost")
                onInternetConnectionLost()
            } else {
                Timber.i("PSTN SERVICE: No internet connection")
            }
            return
        }

        val id = callId
        val host = signalingGatewayHost

        // Without a stored call ID and host there is nothing to reconnect to, so the socket issue
        // is reported straight away as an error.
        if (id.isNullOrBlank() || host.isNullOrBlank()) {
            onError(reason ?: "Connection error", 0)
            return
        }

        // Launch a background task to check backend status and then reconnect or report an error
        serviceScope.launch {
            // Runs on the IO dispatcher of serviceScope, since it waits on a backend request.
            val backendActive = isBackendSessionActive(id)

            if (!backendActive) {
                Timber.i("PSTN SERVICE: Backend session is not active for callId=%s", id)
                // Switches to the main thread so the listener and the notification teardown run
                // there, as they do for gateway callbacks.
                withContext(Dispatchers.Main) { onError(reason ?: "Call ended", 0) }
                return@launch
            }

            Timber.i("PSTN SERVICE: Backend session is active for callId=%s. Trying to reconnect...", id)
            // A true result only means connect did not throw; whether the connection really
            // succeeded arrives later through the gateway callbacks.
            val reconnected = tryReconnect(host, id)

            if (reconnected) {
                Timber.i("PSTN SERVICE: Reconnection succeeded for callId=%s", id)
            } else {
                Timber.e("PSTN SERVICE: Reconnection failed for callId=%s", id)
                withContext(Dispatchers.Main) { onError(reason ?: "Connection lost", 0) }
            }
        }
    }

    private suspend fun isBackendSessionActive(expectedCallId: String): Boolean {
        return when (val result = pstnSessionManager.getCurrentSession()) {
            is SourceResult.Success -> {
                val data = result.data
                if (data == null) {
                    Timber.w("PSTN SERVICE: getCurrentSession() returned null data")
                    false
                } else {
                    // Reconnects only when the backend session has not ended and belongs to this
                    // call; a different callId means the backend is on another call.
                    val shouldReconnect = !data.isSessionEnded() && data.callId == expectedCallId
                    Timber.i(
                        "PSTN SERVICE: getCurrentSession() -> callId=%s status=%s active=%s",
                        data.callId,
                        data.status,
                        shouldReconnect
                    )
                    shouldReconnect
                }
            }
            is SourceResult.Error -> {
                Timber.e(result.message, "PSTN SERVICE: Failed to retrieve current session from BE")
                // A failed backend lookup is treated as an inactive session, so the caller reports
                // an error instead of reconnecting.
                false
            }
        }
    }

    private fun tryReconnect(host: String, callId: String): Boolean {
        return try {
            Timber.i("PSTN SERVICE: tryReconnect(host=%s, callId=%s)", host, callId)
            // Reuses the same host and callId that startPstnSession passed to connect.
            pstnGatewayManager.connect(host, callId)
            true
        } catch (t: Throwable) {
            LogUtils.captureSilencedExceptions(t)
            Timber.e(t, "PSTN SERVICE: tryReconnect() failed")
            false
        }
    }
}
