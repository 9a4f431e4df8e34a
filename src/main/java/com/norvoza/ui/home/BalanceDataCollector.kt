/*
 * Forwards each BalanceModel that a collected flow emits straight to the home view model's
 * onBalanceDataReceived.
 */
package com.norvoza.ui.home

import com.norvoza.domain.features.purchase.model.BalanceModel
import kotlinx.coroutines.flow.FlowCollector

class BalanceDataCollector(private val viewModel: HomeViewModel) : FlowCollector<BalanceModel> {
    override suspend fun emit(value: BalanceModel) {
        viewModel.onBalanceDataReceived(value)
    }
}
