/*
 * Reports whether Google Play services are available, returning GoogleServiceCheckerService's
 * Boolean synchronously.
 */
package com.norvoza.domain.device

import com.norvoza.data.local.GoogleServiceCheckerService
import javax.inject.Inject

class GetGooglePlayAvailability @Inject constructor(
        private val googleServiceCheckerService: GoogleServiceCheckerService
) {

    operator fun invoke(): Boolean =
            googleServiceCheckerService.isGooglePlayServiceAvailable()
}
