/*
 * Lists the navigation events of the voucher shops screen; only going back exists.
 */
package com.norvoza.ui.voucher_shops

sealed class VoucherShopsNavigationState {
    data object NavigateBack: VoucherShopsNavigationState()
}
