/*
 * Loads the user's info once, when the view model is created, and publishes it as a state flow for
 * the screen, with the user's voucher partner map turned into a list. The result from the use case
 * sets or clears the loading and error flags. Back presses are sent as one-off navigation events
 * through a buffered channel.
 */
package com.norvoza.ui.voucher_shops

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.user.usecase.GetUserInfoUseCase
import com.norvoza.viewmodels.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class VoucherShopsViewModel @Inject constructor(
    private val getUserInfoUseCase: GetUserInfoUseCase,
    resourcesProvider: ResourcesProvider
) : BaseViewModel(resourcesProvider),
    DefaultLifecycleObserver {

    private val _uiState = MutableStateFlow(VoucherShopsUiState.initial())
    val uiState: StateFlow<VoucherShopsUiState>
        get() = _uiState

    /**
     * A buffered channel holds events sent before a collector attaches instead of dropping them.
     * receiveAsFlow hands each event to only one collector.
     */
    private val _navigationState = Channel<VoucherShopsNavigationState>(Channel.BUFFERED)
    val navigationState: Flow<VoucherShopsNavigationState> = _navigationState.receiveAsFlow()

    init {
        getShops()
    }

    private fun getShops() {
        loadData {
            when (val result = getUserInfoUseCase.invoke()) {
                is SourceResult.Success -> {
                    val data = result.data
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            isError = false,
                            user = data,
                            voucherPartners = data?.voucherPartners?.map { Partner(it.key, it.value) }
                                ?: emptyList()
                        )
                    }
                }

                is SourceResult.Error -> {
                    // On error, only the flags change, so any user and partners already in the
                    // state stay shown.
                    _uiState.update { it.copy(isLoading = false, isError = true) }
                }
            }
        }
    }

    fun onBackPressed() {
        sendEvent(
            coroutineScope = viewModelScope,
            data = VoucherShopsNavigationState.NavigateBack,
            channel = _navigationState
        )
    }
}
