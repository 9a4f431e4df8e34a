/*
 * Passes every balance a flow emits, null included, to the view model's onBalanceDataReceived
 * handler.
 */
package com.norvoza.ui.contact_list

import com.norvoza.domain.features.purchase.model.BalanceModel

import kotlinx.coroutines.flow.FlowCollector

class BalanceDataCollector(
    private val viewModel: ContactListViewModel
) : FlowCollector<BalanceModel?> {
    override suspend fun emit(balance: BalanceModel?) {
        viewModel.onBalanceDataReceived(balance)
    }
}
