/*
 * Synchronously forwards the repository's local user country. A Success may hold null, which
 * callers must handle.
 */
package com.norvoza.domain.features.user.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.user.repository.UserRepository
import javax.inject.Inject

class GetLocalUserCountryCase @Inject constructor(
    private val userRepository: UserRepository,
) {
    operator fun invoke(): SourceResult<String?> {
        return userRepository.getLocalUserCountry()
    }
}
