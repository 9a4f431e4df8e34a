/*
 * Returns the raw user info result, leaving the error case and null data for the caller to handle.
 */
package com.norvoza.domain.shops

import com.norvoza.data.network.model.user.UserModel
import com.norvoza.data.network.response.SourceResult
import com.norvoza.data.network.shops.UserService
import javax.inject.Inject

class GetUserDetails @Inject constructor(
    private val userService: UserService
) {
    suspend operator fun invoke(): SourceResult<UserModel> {
        return userService.getUserInfo()
    }
}
