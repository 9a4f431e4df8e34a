/*
 * Picks the mobile top-up page the host opens first, with a deep-link URL when that page has one.
 * It emits both together as one event on eventsFlow.
 */
package com.norvoza.ui.marketplace.mobile_topup.host

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.core.provider.UriProvider
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.viewmodels.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

@HiltViewModel
class MobileTopUpHostViewModel @Inject constructor(
  private val preferences: Preferences,
  private val uriProvider: UriProvider,
  resourcesProvider: ResourcesProvider,
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

  /**
   * Each buffered event reaches one collector once and waits until collection starts.
   */
  private val _eventsFlow = Channel<MobileTopUpHostEvent>(Channel.BUFFERED)
  val eventsFlow: Flow<MobileTopUpHostEvent> = _eventsFlow.receiveAsFlow()

  fun onArgumentsReceived(startPage: MobileTopUpHostStartPage?) {
    // With no explicit page, a user who has seen the intro starts at Home and any other user
    // starts at Intro.
    val startPage = startPage ?: if (preferences.hasUserVisitedMobileTopUpIntro) MobileTopUpHostStartPage.Home else MobileTopUpHostStartPage.Intro
    // Intro and Home fall to null.
    val urlDeepLink = when (startPage) {
      MobileTopUpHostStartPage.PurchaseHistory -> uriProvider.getMarketplacePurchaseHistoryUrl()
      is MobileTopUpHostStartPage.Fulfillment -> uriProvider.getMobileTopUpFulfillmentUrl(startPage.transactionId)
      is MobileTopUpHostStartPage.Products -> uriProvider.getMobileTopUpProductsUrl(startPage.phoneNumber, startPage.contactName)
      else -> null
    }
    viewModelScope.sendEvent(MobileTopUpHostEvent.SetupNavigation(startPage, urlDeepLink), _eventsFlow)
    // The flag is read above before it is written, so the first call without a page still picks
    // Intro.
    preferences.hasUserVisitedMobileTopUpIntro = true
  }
}
