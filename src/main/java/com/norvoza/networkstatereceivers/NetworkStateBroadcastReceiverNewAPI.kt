/*
 * Reacts to connectivity broadcasts by pausing or resuming the app's call around cellular calls,
 * and re-attaching it when the usable network type changes. The first onReceive sets up the
 * telephony and connectivity services once per receiver instance; every broadcast then classifies
 * the network. Call-state updates arrive through a TelephonyCallback that is registered only when
 * READ_PHONE_STATE is granted; without it, the current app call is hung up instead. The last call
 * state and network type are kept in fields and compared with each new value.
 */
package com.norvoza.networkstatereceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyCallback.CallStateListener
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.norvoza.App
import com.norvoza.webrtc.CallManager
import timber.log.Timber

class NetworkStateBroadcastReceiverNewAPI : BroadcastReceiver() {

    private var context: Context? = null
    private var telephonyManager: TelephonyManager? = null
    private var connectivityManager: ConnectivityManager? = null
    /**
     * Stays -1 until the first callback; only a previous OFFHOOK value lets IDLE resume a held
     * call.
     */
    private var callState = -1
    // -1: unknown, 0: no usable network, 1: wifi, 2: mobile
    private var networkType = -1
    private var callManager: CallManager? = null

    private val telephonyCallback = object : TelephonyCallback(), CallStateListener {
        override fun onCallStateChanged(newCallState: Int) {
            handleCallStateChange(newCallState)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Null only before the first broadcast, so registration or hang-up happens once.
        if (telephonyManager == null) {
            telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            this.context = context

            if (ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                telephonyManager?.registerTelephonyCallback(
                    context.mainExecutor,
                    telephonyCallback
                )
            } else {
                // Reached only on the first broadcast without the permission; later broadcasts
                // skip this block because telephonyManager is already set.
                callManager = (context.applicationContext as App).callManager
                if (callManager != null) {
                    callManager?.hangup()
                }
            }
        }

        if (connectivityManager == null) {
            connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }

        processNetworkInfo(context)
    }

    private fun unregisterTelephonyCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            telephonyManager?.unregisterTelephonyCallback(telephonyCallback)
        }
    }

    private fun handleCallStateChange(
        newCallState: Int,
        listener: PhoneStateListener? = null
    ) {
        // Without a stored context nothing happens, and callState is not updated.
        context?.let { safeContext ->
            callManager = (safeContext.applicationContext as App).callManager

            Timber.d("New call state: $callState -> $newCallState")

            when (newCallState) {
                // IDLE right after OFFHOOK means the cellular call ended, so an app call that is
                // still in progress and on hold is resumed.
                TelephonyManager.CALL_STATE_IDLE -> if (callState == TelephonyManager.CALL_STATE_OFFHOOK) {
                    callManager?.takeIf { callManager ->
                        callManager.callInProgress() && callManager.isOnHold
                    }?.apply { hold(false) }
                } else {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R && listener != null) {
                        telephonyManager?.listen(
                            listener,
                            PhoneStateListener.LISTEN_NONE
                        )
                    }
                }
                // A cellular call went off-hook, so an app call in progress that is not yet held
                // is put on hold.
                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    callManager?.takeIf { callManager ->
                        callManager.callInProgress() && !callManager.isOnHold
                    }?.apply { hold(true) }
                }
            }

            // Saved after the branch, so the next change is compared with this one.
            this.callState = newCallState
        }
    }

    private fun processNetworkInfo(context: Context) {
        callManager = (context.applicationContext as App).callManager

        val mobile = connectivityManager?.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        val wifi = connectivityManager?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        var networkState = 1
        // Wi-Fi wins when connected. Mobile counts only when Wi-Fi is missing, unavailable or
        // fully DISCONNECTED, so connected mobile with Wi-Fi CONNECTING gives 0.
        if (wifi != null && wifi.isAvailable && wifi.detailedState == NetworkInfo.DetailedState.CONNECTED) {
            Timber.d("NetworkStateBroadcastReceiver: Wifi")
            networkState = 1
        } else if (mobile != null && mobile.isAvailable && mobile.detailedState == NetworkInfo.DetailedState.CONNECTED && (wifi == null || !wifi.isAvailable || wifi.detailedState == NetworkInfo.DetailedState.DISCONNECTED)) {
            Timber.d("NetworkStateBroadcastReceiverAndroidS: Mobile 3G")
            networkState = 2
        } else {
            networkState = 0
        }

        // The first broadcast only records the type. Later, reattach runs only on a move to a
        // different usable type: 1 to 2 reattaches, 1 to 0 does not, and 0 back to 1 does, since 1
        // differs from the stored 0.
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
