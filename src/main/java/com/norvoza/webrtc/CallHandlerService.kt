/*
 * Runs an Android service that hosts the current call: on creation it takes the shared CallManager
 * from App, initialises it with itself and registers a network-state receiver. Clients bind
 * through LocalBinder to reach the service object, drive the call through methods that delegate to
 * CallManager, and read call details back through getters. Call events arrive here as
 * CallEventListener and go on to the single listener set by setCallEventListener, or are dropped
 * when none is set. Hangup, remote hangup and error also remove the notification and stop the
 * service.
 */
package com.norvoza.webrtc

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.norvoza.App
import com.norvoza.R
import com.norvoza.core.utils.LogUtils
import com.norvoza.domain.features.user.usecase.LogoutUserUseCase
import com.norvoza.networkstatereceivers.NetworkStateBroadcastReceiverNewAPI
import com.norvoza.networkstatereceivers.NetworkStateBroadcastReceiverOldAPI
import com.norvoza.shared.domain.webrtc.model.CallConnectionQuality
import com.norvoza.ui.call.InCallActivity

import dagger.hilt.android.AndroidEntryPoint

import java.util.Date

import javax.inject.Inject

import timber.log.Timber

/**
 * Implements CallManager.OnLogoutListener as well, so a logout reported by the manager is handled
 * here.
 */
@AndroidEntryPoint
class CallHandlerService : Hilt_CallHandlerService(), CallEventListener, CallManager.OnLogoutListener {

    /**
     * Single receiver of forwarded events; while null, events are logged and discarded, not
     * queued.
     */
    private var callEventListener: CallEventListener? = null
    /**
     * Set in onCreate and cleared in onDestroy; every control method and getter checks it, so
     * after destruction they only log or return defaults.
     */
    private var callManager: CallManager? = null

    @Inject
    lateinit var logoutUserUseCase: LogoutUserUseCase
    private var networkStateBroadcastReceiver: BroadcastReceiver? = null

    // Binder given to clients
    private val localBinder: IBinder = LocalBinder()

    override fun onCreate() {
        super.onCreate()
        Timber.d("METHOD CALL: onCreate()\nCreating CallHandlerService...")

        callManager = App.instance().callManager
        // Passes this service for both arguments; it implements both CallEventListener and
        // CallManager.OnLogoutListener.
        callManager?.init(this, this)

        val filter = IntentFilter().apply {
            addAction("android.intent.action.PHONE_STATE")
            addAction("android.net.wifi.WIFI_STATE_CHANGED")
            //For internet connection
            addAction("android.net.conn.CONNECTIVITY_CHANGE")
        }

        // Android 12 (S) and above gets the NewAPI receiver, older releases the OldAPI one, both
        // with the same filter.
        networkStateBroadcastReceiver =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                NetworkStateBroadcastReceiverNewAPI()
            } else {
                NetworkStateBroadcastReceiverOldAPI()
            }
        registerReceiver(networkStateBroadcastReceiver, filter)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("METHOD CALL: onStartCommand()")

        // A sticky restart by the system can deliver a null intent, which skips the foreground
        // step.
        if (intent != null) {
            // startId counts start requests since creation, beginning at 1, so only the first
            // start promotes the service to foreground.
            if (startId == FOREGROUND_NOTIFICATION_ID) {
                Timber.d("METHOD CALL: onStartCommand()\nService was started for the first time creating notification...")
                startForeground(
                    FOREGROUND_NOTIFICATION_ID,
                    updateNotification(getString(com.norvoza.R.string.call_calling)),
                )
            }
        }
        // START_STICKY asks the system to recreate the service if it is killed while started.
        return START_STICKY
    }

    override fun onDestroy() {
        Timber.d("METHOD CALL: onDestroy()")

        // Clear current activity callEventListener
        callEventListener = null
        // Only the reference is dropped; CallManager is not told to end the call here.
        callManager = null

        // Unregistering receivers
        Timber.d("METHOD CALL: onDestroy()\nUnregistering receivers...")
        networkStateBroadcastReceiver?.let {
            // unregisterReceiver throws if the receiver is not registered; the failure is logged
            // and the field stays set.
            try {
                this.unregisterReceiver(it)
                networkStateBroadcastReceiver = null
                Timber.d("METHOD CALL: onDestroy()\nUnregistered network receiver")
            } catch (e: Exception) {
                Timber.e(e, "METHOD CALL: onDestroy()\nFailed to unregister network receiver")
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        Timber.d("METHOD CALL: onBind()")
        // Every bind gets the same binder, which hands back the service object itself, so clients
        // cast it to LocalBinder within the app's process.
        return localBinder
    }

    /**
     * Binder class that gives bound clients access to this service
     */
    inner class LocalBinder : Binder() {
        val service: CallHandlerService
            get() = this@CallHandlerService
    }


    /**
     * Replaces any previous listener; passing null detaches it so events are only logged from then
     * on.
     */
    fun setCallEventListener(listenerInterface: CallEventListener?) {
        Timber.d("METHOD CALL: setCallEventListener()\nSet listener to InCallActivity")
        this.callEventListener = listenerInterface
    }

    override fun onRinging() {
        if (this.callEventListener != null) {
            Timber.d("METHOD CALL: onRinging()")
            this.callEventListener?.onRinging()
        } else {
            Timber.w("METHOD CALL: onRinging()\nListener to activity is null, skipping...")
        }
    }

    override fun onAnswered() {
        if (this.callEventListener != null) {
            Timber.d("METHOD CALL: onAnswered()")
            this.callEventListener?.onAnswered()
        } else {
            Timber.w("METHOD CALL: onAnswered()\nListener to activity is null, skipping...")
        }
    }

    /**
     * Terminal event: forwards, removes the notification, leaves foreground and stops the service.
     * An exception at any step, including from the listener, ends the block early and goes to
     * LogUtils.captureSilencedExceptions instead of reaching CallManager.
     */
    override fun onHangup() {
        try {
            if (this.callEventListener != null) {
                Timber.d("METHOD CALL: onHangup()")
                this.callEventListener?.onHangup()
            } else {
                Timber.w("METHOD CALL: onHangup()\nListener to activity is null, skipping...")
            }
            cancelNotification()
            Timber.d("METHOD CALL: onHangup()\nStopping service...")
            // true also removes the foreground notification; stopSelf ends the service, reaching
            // onDestroy once no client is still bound.
            stopForeground(true)
            stopSelf()
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    /**
     * Same shutdown sequence as onHangup, for a hangup from the remote side.
     */
    override fun onHangupOtherEnd() {
        try {
            if (this.callEventListener != null) {
                Timber.d("METHOD CALL: onHangupOtherEnd()")
                this.callEventListener?.onHangupOtherEnd()
            } else {
                Timber.w("METHOD CALL: onHangupOtherEnd()\nListener to activity is null, skipping...")
            }
            cancelNotification()
            Timber.d("METHOD CALL: onHangupOtherEnd()\nStopping service...")
            stopForeground(true)
            stopSelf()
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    override fun onHold() {
        if (this.callEventListener != null) {
            Timber.d("METHOD CALL: onHold()")
            this.callEventListener?.onHold()
        } else {
            Timber.w("METHOD CALL: onHold()\nListener to activity is null, skipping...")
        }
    }

    /**
     * Logs the error before the try so it is recorded even if forwarding fails, then runs the
     * onHangup shutdown; status is passed through unchanged.
     */
    override fun onError(error: String?, status: Int) {
        Timber.e("METHOD CALL: onError()\n%s", error)
        try {
            if (this.callEventListener != null) {
                this.callEventListener?.onError(error, status)
            } else {
                Timber.e("METHOD CALL: onError()\nListener to activity is null, skipping...\n%s", error)
            }
            cancelNotification()
            Timber.d("METHOD CALL: onError()\nStopping service...")
            stopForeground(true)
            stopSelf()
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    override fun onCallQuality(quality: CallConnectionQuality) {
        if (this.callEventListener != null) {
            Timber.d("METHOD CALL: onCallQuality()")
            this.callEventListener?.onCallQuality(quality)
        } else {
            Timber.w("METHOD CALL: onCallQuality()\nListener to activity is null, skipping...")
        }
    }

    override fun onCallQualityScore(score: Double) {
        if (this.callEventListener != null) {
            Timber.d("METHOD CALL: onCallQualityScore()")
            this.callEventListener?.onCallQualityScore(score)
        } else {
            Timber.w("METHOD CALL: onCallQualityScore()\nListener to activity is null, skipping...")
        }
    }

    /**
     * The ACTION_LOG_OUT local broadcast is sent only after the use case returns; if it throws,
     * the exception propagates and nothing is broadcast.
     */
    override suspend fun onLogout() {
        logoutUserUseCase()
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("ACTION_LOG_OUT"))
    }

    /**
     * Suspends for as long as CallManager.call does; with no manager nothing is dialled.
     */
    suspend fun call(phoneNumber: String?, contactName: String?) {
        if (callManager != null) {
            Timber.d("METHOD CALL: call()")
            callManager?.call(phoneNumber, contactName)
        } else {
            Timber.e("METHOD CALL: call()\nCallManager is NULL")
        }
    }

    /**
     * Delegates when the manager exists, otherwise logs an error and does nothing; the control
     * methods below follow the same pattern.
     */
    fun hangup() {
        if (callManager != null) {
            Timber.d("METHOD CALL: hangup()")
            callManager?.hangup()
        } else {
            Timber.e("METHOD CALL: hangup()\nCallManager is NULL")
        }
    }

    fun toggleSpeaker(speakerOn: Boolean) {
        if (callManager != null) {
            Timber.d("METHOD CALL: toggleSpeaker()")
            callManager?.toggleSpeaker(speakerOn)
        } else {
            Timber.e("METHOD CALL: toggleSpeaker()\nCallManager is NULL")
        }
    }

    fun sendDTMFTone(tone: String) {
        if (callManager != null) {
            Timber.d("METHOD CALL: sendDTMF()")
            callManager?.sendDTMF(tone)
        } else {
            Timber.e("METHOD CALL: sendDTMFTone()\nCallManager is NULL")
        }
    }

    fun mute(mute: Boolean) {
        if (callManager != null) {
            Timber.d("METHOD CALL: mute()")
            callManager?.muteMicrophone(mute)
        } else {
            Timber.e("METHOD CALL: mute()\nCallManager is NULL")
        }
    }

    /**
     * Separate from mute(): forwards to CallManager's DTMF echo muting, not the user mute.
     */
    fun muteMicrophoneForDTMFEcho(mute: Boolean) {
        if (callManager != null) {
            Timber.d("METHOD CALL: muteMicrophoneForDTMFEcho()")
            callManager?.muteMicrophoneForDTMFEcho(mute)
        } else {
            Timber.e("METHOD CALL: muteMicrophoneForDTMFEcho()\nCallManager is NULL")
        }
    }

    fun toggleBluetoothDevice(bluetoothOn: Boolean) {
        Timber.d("METHOD CALL: toggleBluetoothDevice()")
        if (callManager != null) {
            callManager?.bluetooth(bluetoothOn)
        } else {
            Timber.e("METHOD CALL: toggleBluetoothDevice()\nCallManager is NULL")
        }
    }

    /**
     * The getters return false, 0, null or an empty string when no manager is set, so a missing
     * manager looks like an idle call.
     */
    fun isOnHold(): Boolean {
        return callManager?.isOnHold ?: false
    }

    fun isActive(): Boolean {
        return callManager?.callInProgress() ?: false
    }

    fun getSipCallID(): String? {
        Timber.d("METHOD CALL: getSipCallID()")
        return callManager?.sipCallID
    }

    fun getCallDate(): Date? {
        Timber.d("METHOD CALL: getCallDate()")
        return callManager?.callDate
    }

    fun getHasBackendInfo(): Boolean {
        Timber.d("METHOD CALL: getHasBackendInfo()")
        return callManager?.hasBackendInfo ?: false
    }

    fun getCallID(): String {
        Timber.d("METHOD CALL: getCallID()")
        return callManager?.callID ?: ""
    }

    fun getCallDurationInSeconds(): Int {
        return callManager?.callDurationInSeconds ?: 0
    }

    fun getLastCalledNumber(): String? {
        Timber.d("METHOD CALL: getLastCalledNumber()")
        return callManager?.lastCalledNumber
    }

    /**
     * Uses the foreground notification's ID, so this removes the ongoing call notification.
     */
    private fun cancelNotification() {
        Timber.d("METHOD CALL: cancelNotification()")
        getNotificationManager().cancel(FOREGROUND_NOTIFICATION_ID)
    }

    /**
     * Builds the ongoing notification, posts it under ID 1, replacing any current one, and returns
     * it so onStartCommand can pass it to startForeground.
     */
    fun updateNotification(message: String): Notification {
        Timber.d("METHOD CALL: updateNotification()")
        // Tapping it opens InCallActivity for the last called number, which may be null.
        val notificationIntent =
            InCallActivity.getIntent(this, getLastCalledNumber())
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras each time; FLAG_IMMUTABLE is required from Android 12.
        val pendingIntent: PendingIntent? =
            PendingIntent.getActivity(
                this,
                0,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        val notificationBuilder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_NAME)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(resources.getColor(R.color.colorPrimary))
            .setContentTitle(getString(R.string.app_name))
            .setContentText(message)
            .setOngoing(true)
            .setUsesChronometer(true)
            .setContentIntent(pendingIntent)
            .setPriority(1000)

        // Channels exist only from Android 8 (O); creating an existing channel again leaves it
        // unchanged, and low importance means no sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW,
                )
            getNotificationManager().createNotificationChannel(channel)
            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID)
        }

        val notification = notificationBuilder.build()
        getNotificationManager().notify(FOREGROUND_NOTIFICATION_ID, notification)
        return notification
    }

    private fun getNotificationManager(): NotificationManager {
        return getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    companion object {
        /**
         * Also the startId value that triggers startForeground in onStartCommand.
         */
        private const val FOREGROUND_NOTIFICATION_ID = 1
        private const val NOTIFICATION_CHANNEL_NAME =
            "Talk360 Notifications"
        private const val NOTIFICATION_CHANNEL_ID =
            "Talk360 notification channel"
    }
}
