/*
 * Turns host-screen events into one-shot navigation commands for the web view host.
 * onWebViewHostEvent dispatches each event, and ShowVoucherPartners runs two availability checks
 * inside loadData. Only when both checks pass does it send VoucherPartnersScreen into a buffered
 * channel, which observers read through navigationState.
 */
package com.norvoza.ui.webview.activity

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.domain.features.user.usecase.AreShopsAvailableUseCase
import com.norvoza.domain.features.user.usecase.CanClaimVoucherUseCase
import com.norvoza.viewmodels.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class WebViewHostViewModel @Inject constructor(
    private val canClaimVoucherUseCase: CanClaimVoucherUseCase,
    private val areShopsAvailableUseCase: AreShopsAvailableUseCase,
    resourcesProvider: ResourcesProvider,
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    /**
     * The channel is read through receiveAsFlow, so each navigation command goes to one collector
     * and is consumed once rather than replayed. The buffer lets sends go through while no one is
     * collecting.
     */
    private val _navigationState = Channel<WebViewHostNavigationState>(Channel.BUFFERED)
    val navigationState: Flow<WebViewHostNavigationState> = _navigationState.receiveAsFlow()

    private fun navigateToVoucherPartnersIfAvailable() {
        loadData {
            val areShopsAvailable = areShopsAvailableUseCase()
            val canClaimVoucher = canClaimVoucherUseCase(false)
            // If either check returns false, nothing is sent and the screen stays where it is.
            if (areShopsAvailable && canClaimVoucher) {
                sendEvent(viewModelScope, WebViewHostNavigationState.VoucherPartnersScreen, _navigationState)
            }
        }
    }

    fun onWebViewHostEvent(event: WebViewHostEvent) = when (event) {
        is WebViewHostEvent.ShowVoucherPartners -> navigateToVoucherPartnersIfAvailable()
    }
}
