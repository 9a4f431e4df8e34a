/*
 * Wraps AddCreditsViewModel.handleBalanceDataSuccess as a no-argument callback returning Unit.
 */
package com.norvoza.ui.purchase.add_credits

internal class BalanceDataSuccessCallback(
    private val receiver: AddCreditsViewModel
) : Function0<Unit> {
    override fun invoke() {
        receiver.handleBalanceDataSuccess()
    }
}
