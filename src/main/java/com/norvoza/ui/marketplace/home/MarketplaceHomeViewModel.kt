/*
 * Turns marketplace home user actions into one-off navigation events and records a screen-view
 * analytics event on each resume. Every handler pushes a MarketplaceHomeNavigationState into a
 * buffered channel through sendEvent on viewModelScope, and the UI collects these events from
 * navigationState. Stored preferences decide whether the mobile top-up intro is shown, and this
 * class writes the mobile top-up intro flag after the intro's first display.
 */
package com.norvoza.ui.marketplace.home

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.marketplace.model.MarketplaceMenuItem
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.viewmodels.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class MarketplaceHomeViewModel @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val preferences: Preferences,
    resourcesProvider: ResourcesProvider,
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {
    /**
     * A Channel exposed through receiveAsFlow hands each event to a single collector and does not
     * replay it; BUFFERED lets events queue while nothing is collecting.
     */
    private val _navigationState = Channel<MarketplaceHomeNavigationState>(Channel.BUFFERED)
    val navigationState: Flow<MarketplaceHomeNavigationState> = _navigationState.receiveAsFlow()

    /**
     * Runs only if this ViewModel is registered as a lifecycle observer; the event is tracked on
     * every resume, including returns from other screens.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        analyticsManager.track(AnalyticsEvent.MarketplaceShop360ScreenView)
    }

    fun onBackClicked() {
        sendEvent(viewModelScope, MarketplaceHomeNavigationState.NavigateBack, _navigationState)
    }

    fun onMenuItemClicked(marketplaceMenuItem: MarketplaceMenuItem) {
        when (marketplaceMenuItem) {
            MarketplaceMenuItem.MOBILE_TOP_UP -> {
                // The first tap shows the intro and sets the flag, so every later tap goes
                // straight to the contact selector.
                if (preferences.hasUserVisitedMobileTopUpIntro) {
                    sendEvent(
                        viewModelScope,
                        MarketplaceHomeNavigationState.ContactSelectorScreen,
                        _navigationState,
                    )
                } else {
                    sendEvent(viewModelScope, MarketplaceHomeNavigationState.MobileTopIntroScreen, _navigationState)
                    preferences.hasUserVisitedMobileTopUpIntro = true
                }
            }

            // Passes the current share-credit intro flag along in the event; this method does not
            // change it.
            MarketplaceMenuItem.SHARE_CREDIT -> sendEvent(
                viewModelScope,
                MarketplaceHomeNavigationState.ShareCreditScreen(
                    preferences.hasUserVisitedShareCreditIntro,
                ),
                _navigationState,
            )
        }
    }

    fun onPurchaseHistoryClicked() {
        sendEvent(viewModelScope, MarketplaceHomeNavigationState.PurchaseHistoryScreen, _navigationState)
    }

    fun onContactSelected(phoneNumber: String, contactName: String?) {
        sendEvent(
            viewModelScope,
            MarketplaceHomeNavigationState.MobileTopUpProductsScreen(phoneNumber, contactName),
            _navigationState,
        )
    }
}
