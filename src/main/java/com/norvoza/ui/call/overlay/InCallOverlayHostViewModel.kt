/*
 * Turns a requested in-call overlay screen name into a one-off navigation event. onStartScreen
 * picks the event, building a mobile top-up URL or reading the share credit intro flag as needed,
 * and sends it into a buffered channel. The UI consumes navigationState, where receiveAsFlow hands
 * each event to a single collector only.
 */
package com.norvoza.ui.call.overlay

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.core.provider.UriProvider
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.viewmodels.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class InCallOverlayHostViewModel @Inject constructor(
    private val preferences: Preferences,
    private val uriProvider: UriProvider,
    resourcesProvider: ResourcesProvider
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    /**
     * Buffered so that events sent before the UI starts collecting are held, up to the channel's
     * default capacity, instead of being dropped.
     */
    private val _navigationState = Channel<InCallOverlayNavigationState>(Channel.BUFFERED)
    val navigationState: Flow<InCallOverlayNavigationState> = _navigationState.receiveAsFlow()

    private fun getMobileTopUpUrl(destination: String?, contactName: String?): String {
        // A null destination becomes an empty string, and contactName passes through unchanged.
        return uriProvider.getMobileTopUpProductsUrl(destination.orEmpty(), contactName, "dialer")
    }

    fun onStartScreen(screen: String?, calleePhoneNumber: String?, calleeContactName: String?) {
        when (screen) {
            "mobile_top_up" -> {
                val mobileTopUpUrl = getMobileTopUpUrl(calleePhoneNumber, calleeContactName)
                viewModelScope.sendEvent(InCallOverlayNavigationState.MobileTopUpScreen(mobileTopUpUrl), _navigationState)
            }

            "share_credit" -> {
                val hasUserVisitedShareCreditIntro = preferences.hasUserVisitedShareCreditIntro
                viewModelScope.sendEvent(
                    InCallOverlayNavigationState.ShareCreditScreen(hasUserVisitedShareCreditIntro),
                    _navigationState
                )
                // The flag is read before it is set, so the first visit's event carries false and
                // later visits carry true.
                if (!hasUserVisitedShareCreditIntro) {
                    preferences.hasUserVisitedShareCreditIntro = true
                }
            }

            // "add_credits" and any unknown screen open the add credits screen
            else -> viewModelScope.sendEvent(InCallOverlayNavigationState.AddCreditsScreen, _navigationState)
        }
    }
}
