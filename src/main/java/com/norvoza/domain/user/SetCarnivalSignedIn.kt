/*
 * Suspending use case that forwards to UserService.setCarnivalSignedIn and returns its
 * SourceResult, whose payload type is left open.
 */
package com.norvoza.domain.user

import com.norvoza.data.network.response.SourceResult
import com.norvoza.data.network.shops.UserService
import javax.inject.Inject

class SetCarnivalSignedIn @Inject constructor(
    private val userService: UserService
) {
    suspend operator fun invoke(): SourceResult<out Any> {
        return userService.setCarnivalSignedIn()
    }
}
