/*
 * Passes each UserModel that a collected flow emits straight to the home view model's
 * onUserDataReceived.
 */
package com.norvoza.ui.home

import com.norvoza.domain.features.user.model.UserModel
import kotlinx.coroutines.flow.FlowCollector

class UserDataCollector(private val viewModel: HomeViewModel) : FlowCollector<UserModel> {
    override suspend fun emit(value: UserModel) {
        viewModel.onUserDataReceived(value)
    }
}
