/*
 * Suspending use case that hands back whatever SourceResult<String> UserService.legacyUpdateToken
 * produces, adding no logic of its own.
 */
package com.norvoza.domain.user

import com.norvoza.data.network.response.SourceResult
import com.norvoza.data.network.shops.UserService
import javax.inject.Inject

class GetNewPassword @Inject constructor(
    private val userService: UserService
) {
    suspend operator fun invoke(): SourceResult<String> = userService.legacyUpdateToken()
}
