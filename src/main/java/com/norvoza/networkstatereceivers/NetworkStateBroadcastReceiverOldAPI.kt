/*
 * Handles network and call state the same way as the TelephonyCallback receiver, but through a
 * PhoneStateListener that is registered on the first broadcast with no permission check. The
 * listener passes itself to handleCallStateChange, so that repeated idle states can unregister it.
 * Every broadcast reclassifies the network and may re-attach the app's call. The previous call
 * state and network type are kept in fields.
 */
package com.norvoza.networkstatereceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.norvoza.App
import com.norvoza.webrtc.CallManager
import timber.log.Timber

class NetworkStateBroadcastReceiverOldAPI : BroadcastReceiver() {

    private var context: Context? = null
    private var telephonyManager: TelephonyManager? = null
    private var connectivityManager: ConnectivityManager? = null
    private var callState = -1
    // -1: unknown, 0: no usable network, 1: wifi, 2: mobile
    private var networkType = -1
    private var callManager: CallManager? = null

    /**
     * Passing this lets the IDLE branch call listen with LISTEN_NONE on this same listener.
     */
    private val phoneStateListener = object : PhoneStateListener() {
        @Deprecated("Deprecated in Java")
        override fun onCallStateChanged(newCallState: Int, incomingNumber: String?) {
            handleCallStateChange(newCallState, this)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Runs once per receiver instance; later broadcasts reuse the registered listener.
        if (telephonyManager == null) {
            telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            this.context = context
            telephonyManager?.listen(
                phoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE
            )
        }

        if (connectivityManager == null) {
            connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }

        processNetworkInfo(context)
    }

    private fun handleCallStateChange(
        newCallState: Int,
        listener: PhoneStateListener? = null
    ) {
        context?.let { safeContext ->
            callManager = (safeContext.applicationContext as App).callManager

            Timber.d("New call state: $callState -> $newCallState")

            when (newCallState) {
                // Ending a cellular call resumes an app call that is in progress and on hold.
                TelephonyManager.CALL_STATE_IDLE -> if (callState == TelephonyManager.CALL_STATE_OFFHOOK) {
                    callManager?.takeIf { callManager ->
                        callManager.callInProgress() && callManager.isOnHold
                    }?.apply { hold(false) }
                } else {
                    // Idle that does not follow off-hook, once callState is no longer -1,
                    // stops call state updates for this listener.
                    telephonyManager?.takeIf {
                        // Example: a first IDLE from -1 keeps listening; IDLE following IDLE
                        // unregisters; a later IDLE after OFFHOOK takes the resume branch instead.
                        listener != null && telephonyManager != null && callState != -1
                    }?.listen(
                        listener,
                        PhoneStateListener.LISTEN_NONE
                    )
                }
                // Going off-hook holds an in-progress app call that is not held yet.
                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    callManager?.takeIf { callManager ->
                        callManager.callInProgress() && !callManager.isOnHold
                    }?.apply { hold(true) }
                }
            }

            // Stored last, so the checks above compare against the previous state.
            this.callState = newCallState
        }
    }

    private fun processNetworkInfo(context: Context) {
        callManager = (context.applicationContext as App).callManager

        val mobile = connectivityManager?.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        val wifi = connectivityManager?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        var networkState = 1
        // Connected Wi-Fi gives 1. Connected mobile gives 2 only if Wi-Fi is absent, unavailable
        // or DISCONNECTED. Anything else, such as Wi-Fi CONNECTING, gives 0.
        if (wifi != null && wifi.isAvailable && wifi.detailedState == NetworkInfo.DetailedState.CONNECTED) {
            Timber.d("NetworkStateBroadcastReceiver: Wifi")
            networkState = 1
        } else if (mobile != null && mobile.isAvailable && mobile.detailedState == NetworkInfo.DetailedState.CONNECTED && (wifi == null || !wifi.isAvailable || wifi.detailedState == NetworkInfo.DetailedState.DISCONNECTED)) {
            Timber.d("NetworkStateBroadcastReceiver: Mobile 3G")
            networkState = 2
        } else {
            networkState = 0
        }

        // No reattach happens on the first broadcast or on loss of network. A switch between 1 and
        // 2, or a return from 0, reattaches when a call manager exists.
        if (this.networkType != -1) {
            if (networkState != 0 && networkState != this.networkType) {
                if (callManager != null) {
                    callManager?.reattach()
                }
            }
        }
        this.networkType = networkState
    }

}
