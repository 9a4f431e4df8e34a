/*
 * Answers whether Google Play services are available by asking the checker repository each time it
 * is invoked, with no caching.
 */
package com.norvoza.domain.features.device.usecase

import com.norvoza.domain.features.device.repository.GoogleServiceCheckerRepository
import javax.inject.Inject

class GetGooglePlayAvailabilityUseCase @Inject constructor(
    private val googleServiceCheckerRepository: GoogleServiceCheckerRepository
) {
    operator fun invoke() = googleServiceCheckerRepository.isGooglePlayServiceAvailable()
}
