/*
 * Turns carousel button clicks into one-shot navigation events. They are sent through a buffered
 * channel and exposed as a flow for the fragment to collect.
 */
package com.norvoza.ui.menu.settings.carousel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.viewmodels.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class SettingsCarouselViewModel @Inject constructor(
    resourcesProvider: ResourcesProvider
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    /**
     * The buffered channel holds events sent while no collector is active. receiveAsFlow hands
     * each event to only one collector, so a click is not replayed after collection restarts.
     */
    private val _navigationState = Channel<SettingsCarouselNavigationState>(Channel.BUFFERED)
    val navigationState: Flow<SettingsCarouselNavigationState> = _navigationState.receiveAsFlow()

    fun onBackClicked() {
        viewModelScope.sendEvent(SettingsCarouselNavigationState.NavigateBack, _navigationState)
    }

    fun onGoToCallSettingButtonClicked() {
        viewModelScope.sendEvent(SettingsCarouselNavigationState.NavigateToSettings, _navigationState)
    }

}
