/*
 * Turns the carousel screen's two button clicks into navigation events and queues them on a
 * buffered channel, which the fragment reads as a flow. Each click handler hands its event to
 * sendEvent in viewModelScope. receiveAsFlow gives each event to only one collector.
 */
package com.norvoza.ui.menu.call_settings.carousel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.viewmodels.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

@HiltViewModel
class CallSettingsCarouselViewModel @Inject constructor(
    resourcesProvider: ResourcesProvider
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    /**
     * A channel hands each event out once and does not replay it to a later collector. BUFFERED
     * lets sent events wait until a collector takes them.
     */
    private val _navigationState = Channel<CallSettingsCarouselNavigationState>(Channel.BUFFERED)
    val navigationState: Flow<CallSettingsCarouselNavigationState> = _navigationState.receiveAsFlow()


    fun onBackClicked() {
        viewModelScope.sendEvent(
            CallSettingsCarouselNavigationState.NavigateBack, _navigationState
        )
    }

    fun onGoToCallSettingButtonClicked(){
        viewModelScope.sendEvent(
            CallSettingsCarouselNavigationState.NavigateToCallSettings, _navigationState
        )

    }
}
