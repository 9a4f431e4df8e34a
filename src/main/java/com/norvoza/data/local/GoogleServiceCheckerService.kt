/*
 * Checks through GoogleApiAvailability whether Google Play services can be used, using the
 * injected application context. The single method turns the availability code into a Boolean and
 * has a side effect only when the check fails.
 */
package com.norvoza.data.local

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.norvoza.extensions.utils.captureSilencedExceptions
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class GoogleServiceCheckerService @Inject constructor(
    @ApplicationContext private val context: Context
) {

    /**
     * Returns true if Google Play services are available on the device.
     * User-resolvable errors are reported as silenced exceptions.
     */
    fun isGooglePlayServiceAvailable(): Boolean {

        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(context)
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                val e = Exception(googleAPI.getErrorString(result))
                captureSilencedExceptions(e)
            }
            // Errors that are not user-resolvable return false without being reported. Both
            // failure paths give the caller the same result, so the caller cannot tell them apart.
            return false
        }
        return true
    }
}
