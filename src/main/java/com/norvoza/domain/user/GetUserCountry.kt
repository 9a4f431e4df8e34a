/*
 * Suspending use case that returns the whole UserModel from UserService.getUserInfo wrapped in
 * SourceResult; no single field is picked out here.
 */
package com.norvoza.domain.user

import com.norvoza.data.network.model.user.UserModel
import com.norvoza.data.network.response.SourceResult
import com.norvoza.data.network.shops.UserService
import javax.inject.Inject

class GetUserCountry @Inject constructor(
    private val userService: UserService
) {
    suspend operator fun invoke(): SourceResult<UserModel> = userService.getUserInfo()
}
