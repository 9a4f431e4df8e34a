package com.norvoza.core.provider

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Answers whether the device is online and whether its connection is fast enough for a call
 * (the checks of util/NetworkUtils, on the injected context).
 */
@Singleton
class NetworkProvider @Inject constructor(@ApplicationContext private val context: Context) {

    private val connectivityManager: ConnectivityManager?
        get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    private fun capabilities(): NetworkCapabilities? =
        connectivityManager?.let { cm -> cm.activeNetwork?.let { cm.getNetworkCapabilities(it) } }

    /** True when an active network has internet access. */
    fun isOnline(): Boolean {
        @Suppress("DEPRECATION")
        val info = connectivityManager?.activeNetworkInfo
        return info != null && info.isAvailable && info.isConnected
    }

    /**
     * False without an active network; true for any non-cellular network; on cellular, false only
     * for the 2G-era types (GPRS, EDGE, CDMA, EVDO 0/A, 1xRTT).
     */
    fun isFastNetwork(): Boolean {
        @Suppress("DEPRECATION")
        val info = connectivityManager?.activeNetworkInfo ?: return false
        val cellular = capabilities()?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            ?: (info.type == ConnectivityManager.TYPE_MOBILE)
        if (!cellular) return true
        @Suppress("DEPRECATION")
        return when (info.subtype) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_1xRTT -> false
            else -> true
        }
    }
}
