/*
 * Drives one-time setup of SettingsHostActivity. The activity registers this view model as a
 * lifecycle observer. On ON_CREATE the view model sends SetupNavigation into a channel, and the
 * activity reads it from eventsFlow.
 */
package com.norvoza.ui.menu.settings.host

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.viewmodels.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class SettingsHostViewModel @Inject constructor(
    resourcesProvider: ResourcesProvider
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    /**
     * Buffered so that events sent before the activity starts collecting are kept. receiveAsFlow
     * hands each event to a single collector exactly once.
     */
    private val _eventsFlow = Channel<SettingsHostEvent>(Channel.BUFFERED)
    val eventsFlow: Flow<SettingsHostEvent> = _eventsFlow.receiveAsFlow()

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // This runs on every ON_CREATE of an observed activity, so a recreated activity gets its
        // navigation set up again.
        viewModelScope.sendEvent(SettingsHostEvent.SetupNavigation, _eventsFlow)
    }
}
