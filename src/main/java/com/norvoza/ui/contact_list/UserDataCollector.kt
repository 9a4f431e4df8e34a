/*
 * Passes each emitted user to the view model and, when the user is not null, also copies its
 * answerCalledCountry attribute into the view model.
 */
package com.norvoza.ui.contact_list

import com.norvoza.domain.features.user.model.UserModel

import kotlinx.coroutines.flow.FlowCollector

class UserDataCollector(
    private val viewModel: ContactListViewModel
) : FlowCollector<UserModel?> {
    override suspend fun emit(user: UserModel?) {
        viewModel.onUserDataReceived(user)
        user?.let { viewModel.answeredCallCountry = it.userAttributes.answerCalledCountry }
    }
}
