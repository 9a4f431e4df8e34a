/*
 * Immutable state of the voucher shops screen; the defaults give the initial state, which is not
 * loading and has no error, no user and no partners.
 */
package com.norvoza.ui.voucher_shops

import com.norvoza.domain.features.user.model.UserModel

data class VoucherShopsUiState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val user: UserModel? = null,
    val voucherPartners: List<Partner> = emptyList()
) {
    companion object {
        fun initial() = VoucherShopsUiState()
        /**
         * Sample state with one placeholder partner, for previews.
         */
        fun preview() = VoucherShopsUiState(
            voucherPartners = listOf(
                Partner.preview()
            )
        )
    }
}
