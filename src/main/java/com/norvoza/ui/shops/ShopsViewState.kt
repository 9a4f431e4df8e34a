/*
 * Immutable screen state holding loading and error flags, an optional user and a partner list;
 * initial() gives the defaults and preview() has one sample partner.
 */
package com.norvoza.ui.shops

import com.norvoza.domain.features.user.model.UserModel

data class ShopsViewState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val user: UserModel? = null,
    val voucherPartners: List<Partner> = emptyList(),
) {
    companion object {
        fun initial() = ShopsViewState()

        fun preview() = ShopsViewState(
            voucherPartners = listOf(Partner.preview())
        )
    }
}
