/*
 * Reports whether Google Play services can be used on this device, returning true only when the
 * availability check gives ConnectionResult.SUCCESS.
 */
package com.norvoza.data.services.google

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.norvoza.core.utils.LogUtils
import com.norvoza.domain.features.device.repository.GoogleServiceCheckerRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GoogleServiceCheckerService @Inject constructor(
    @ApplicationContext private val context: Context,
) : GoogleServiceCheckerRepository {

    override fun isGooglePlayServiceAvailable(): Boolean {
        val googleApiAvailability: GoogleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode: Int = googleApiAvailability.isGooglePlayServicesAvailable(context)
        return if (resultCode != ConnectionResult.SUCCESS) {
            // Only user-resolvable failures are logged, as a silenced exception built from the
            // library's error text; other failures return false without being recorded.
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                LogUtils.captureSilencedExceptions(Exception(googleApiAvailability.getErrorString(resultCode)))
            }
            false
        } else {
            true
        }
    }
}
