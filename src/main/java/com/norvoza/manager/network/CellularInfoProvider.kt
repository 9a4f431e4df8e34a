/*
 * Keeps the last known SignalStrength in a field. startSignalListener seeds that field from the
 * TelephonyManager and registers a listener that overwrites it on each change. The listener is a
 * TelephonyCallback run on the main executor on API 31 and later, and a PhoneStateListener before
 * that. stopSignalListener unregisters whichever listener is held, and getCellularStatus combines
 * the stored reading with the SIM state. A start is ignored while a listener is already held, so
 * each start needs a matching stop.
 */
package com.norvoza.manager.network

import android.app.Activity
import android.content.Context
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

/**
 * Follows the cellular signal strength while started (between the activity's onStart and onStop),
 * so that the onboarding page's phone verification events can say whether a cellular connection
 * was there.
 */
class CellularInfoProvider(activity: Activity) {

    private val telephonyManager =
        activity.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    private val executor = ContextCompat.getMainExecutor(activity)
    private var signalStrength: SignalStrength? = null
    /**
     * Typed as Any because TelephonyCallback exists only from API 31; non-null means a listener is
     * registered.
     */
    private var callback: Any? = null

    fun startSignalListener() {
        val manager = telephonyManager ?: return
        // Returning here keeps a repeated start from registering a second listener.
        if (callback != null) return
        // Seeds a reading so getCellularStatus has a value before the first callback arrives.
        signalStrength = manager.signalStrength
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val listener = object : TelephonyCallback(), TelephonyCallback.SignalStrengthsListener {
                override fun onSignalStrengthsChanged(strength: SignalStrength) {
                    signalStrength = strength
                }
            }
            manager.registerTelephonyCallback(executor, listener)
            callback = listener
        } else {
            @Suppress("DEPRECATION")
            val listener = object : PhoneStateListener() {
                @Deprecated("Deprecated in Java")
                override fun onSignalStrengthsChanged(strength: SignalStrength?) {
                    signalStrength = strength
                }
            }
            @Suppress("DEPRECATION")
            manager.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
            callback = listener
        }
    }

    fun stopSignalListener() {
        val manager = telephonyManager ?: return
        val listener = callback ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && listener is TelephonyCallback) {
            manager.unregisterTelephonyCallback(listener)
        } else if (listener is PhoneStateListener) {
            @Suppress("DEPRECATION")
            manager.listen(listener, PhoneStateListener.LISTEN_NONE)
        }
        callback = null
    }

    /** No SIM, or no signal, counts as no cellular connection; level 0..4 maps to 0..10. */
    fun getCellularStatus(): CellularStatus {
        val simReady = telephonyManager?.simState == TelephonyManager.SIM_STATE_READY
        val level = signalStrength?.level ?: 0
        val hasCellular = simReady && level > 0
        // Integer division: level 1 gives 2, level 3 gives 3*10/4 = 7, and level 4 gives 10.
        return CellularStatus(hasCellular, if (hasCellular) level * 10 / 4 else 0)
    }
}
