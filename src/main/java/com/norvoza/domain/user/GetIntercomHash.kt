/*
 * Suspending use case that returns the Intercom hash fetched by UserService, passing its
 * SourceResult through unchanged.
 */
package com.norvoza.domain.user

import com.norvoza.data.network.response.SourceResult
import com.norvoza.data.network.shops.UserService
import javax.inject.Inject

class GetIntercomHash @Inject constructor(
    private val userService: UserService
) {
    suspend operator fun invoke(): SourceResult<String> {
        return userService.fetchIntercomHash()
    }
}
