/*
 * Drives the mobile top-up intro screen. A lifecycle hook fills the UI state with the most-called
 * country code, and click handlers become one-off navigation events. The state goes out through a
 * StateFlow the screen observes, while navigation goes through a buffered channel exposed as a
 * flow, so each event is taken once rather than replayed. The country lookup only runs if the
 * screen registers this object as a lifecycle observer.
 */
package com.norvoza.ui.marketplace.mobile_topup.intro

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.core.provider.UriProvider
import com.norvoza.domain.manager.FrequentCallContactManager
import com.norvoza.viewmodels.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class MobileTopUpIntroViewModel @Inject constructor(
    private val uriProvider: UriProvider,
    private val frequentCallContactManager: FrequentCallContactManager,
    resourcesProvider: ResourcesProvider,
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    /**
     * Buffered, so a send only has to wait once the buffer is full; receiveAsFlow hands each event
     * to a single collector.
     */
    private val _navigationState =
        Channel<MobileTopUpIntroNavigationState>(Channel.BUFFERED)
    val navigationState: Flow<MobileTopUpIntroNavigationState> =
        _navigationState.receiveAsFlow()

    private val _uiState = MutableStateFlow(MobileToUpUiState.initial())
    val uiState: StateFlow<MobileToUpUiState> = _uiState

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Runs on each onCreate of the owner it observes, so every create starts a new lookup.
        checkMostCalledInternationalCountry()
    }

    private fun checkMostCalledInternationalCountry() {
        viewModelScope.launch {
            // A null result leaves the state untouched, so mostCalledInternationalCountry keeps
            // its initial value.
            frequentCallContactManager.getMostFrequentCountryFromContacts()?.also {
                _uiState.update { uiState -> uiState.copy(mostCalledInternationalCountry = it.countryCode) }
            }
        }
    }

    fun onBackClicked() {
        viewModelScope.sendEvent(
            MobileTopUpIntroNavigationState.NavigateBack,
            _navigationState,
        )
    }

    fun onSelectContactButtonClicked() {
        viewModelScope.sendEvent(
            MobileTopUpIntroNavigationState.ContactSelectorScreen,
            _navigationState,
        )
    }

    fun onContactSelected(phoneNumber: String, contactName: String) {
        // The products URL is built from both the chosen number and the contact name before
        // navigating.
        val url = uriProvider.getMobileTopUpProductsUrl(phoneNumber, contactName)
        viewModelScope.sendEvent(
            MobileTopUpIntroNavigationState.MobileTopUpProductsScreen(url),
            _navigationState,
        )
    }
}
