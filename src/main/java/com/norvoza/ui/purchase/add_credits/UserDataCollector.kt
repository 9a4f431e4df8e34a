/*
 * Forwards every UserModel emitted by a collected flow to AddCreditsViewModel.onUserDataReceived,
 * one call per emission.
 */
package com.norvoza.ui.purchase.add_credits

import com.norvoza.domain.features.user.model.UserModel
import kotlinx.coroutines.flow.FlowCollector

internal class UserDataCollector(
    private val viewModel: AddCreditsViewModel
) : FlowCollector<UserModel> {
    override suspend fun emit(value: UserModel) {
        viewModel.onUserDataReceived(value)
    }
}
