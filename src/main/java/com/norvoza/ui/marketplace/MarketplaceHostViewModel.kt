/*
 * Chooses the marketplace start screen and delivers it to the host activity as a one-shot event.
 * The buffered channel holds the event until the activity begins collecting, and receiveAsFlow
 * hands each event to a single collector.
 */
package com.norvoza.ui.marketplace

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.viewmodels.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

class MarketplaceHostViewModel @Inject constructor(
    private val preferences: Preferences,
    resourcesProvider: ResourcesProvider
): BaseViewModel(resourcesProvider), DefaultLifecycleObserver{

    private val _eventsFlow = Channel<MarketplaceHostEvent>(Channel.BUFFERED)
    val eventsFlow = _eventsFlow.receiveAsFlow()

    /**
     * An explicit page wins; with null, a first visit gives MARKETPLACE_INTRO and later visits
     * give MARKETPLACE_HOME.
     */
    fun onArgumentsReceived(startPageRaw: String?) {
        val startPage : MarketplaceHostStartPage
        if (startPageRaw == null) {
            startPage = if (preferences.hasUserVisitedMarketplaceIntro) {
                MarketplaceHostStartPage.MARKETPLACE_HOME
            } else {
                MarketplaceHostStartPage.MARKETPLACE_INTRO
            }
        } else {
            // valueOf throws IllegalArgumentException for a name that matches no constant.
            startPage = MarketplaceHostStartPage.valueOf(startPageRaw)
        }
        sendEvent(
            viewModelScope,
            MarketplaceHostEvent.SetupNavigation(startPage),
            _eventsFlow
        )
        // Set on every call, even with an explicit page, so the next launch without an extra opens
        // home.
        preferences.hasUserVisitedMarketplaceIntro = true
    }


}
