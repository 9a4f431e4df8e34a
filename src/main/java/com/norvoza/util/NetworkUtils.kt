/*
 * Answers connectivity questions by reading the active network from the system
 * ConnectivityManager, which it reaches through the App singleton. isOnline requires a network
 * that is both available and connected. isFastNetwork judges by network type and, for cellular
 * networks, by subtype. Every property queries the system again on each access, so nothing is
 * cached between calls.
 */
package com.norvoza.util

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import com.norvoza.App
import com.norvoza.extensions.utils.captureSilencedExceptions

object NetworkUtils {

    private val networkInfo: NetworkInfo?
        get() {
            // Throws if App.instance() returns null, so these properties need the application
            // object to exist first.
            val app = App.instance()!!
            val cm = app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return cm.activeNetworkInfo
        }

    val isOnline: Boolean
        get() {
            var online = false

            try {
                val networkInfo = networkInfo
                if (networkInfo != null && networkInfo.isAvailable && networkInfo.isConnected) {
                    online = true
                }
            } catch (e: Exception) {
                captureSilencedExceptions(e)
            }

            return online
        }

    private val isCellularNetwork: Boolean
        get() {
            var isCellularNetwork = false
            val networkInfo = networkInfo
            if (networkInfo != null) {
                // Counts the mobile variants plus WiMAX and Bluetooth as cellular; any other type,
                // or no active network, gives false.
                when (networkInfo.type) {
                    ConnectivityManager.TYPE_MOBILE,
                    ConnectivityManager.TYPE_MOBILE_DUN,
                    ConnectivityManager.TYPE_MOBILE_HIPRI,
                    ConnectivityManager.TYPE_WIMAX,
                    ConnectivityManager.TYPE_MOBILE_MMS,
                    ConnectivityManager.TYPE_BLUETOOTH,
                    ConnectivityManager.TYPE_MOBILE_SUPL -> isCellularNetwork =
                        true
                }
            }
            return isCellularNetwork
        }

    val isFastNetwork: Boolean
        get() {
            var isFastNetwork = false

            val networkInfo = networkInfo
            if (networkInfo != null) {
                // Unlike isOnline, this does not catch exceptions. Non-cellular networks count as
                // fast, and cellular ones are slow only for the listed subtypes: EDGE gives false
                // and LTE gives true. With no active network the result is false.
                if (isCellularNetwork) {
                    when (networkInfo.subtype) {
                        TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_1xRTT -> isFastNetwork =
                            false
                        else -> isFastNetwork = true
                    }
                } else {
                    isFastNetwork = true
                }
            }

            return isFastNetwork
        }
}
