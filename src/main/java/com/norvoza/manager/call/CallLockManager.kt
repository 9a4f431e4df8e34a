package com.norvoza.manager.call

import android.content.Context
import android.net.wifi.WifiManager
import android.os.PowerManager
import androidx.appcompat.app.AppCompatActivity
import timber.log.Timber

/**
 * Manages system locks (proximity wake lock and WiFi lock) during calls so
 * the screen turns off near the ear and the WiFi connection stays active
 * while a call is in progress.
 */
class CallLockManager(
    private val activity: AppCompatActivity,
) {
    // WiFi lock to keep WiFi connection active during call
    private var wifiLock: WifiManager.WifiLock? = null

    // Proximity wake lock to turn the screen off during call
    private var wakeLock: PowerManager.WakeLock? = null

    companion object {
        // Unique identifier for wake lock
        const val WAKE_LOCK_TAG = "talk360:wakeLockTag"

        // Unique identifier for WiFi lock
        const val WIFI_LOCK_TAG = "talk360:wifiLockTag"
    }

    /**
     * Acquires a proximity wake lock that turns the screen off during the call
     */
    private fun acquireWakeLock() {
        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as? PowerManager

        // Each call creates a new lock. The 10800000 ms timeout (3 × 3600 × 1000) releases it on
        // its own if releaseLocks() is never reached.
        wakeLock = powerManager?.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, WAKE_LOCK_TAG)
        if (wakeLock != null && !wakeLock!!.isHeld) {
            // Acquire for 3 hours maximum
            wakeLock?.acquire(10800000)
            Timber.d("Acquired wake lock: ${wakeLock?.isHeld}")
        }
    }

    /**
     * Acquires a WiFi lock to keep the WiFi connection active during the call
     */
    private fun acquireWifiLock() {
        // Taken from the application context, so the service does not keep a reference to the
        // activity.
        val wifiManager = activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        wifiLock =
            wifiManager?.createWifiLock(
                WifiManager.WIFI_MODE_FULL_HIGH_PERF,
                WIFI_LOCK_TAG,
            )

        // This lock has no timeout and stays held until releaseWifiLock() runs.
        wifiLock?.acquire()
        Timber.d("Acquired WiFi lock: ${wifiLock?.isHeld}")
    }

    /**
     * Releases the wake lock if it is held
     */
    private fun releaseWakeLock() {
        // Only a held lock is released, so repeated calls do nothing. Release failures are logged,
        // not thrown.
        if (wakeLock?.isHeld == true) {
            try {
                wakeLock?.release()
                Timber.d("Released wake lock")
            } catch (e: Exception) {
                Timber.e(e, "Error releasing wake lock")
            }
        }
    }

    /**
     * Releases the WiFi lock if it is held
     */
    private fun releaseWifiLock() {
        if (wifiLock?.isHeld == true) {
            try {
                wifiLock?.release()
                Timber.d("Released WiFi lock")
            } catch (e: Exception) {
                Timber.e(e, "Error releasing WiFi lock")
            }
        }
    }

    /**
     * Releases both wake lock and WiFi lock
     */
    fun releaseLocks() {
        // Both releases are attempted, and a failure on the wake lock does not stop the WiFi lock
        // release.
        releaseWakeLock()
        releaseWifiLock()
    }

    /**
     * Acquires both wake lock and WiFi lock
     */
    fun acquireLocks() {
        acquireWakeLock()
        acquireWifiLock()
    }
}
