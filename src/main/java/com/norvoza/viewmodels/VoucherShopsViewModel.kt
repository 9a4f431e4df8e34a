/*
 * Loads the current user's info once, when the view model is created, and publishes it as a
 * read-only state flow that starts from ShopsViewState.initial(). The user's voucher partners are
 * turned into a list of Partner entries.
 */
package com.norvoza.viewmodels

import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.user.usecase.GetUserInfoUseCase
import com.norvoza.ui.shops.Partner
import com.norvoza.ui.shops.ShopsViewState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class VoucherShopsViewModel @Inject constructor(
    private val getUserInfoUseCase: GetUserInfoUseCase,
    resourcesProvider: ResourcesProvider,
) : BaseViewModel(resourcesProvider) {

    /**
     * Only this class writes the state. Both result branches set loading to false, so the screen
     * stops loading whether the call succeeds or fails.
     */
    private val _state = MutableStateFlow(ShopsViewState.initial())
    val state: StateFlow<ShopsViewState> = _state.asStateFlow()

    init {
        getShops()
    }

    private fun getShops() {
        loadData {
            when (val response = getUserInfoUseCase()) {
                is SourceResult.Success -> {
                    _state.update {
                        // A null user or a null partner map gives an empty partners list.
                        // Otherwise each map entry becomes one Partner built from its key and
                        // value, so two entries give two Partners. On error, user and partners
                        // keep their previous values and only the flags change.
                        it.copy(
                            loading = false,
                            error = false,
                            user = response.data,
                            partners = (response.data?.voucherPartners
                                ?: emptyMap()).map { Partner(it.key, it.value) },
                        )
                    }
                }

                is SourceResult.Error -> _state.update { it.copy(loading = false, error = true) }
            }
        }
    }
}
