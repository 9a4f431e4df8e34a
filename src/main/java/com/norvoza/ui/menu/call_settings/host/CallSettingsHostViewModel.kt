/*
 * On each creation of the host, reports whether the call settings carousel was seen before, then
 * marks it as seen.
 */
package com.norvoza.ui.menu.call_settings.host

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.viewmodels.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class CallSettingsHostViewModel @Inject constructor(
    private val preferences: Preferences,
    resourcesProvider: ResourcesProvider
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    /**
     * Buffered so the event waits until the activity collects it, and receiveAsFlow hands each
     * event to a single collector.
     */
    private val _eventsFlow = Channel<CallSettingsHostEvent>(Channel.BUFFERED)
    val eventsFlow: Flow<CallSettingsHostEvent> = _eventsFlow.receiveAsFlow()

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        sendEvent(
            viewModelScope,
            CallSettingsHostEvent.SetupNavigation(preferences.hasUserVisitedCallSettingsCarousel),
            _eventsFlow
        )
        // Set after the event captured the old value, so a first visit reports false and opens the
        // carousel, while later visits report true.
        preferences.hasUserVisitedCallSettingsCarousel = true
    }
}
