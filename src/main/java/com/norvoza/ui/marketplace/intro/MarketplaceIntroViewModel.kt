/*
 * Turns the intro screen's back and get-started clicks into one-off navigation events. Each click
 * queues its event on the view model's scope, and the screen reads it from navigationState.
 */
package com.norvoza.ui.marketplace.intro

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.viewmodels.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class MarketplaceIntroViewModel @Inject constructor(
    resourcesProvider: ResourcesProvider
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    /**
     * A buffered channel holds events sent while nothing is collecting. receiveAsFlow gives each
     * event to only one collector, so a navigation is never replayed.
     */
    private val _navigationState = Channel<MarketplaceIntroNavigationState>(Channel.BUFFERED)
    val navigationState: Flow<MarketplaceIntroNavigationState> = _navigationState.receiveAsFlow()

    fun onBackClicked() {
        viewModelScope.sendEvent(MarketplaceIntroNavigationState.NavigateBack, _navigationState)
    }

    fun onGetStartedButtonClicked() {
        viewModelScope.sendEvent(MarketplaceIntroNavigationState.NavigateToHome, _navigationState)
    }
}
