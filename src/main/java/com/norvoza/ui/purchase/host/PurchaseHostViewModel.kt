/*
 * Turns in-app billing updates and the purchase host's user actions into two one-shot streams for
 * the UI, one for navigation targets and one for purchase events. The host registers it as a
 * lifecycle observer. onCreate starts collecting the billing manager's pending-state updates, and
 * onDestroy stops the purchase in that manager. Each billing state becomes an analytics call, a UI
 * event, or both. UI actions become navigation targets, and one of them is sent only after two
 * availability checks pass.
 */
package com.norvoza.ui.purchase.host

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.purchase.model.InAppPurchaseHistoryStatus
import com.norvoza.domain.features.purchase.model.InAppPurchasePendingBillingState
import com.norvoza.domain.features.user.usecase.AreShopsAvailableUseCase
import com.norvoza.domain.features.user.usecase.CanClaimVoucherUseCase
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.manager.billing.InAppPurchaseManager
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.viewmodels.BaseViewModel

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.BUFFERED
import kotlinx.coroutines.flow.receiveAsFlow

import timber.log.Timber

class PurchaseHostViewModel @Inject constructor(
    private val canClaimVoucherUseCase: CanClaimVoucherUseCase,
    private val areShopsAvailableUseCase: AreShopsAvailableUseCase,
    private val analyticsManager: AnalyticsManager,
    private val preferences: Preferences,
    private val inAppPurchaseManager: InAppPurchaseManager,
    resourcesProvider: ResourcesProvider,
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    /**
     * Buffered channel read through receiveAsFlow, so each navigation target goes to a single
     * collector. Targets sent before anyone collects wait in the buffer, and none are replayed to
     * later collectors.
     */
    private val _navigationState = Channel<PurchaseHostNavigationState>(BUFFERED)
    val navigationState = _navigationState.receiveAsFlow()

    /**
     * Purchase events use the same one-shot, single-collector delivery as navigation targets.
     */
    private val _eventsFlow = Channel<PurchaseHostEvent>(BUFFERED)
    val eventsFlow = _eventsFlow.receiveAsFlow()

    // region LifecycleObserver

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        observeInAppPurchaseState(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The manager's purchase is stopped when the observed owner is destroyed, not when this
        // ViewModel is cleared.
        inAppPurchaseManager.stopInAppPurchase()
        super.onDestroy(owner)
    }

    // endregion

    // region In App Purchase state

    private fun observeInAppPurchaseState(owner: LifecycleOwner) {
        // Collection is tied to the owner passed to onCreate with a minimum state of CREATED, so
        // updates are handled from creation onward, not only while the owner is started.
        inAppPurchaseManager.observePendingBillingStateUpdates().observeWithLifecycle(
            lifecycleOwner = owner,
            minActiveState = Lifecycle.State.CREATED,
        ) {
            // The two status-update branches differ in how the product is identified. With a
            // purchase object, analytics uses productMultiLocation.reference; without one, it uses
            // the raw productId. Success emits only the receipt event and tracks nothing. Error
            // and Cancel only track analytics and emit nothing to the UI.
            when (it) {
                is InAppPurchasePendingBillingState.StatusUpdatePurchaseObjectIsNotNull -> {
                    sendInAppPurchaseAnalyticsEvent(it.productMultiLocation.reference, it.status)
                    sendEvent(
                        viewModelScope,
                        PurchaseHostEvent.UpdateInAppPurchaseStateWithPurchasePack(
                            purchaseToken = it.purchaseToken,
                            status = it.status,
                            purchasePack = it.productMultiLocation,
                            promoCode = it.promoCode,
                        ),
                        _eventsFlow,
                    )
                }

                is InAppPurchasePendingBillingState.StatusUpdatePurchaseObjectIsNull -> {
                    sendInAppPurchaseAnalyticsEvent(it.productId, it.status)
                    sendEvent(
                        viewModelScope,
                        PurchaseHostEvent.UpdateInAppPurchaseStateWithProductId(
                            status = it.status,
                            productId = it.productId,
                            purchaseToken = it.purchaseToken,
                            promoCode = it.promoCode,
                        ),
                        _eventsFlow,
                    )
                }

                is InAppPurchasePendingBillingState.Success -> {
                    sendEvent(
                        viewModelScope,
                        PurchaseHostEvent.UpdateInAppPurchaseReceipt(
                            productId = it.productId,
                            purchaseToken = it.purchaseToken,
                        ),
                        _eventsFlow,
                    )
                }

                is InAppPurchasePendingBillingState.Error -> {
                    sendInAppPurchaseErrorAnalyticsEvent()
                }

                is InAppPurchasePendingBillingState.Cancel -> {
                    sendInAppPurchaseCancelledAnalyticsEvent()
                }
            }
        }
    }

    // endregion

    /**
     * Navigate to the screen to choose the voucher partners only if shops are available and a voucher can be claimed.
     */
    private fun navigateToVoucherPartnersIfAvailable() {
        loadData {
            // Both checks complete before the decision. For example, if shops are available but no
            // voucher can be claimed, no navigation target is sent.
            val areShopsAvailable = areShopsAvailableUseCase()
            // Despite its name, this holds whether a voucher can be claimed, asked with
            // inBuyCredits set to false.
            val isVoucherClaimed = canClaimVoucherUseCase(inBuyCredits = false)

            if (areShopsAvailable && isVoucherClaimed) {
                sendEvent(viewModelScope, PurchaseHostNavigationState.VoucherPartnersScreen, _navigationState)
            }
        }
    }


    /**
     * Sends an In App Purchase Analytics Event.
     */
    private fun sendInAppPurchaseAnalyticsEvent(reference: String, status: InAppPurchaseHistoryStatus) {
        // The status is tracked as its enum constant name.
        analyticsManager.track(AnalyticsEvent.InAppPurchaseUpdate(reference, status.name))
    }

    /**
     * Sends an error In App Purchase Analytics Event.
     */
    private fun sendInAppPurchaseErrorAnalyticsEvent() {
        try {
            // The reference is null when no pack is saved or the pack has no in-app product, and
            // that null is passed to the event unchanged.
            val productReference = preferences.lastSelectedPurchasePack?.inAppProduct?.reference
            analyticsManager.track(AnalyticsEvent.InAppPurchaseError(productReference))
        } catch (exception: RuntimeException) {
            Timber.e(exception, exception.localizedMessage)
            preferences.lastSelectedPurchasePack = null
        }
    }

    /**
     * Sends an In App Purchase cancelled Analytics Event.
     */
    private fun sendInAppPurchaseCancelledAnalyticsEvent() {
        try {
            val productReference = preferences.lastSelectedPurchasePack?.inAppProduct?.reference
            analyticsManager.track(AnalyticsEvent.InAppPurchaseCancelled(productReference))
        } catch (exception: RuntimeException) {
            Timber.e(exception, exception.localizedMessage)
            preferences.lastSelectedPurchasePack = null
        }
    }

    /**
     * The single entry point for UI actions. RestartPurchase and ShowRedeemVoucher navigate
     * unconditionally, while ShowVoucherPartners goes through the availability checks first.
     */
    fun onPurchaseHostAction(action: PurchaseHostAction) {
        when (action) {
            is PurchaseHostAction.ShowVoucherPartners -> {
                navigateToVoucherPartnersIfAvailable()
            }

            is PurchaseHostAction.RestartPurchase -> {
                sendEvent(viewModelScope, PurchaseHostNavigationState.RestartPurchaseScreen, _navigationState)
            }

            is PurchaseHostAction.ShowRedeemVoucher -> {
                sendEvent(viewModelScope, PurchaseHostNavigationState.RedeemVoucherScreen, _navigationState)
            }
        }
    }
}
