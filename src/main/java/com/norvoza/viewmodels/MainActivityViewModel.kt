/*
 * Holds the state and logic behind the main screen: it starts remote config fetching and a summary
 * migration, chooses the initial bottom-navigation tab, turns deep-link URIs into navigation,
 * dialogs or call screens, and forwards analytics events. The remote config result sets
 * `isIAREnabled` and posts the in-app message flag. The deep-link handler reads `isIAREnabled`
 * later, so links handled before the fetch finishes see it as false. Tab setup reaches the
 * activity as a one-off `MainEvent` through a buffered channel. The voucher-partner check
 * publishes its result through a state flow that `resetDeeplLinkValues` clears.
 */
package com.norvoza.viewmodels

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norvoza.R
import com.norvoza.core.provider.AnalyticsProvider
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.call.usecase.MigrateSuccessfulSummaryValuesUseCase
import com.norvoza.domain.features.iar.usecase.FetchRemoteConfigValuesUseCase
import com.norvoza.domain.features.iar.usecase.GetMainScreenInitialTabIndexUseCase
import com.norvoza.domain.features.iar.usecase.IsIAREnabledUseCase
import com.norvoza.domain.features.iar.usecase.IsInAppMessageEnabledUseCase
import com.norvoza.domain.features.purchase.model.IAPHistoryStatus
import com.norvoza.domain.features.purchase.model.PurchasePackModel
import com.norvoza.domain.features.user.usecase.AreShopsAvailableUseCase
import com.norvoza.domain.features.user.usecase.CanClaimVoucherUseCase
import com.norvoza.domain.manager.ActivityLifecycleManager
import com.norvoza.extensions.utils.captureSilencedExceptions
import com.norvoza.extensions.view.sendEvent
import com.norvoza.ui.MainActivity
import com.norvoza.ui.call.InCallActivity
import com.norvoza.ui.main.MainEvent
import io.intercom.android.sdk.IntercomSpace
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class MainActivityViewModel @Inject constructor(
    private val fetchRemoteConfigValuesUseCase: FetchRemoteConfigValuesUseCase,
    private val getIAREnabled: IsIAREnabledUseCase,
    private val isInAppMessageEnabledUseCase: IsInAppMessageEnabledUseCase,
    private val canClaimVoucherUseCase: CanClaimVoucherUseCase,
    private val areShopsAvailableUseCase: AreShopsAvailableUseCase,
    private val migrateSuccessfulSummaryValuesUseCase: MigrateSuccessfulSummaryValuesUseCase,
    private val analyticsProvider: AnalyticsProvider,
    private val activityLifecycleManager: ActivityLifecycleManager,
    private val getInitialTabIndexUseCase: GetMainScreenInitialTabIndexUseCase,
    resourcesProvider: ResourcesProvider
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    /**
     * Cached results of the voucher and rating checks. The shop and voucher flags are written only
     * by `checkIfAvailableShops` and cleared by `resetDeeplLinkValues`. `isIAREnabled` stays false
     * until a remote config fetch succeeds.
     */
    private var ableClaimVoucher = false
    private var hasShops = false
    private var isIAREnabled = false

    private val _inAppMessageEnabled = MutableLiveData<Boolean>()

    val inAppMessageEnabled: LiveData<Boolean>
        get() = _inAppMessageEnabled

    /**
     * True only when the user has shops and can claim a voucher. A `StateFlow` skips a value equal
     * to its current one, so setting true twice in a row emits only once unless the flow is reset
     * to false in between.
     */
    val deepLinkToVoucherPartnersCollected = MutableStateFlow(false)

    private val _showDialer = MutableLiveData<Unit>()

    val showDialerTab: LiveData<Unit>
        get() = _showDialer

    /**
     * Buffered channel exposed through `receiveAsFlow`, so each event reaches a single collector.
     * Events sent while nothing collects wait in the buffer instead of being dropped.
     */
    private val _eventsFlow = Channel<MainEvent>(Channel.BUFFERED)
    val eventsFlow: Flow<MainEvent> = _eventsFlow.receiveAsFlow()

    /**
     * Both jobs are launched as separate IO coroutines, so the migration and the remote config
     * fetch run concurrently with no ordering between them.
     */
    init {
        clearOldDbSummary()
        fetchRemoteChangedValues()
    }

    /**
     * Runs only after this ViewModel is added as an observer to a lifecycle; without that, the
     * navigation setup event is never sent.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        getTabIndexAndSetupNavigation()
    }

    private fun clearOldDbSummary() {
        viewModelScope.launch(Dispatchers.IO) {
            migrateSuccessfulSummaryValuesUseCase.invoke()
        }
    }

    private fun fetchRemoteChangedValues() {
        viewModelScope.launch(Dispatchers.IO) {
            // Suspends on the IO dispatcher until the fetch reports a Boolean outcome. The
            // dependent flags are read only after a successful fetch.
            val fetchResult = fetchRemoteConfigValuesUseCase()
            when {
                // on success, fetch the following values
                fetchResult -> {
                    isIAREnabled()
                    setInAppMessageEnabled()
                }

                !fetchResult -> {
                    // A failed fetch is not retried. It is wrapped in a generic exception and only
                    // reported, so `isIAREnabled` stays false and the in-app message LiveData
                    // keeps no value.
                    val firebaseException = Exception("Failed to fetch remote config values")
                    captureSilencedExceptions(firebaseException)
                }
            }
        }
    }

    private fun getTabIndexAndSetupNavigation() {
        // Called synchronously on the thread that delivers `onCreate`.
        val tabIndexFromDatabase = getInitialTabIndexUseCase()
        // Maps the stored index (1 to 5) to a menu item id. Any other value, for example 0 or 6,
        // falls back to the dialer tab.
        val selectedTab = when (tabIndexFromDatabase) {
            TAB_INDEX_HOME -> R.id.home
            TAB_INDEX_RECENTS -> R.id.recents
            TAB_INDEX_DIALER -> R.id.dialer
            TAB_INDEX_CONTACTS -> R.id.contacts
            TAB_INDEX_MORE_MENU -> R.id.more_menu
            else -> R.id.dialer
        }
        sendEvent(
            scope = viewModelScope,
            event = MainEvent.SetupNavigation(selectedTab),
            eventsChannel = _eventsFlow
        )
    }

    private fun isIAREnabled() {
        isIAREnabled = getIAREnabled()
    }

    private fun setInAppMessageEnabled() {
        // Uses `postValue` because this runs on the IO coroutine; `setValue` would throw off the
        // main thread.
        _inAppMessageEnabled.postValue(isInAppMessageEnabledUseCase())
    }

    fun checkIfAvailableShops() {
        // Both checks must pass: with shops available but no claimable voucher, the flow is set to
        // false.
        loadData {
            // check if the user has access to the voucher section - as in collected shops eligible for vouchers
            hasShops = areShopsAvailableUseCase()

            // check if the user has access to the voucher section - as in if user is able to claim a voucher with the given credit that they would have
            ableClaimVoucher = canClaimVoucherUseCase(false)

            deepLinkToVoucherPartnersCollected.value = hasShops && ableClaimVoucher
        }
    }

    /**
     * Puts the flag back to false so that the next successful check produces a fresh emission for
     * collectors.
     */
    fun resetDeeplLinkValues() {
        hasShops = false
        ableClaimVoucher = false
        deepLinkToVoucherPartnersCollected.value = false
    }

    fun processDeepLinks(mainActivity: MainActivity, uri: Uri) {
        if (mainActivity.getString(R.string.custom_scheme) == uri.scheme) {
            val authority: String? = uri.authority
            if (!TextUtils.isEmpty(authority)) {
                val bundle = Bundle()
                val path: String = authority + uri.path
                if (!TextUtils.isEmpty(path)) {
                    // Payment results are matched by substring before any exact path, so any path
                    // containing `adyen-payment` never reaches the navigation branches below.
                    if (path.contains("adyen-payment")) {
                        val preferences = Preferences(mainActivity)
                        val purchasePack = preferences.lastSelectedPurchasePack
                        val uriStr = uri.toString()
                        // Success is decided by the substring `AUTHORISED` anywhere in the full
                        // URI. Every other payment result link goes to the failure branch.
                        if (uriStr.contains("AUTHORISED")) {
                            try {
                                var isFirstPurchase = false
                                // Reads the first-purchase flag and promo code, then clears both
                                // in preferences before tracking. A second authorised link for the
                                // same pack is therefore reported as not first and without a promo
                                // code.
                                if (purchasePack != null) {
                                    isFirstPurchase = preferences.isFirstPurchase
                                    val promoCode = preferences.productPromoCode
                                    preferences.productPromoCode = null
                                    preferences.isFirstPurchase = false
                                    val purchasePackModel = PurchasePackModel(
                                        currencySymbol = purchasePack.onlineProduct?.payLocation,
                                        price = purchasePack.onlineProduct?.amount_2,
                                        currencyShortCode = purchasePack.currency,
                                        reference = purchasePack.onlineProduct?.reference,
                                        creditValue = purchasePack.onlineProduct?.bonus?.amount,
                                        bonusPercentage = purchasePack.onlineProduct?.bonus?.percentageExtra,
                                        promoCode = promoCode
                                    )
                                    analyticsProvider.trackSuccessfulTransaction(
                                        purchasePackModel,
                                        isFirstPurchase,
                                        promoCode
                                    )
                                }
                                // In-app rating is triggered only for a first purchase while the
                                // remote flag is on. With no stored pack, `isFirstPurchase` stays
                                // false.
                                if (isIAREnabled && isFirstPurchase) {
                                    mainActivity.activateInAppRating()
                                }
                            } catch (e: Exception) {
                                // Errors while building or tracking the purchase are only
                                // reported. The success dialog below is still shown.
                                captureSilencedExceptions(e)
                            }
                            mainActivity.displaySuccessfulPurchaseDialog()
                        } else {
                            // Track analytics for the failed purchase
                            if (purchasePack != null) {
                                try {
                                    // Failure tracking always sends a null promo code and leaves
                                    // the stored promo code and first-purchase flag untouched, so
                                    // they still apply to a later successful purchase.
                                    val purchasePackModel = PurchasePackModel(
                                        currencySymbol = purchasePack.onlineProduct?.payLocation,
                                        price = purchasePack.onlineProduct?.amount_2,
                                        currencyShortCode = purchasePack.currency,
                                        reference = purchasePack.onlineProduct?.reference,
                                        creditValue = purchasePack.onlineProduct?.bonus?.amount,
                                        bonusPercentage = purchasePack.onlineProduct?.bonus?.percentageExtra,
                                        promoCode = null
                                    )
                                    analyticsProvider.trackUnsuccessfulTransaction(
                                        purchasePackModel
                                    )
                                } catch (e: Exception) {
                                    captureSilencedExceptions(e)
                                }
                            }
                            mainActivity.displayFailedPurchaseDialog()
                        }
                    } else if (path == "share_credits") {
                        navigateToSelectedDestination(mainActivity, R.id.share_credit)
                    } else if (path == "favorites") {
                        navigateToIntercom(mainActivity, IntercomSpace.Home)
                    } else if (path == "recents") {
                        navigateToSelectedDestination(mainActivity, R.id.recents)
                    } else if (path == "contacts") {
                        navigateToSelectedDestination(mainActivity, R.id.contacts)
                    } else if (path == "keypad") {
                        navigateToSelectedDestination(mainActivity, R.id.dialer)
                    } else if (path == "ask-in-app-rating" && isIAREnabled) {
                        mainActivity.activateInAppRating()
                    } else if (path == "voucher_partners") {
                        // Does not navigate itself. The result is published through
                        // `deepLinkToVoucherPartnersCollected` for an observer to act on.
                        checkIfAvailableShops()
                    } else if (path == "redeem_voucher") {
                        navigateToSelectedDestination(mainActivity, R.id.nav_redeem_voucher)
                    } else if (listOf(
                            "more",
                            "rates",
                            "buy-credits",
                            "buy-credits/",
                            "deals-and-bonuses",
                            "bring-a-friend",
                            "buy-specific-credits/",
                            "buy-specific-credits",
                            "messages",
                            "account",
                            "account/email",
                            "account/phone",
                            "support",
                            "vouchers"
                        ).contains(path) || path.startsWith("messages/") || path.startsWith("show_message/") || path.contains(
                            "buy-specific-credits"
                        ) || path.contains("buy-credits")
                    ) {
                        if (path == "rates") {
                            navigateToSelectedDestination(mainActivity, R.id.rates, bundle)
                        } else if (path.contains("buy-credits") || path.contains("buy-specific-credits")) {
                            val promo: String? = uri.getQueryParameter("promo_code")
                            if (promo != null) bundle.putString("promo", promo)
                            if (uri.getQueryParameter("auto_recharge") != null) bundle.putBoolean(
                                "auto_recharge",
                                true
                            )
                            if (path.contains("starter_credit")) {
                                bundle.putString("reference", "starter_credit")
                            } else if (path.contains("welcome_credit")) {
                                bundle.putString("reference", "welcome_credit")
                            } else if (path.contains("most_popular")) {
                                bundle.putString("reference", "most_popular")
                            } else if (path.contains("best_value")) {
                                bundle.putString("reference", "best_value")
                            } else if (path.contains("top_value")) {
                                bundle.putString("reference", "top_value")
                            }
                            navigateToSelectedDestination(mainActivity, R.id.add_credits, bundle)
                        } else if (path == "bring-a-friend") {
                            navigateToSelectedDestination(mainActivity, R.id.bring_a_friend, bundle)
                        } else if (path.startsWith("messages") || path.startsWith("show_message")) {
                            navigateToIntercom(mainActivity, IntercomSpace.Messages)
                        } else if (path == "account" || path.startsWith("account/")) {
                            // The path segments exclude the authority. For `account/email` they
                            // are `[email]`, giving `sub_path` `[email, new]`, and `phone` gives
                            // `[msisdn, new]`. Any other single segment gives an empty list, and a
                            // bare `account` link sends no `sub_path`.
                            if (uri.pathSegments.size == 1) {
                                val subPath = ArrayList<String>()
                                val first: String = uri.pathSegments.get(0)
                                if (first == "email") {
                                    subPath.addAll(listOf("email", "new"))
                                } else if (first == "phone") {
                                    subPath.addAll(listOf("msisdn", "new"))
                                }
                                bundle.putStringArrayList("sub_path", subPath)
                            }
                            navigateToSelectedDestination(mainActivity, R.id.account, bundle)
                        } else if (path == "support") {
                            navigateToIntercom(mainActivity, IntercomSpace.Home)
                        } else if (path == "vouchers") {
                            // Unlike `redeem_voucher`, which always navigates, this link is
                            // silently dropped when the lifecycle manager says navigation should
                            // not be updated.
                            if (activityLifecycleManager.shouldUpdateDeepLinkNavigation()) {
                                navigateToSelectedDestination(
                                    mainActivity,
                                    R.id.nav_redeem_voucher,
                                    bundle
                                )
                            }
                        }
                    } else if (authority == "call" && uri.pathSegments.isNotEmpty()) {
                        val intent = InCallActivity.getIntent(
                            mainActivity,
                            uri.pathSegments[0]
                        )
                        intent.putExtra(
                            "isFromDeepLink",
                            true
                        )
                        mainActivity.startActivity(intent)
                        (mainActivity as Activity).overridePendingTransition(
                            R.anim.fade_in,
                            R.anim.fade_out
                        )
                    }
                }
            } else {
                // A matching scheme with an empty authority falls back to showing the dialer
                // through `showDialerTab`.
                _showDialer.postValue(Unit)
            }
        }
    }

    /**
     * Thin wrapper so every deep-link branch reaches the activity's navigation the same way.
     * Destinations that need no arguments get a null bundle.
     */
    private fun navigateToSelectedDestination(
        mainActivity: MainActivity,
        resId: Int,
        fragmentArgs: Bundle? = null
    ) {
        mainActivity.navigateToDestination(
            destinationId = resId,
            fragmentArgs = fragmentArgs
        )
    }

    private fun navigateToIntercom(
        mainActivity: MainActivity,
        intercomSpace: IntercomSpace
    ) {
        mainActivity.navigateToIntercomScreen(intercomSpace)
    }

    /**
     * These analytics methods forward straight to the provider with no local state or filtering.
     */
    fun onOpenAnalyticsEvent() {
        analyticsProvider.trackOpen()
    }

    fun onReinstallLoginAnalyticsEvent() {
        analyticsProvider.trackReinstallLoginEvent()
    }

    fun onAppUpdateAnalyticsEvent() {
        analyticsProvider.trackAppUpdateEvent()
    }

    fun onInAppReviewAnalyticsEvent() {
        analyticsProvider.trackInApplicationReviewTriggered()
    }

    fun onInAppPurchaseAnalyticsEvent(reference: String, state: IAPHistoryStatus) {
        analyticsProvider.trackInAppPurchaseUpdate(reference, state)
    }

    fun onInAppPurchaseErrorAnalyticsEvent(reference: String?) {
        analyticsProvider.trackInAppPurchaseError(reference)
    }

    fun onInAppPurchaseCancelledAnalyticsEvent(reference: String?) {
        analyticsProvider.trackCancelledInAppPurchase(reference)
    }

    fun onTrackPermissionsAnalyticsEvent() {
        analyticsProvider.trackPermissionsState()
    }

    /**
     * Item ids other than the five bottom-navigation tabs are ignored and tracked as nothing.
     */
    fun onBottomNavigationItemSelected(itemId: Int) {
        when (itemId) {
            R.id.home -> analyticsProvider.trackHomepageTabClicked()
            R.id.recents -> analyticsProvider.trackRecentsTabClicked()
            R.id.dialer -> analyticsProvider.trackDialerTabClicked()
            R.id.contacts -> analyticsProvider.trackContactsTabClicked()
            R.id.more_menu -> analyticsProvider.trackMoreMenuTabClicked()
        }
    }

    /**
     * Stored tab indices as returned by `GetMainScreenInitialTabIndexUseCase`.
     * `getTabIndexAndSetupNavigation` must cover any value added here, or that value falls back to
     * the dialer.
     */
    companion object {
        private const val TAB_INDEX_HOME = 1
        private const val TAB_INDEX_RECENTS = 2
        private const val TAB_INDEX_DIALER = 3
        private const val TAB_INDEX_CONTACTS = 4
        private const val TAB_INDEX_MORE_MENU = 5
    }
}
