package com.norvoza.core.extensions

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/** Checks if the device has an active internet connection. */
fun Context.isInternetAvailable(): Boolean {
    // A missing service, no active network or no capabilities all report false rather than
    // throwing.
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    val network = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/**
 * Checks if the device has validated internet access. Validation means the system has verified that
 * the internet connection is actually working (e.g., can reach a test server). This is a stronger
 * check than just having `NET_CAPABILITY_INTERNET`.
 */
fun Context.hasValidatedInternet(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    val network = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
    // INTERNET alone only says the network claims internet access. VALIDATED is also required
    // here.
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
}

/**
 * Checks if the active network appears to be ready for use *right now*.
 *
 * Returns true only when ALL of the following are met:
 * 1. Has the INTERNET capability (NET_CAPABILITY_INTERNET)
 * 2. Passed connectivity validation (NET_CAPABILITY_VALIDATED)
 * 3. Is not suspended (NET_CAPABILITY_NOT_SUSPENDED, API 28+; assumed on older devices)
 * 4. Is not restricted (NET_CAPABILITY_NOT_RESTRICTED)
 *
 * Note: `hasValidatedInternet` is a subset—it only checks VALIDATED + INTERNET.
 */
fun Context.hasUsableInternetNow(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    val network = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

    val hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

    val isValidated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

    // API 28 (Pie)
    val isActive =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // NOT_SUSPENDED exists only from API 28. Before that this condition is counted as met.
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED)
        } else true // On older devices, assume active

    // Restricted networks are treated as unusable even when validated.
    val isNotRestricted =
        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)

    // All four must hold. For example, a validated but suspended network on API 28+ returns false.
    return hasInternet && isValidated && isActive && isNotRestricted
}
