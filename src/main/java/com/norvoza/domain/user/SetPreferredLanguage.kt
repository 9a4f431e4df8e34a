/*
 * Suspending use case that passes the given language string to UserService.setPreferredLanguage
 * and returns its Boolean SourceResult unchanged.
 */
package com.norvoza.domain.user

import com.norvoza.data.network.response.SourceResult
import com.norvoza.data.network.shops.UserService
import javax.inject.Inject

class SetPreferredLanguage @Inject constructor(
    private val userService: UserService
) {
    suspend operator fun invoke(language: String): SourceResult<Boolean> {
        return userService.setPreferredLanguage(language)
    }
}
