/*
 * Forwards every BalanceModel emitted by a collected flow to
 * AddCreditsViewModel.onBalanceDataReceived, one call per emission.
 */
package com.norvoza.ui.purchase.add_credits

import com.norvoza.domain.features.purchase.model.BalanceModel
import kotlinx.coroutines.flow.FlowCollector

internal class BalanceDataCollector(
    private val viewModel: AddCreditsViewModel
) : FlowCollector<BalanceModel> {
    override suspend fun emit(value: BalanceModel) {
        viewModel.onBalanceDataReceived(value)
    }
}
