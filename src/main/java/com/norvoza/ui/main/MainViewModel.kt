package com.norvoza.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.norvoza.R
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.NetworkProvider
import com.norvoza.core.provider.PermissionsProvider
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.core.utils.IntercomUtils
import com.norvoza.core.utils.LogUtils
import com.norvoza.data.local.sharedprefs.PersistentPreferences
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.di.IoDispatcher
import com.norvoza.domain.features.analytics.IsCleverTapInboxEnabledUseCase
import com.norvoza.domain.features.call.model.PhoneCallAlertAction
import com.norvoza.domain.features.call.usecase.MigrateSuccessfulSummaryValuesUseCase
import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.domain.features.callrates.usecase.GetLocalRateByCountryUseCase
import com.norvoza.domain.features.callsettings.usecase.CheckSettingsFeatureFlagUseCase
import com.norvoza.domain.features.iar.usecase.GetMainScreenInitialTabIndexUseCase
import com.norvoza.domain.features.iar.usecase.IsIAREnabledUseCase
import com.norvoza.domain.features.iar.usecase.IsInAppMessageEnabledUseCase
import com.norvoza.domain.features.libphonenumber.usecase.CheckPhoneNumberUseCase
import com.norvoza.domain.features.libphonenumber.usecase.GetCountryCodeForPhoneNumberUseCase
import com.norvoza.domain.features.user.model.ConsentPreferences
import com.norvoza.domain.features.user.usecase.AreShopsAvailableUseCase
import com.norvoza.domain.features.user.usecase.CanClaimVoucherUseCase
import com.norvoza.domain.features.user.usecase.GetInAppPurchaseIdentifierUseCase
import com.norvoza.domain.features.user.usecase.GetUserConsentPreferencesUseCase
import com.norvoza.domain.features.user.usecase.SyncAllRemoteConfigFlagsUseCase
import com.norvoza.domain.features.user.usecase.UpdateUserConsentPreferencesUseCase
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.domain.manager.CleverTapCRMManager
import com.norvoza.domain.manager.ContactDataManager
import com.norvoza.domain.manager.InternationalSmartCallManager
import com.norvoza.domain.manager.JetpackCredentialManager
import com.norvoza.domain.multizonal.CheckMultiZonalPricingFeatureFlagUseCase
import com.norvoza.interfaces.ConsumableListListener
import com.norvoza.manager.billing.InAppPurchaseManager
import com.norvoza.manager.billing.OnCurrencyResponseListener
import com.norvoza.manager.deeplink.DeepLinkManager
import com.norvoza.manager.libphonenumber.LibPhoneNumberManager
import com.norvoza.manager.permission.CallHistoryPermissionTracker
import com.norvoza.manager.permission.ContactsPermissionTracker
import com.norvoza.manager.permission.DevicePhoneCallNotificationManager
import com.norvoza.manager.permission.NotificationPermissionTracker
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.ui.call_summary.CallSummaryNavigationEvent
import com.norvoza.viewmodels.BaseViewModel
import com.norvoza.webrtc.CallManager
import com.android.billingclient.api.PurchaseHistoryRecord
import io.intercom.android.sdk.IntercomSpace
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Lifecycle observer for the main screen. It turns lifecycle callbacks and UI actions into
 * one-shot MainEvent and MainNavigationState values delivered through two channels.
 */
class MainViewModel @Inject constructor(
    private val syncAllRemoteConfigFlagsUseCase: SyncAllRemoteConfigFlagsUseCase,
    private val getIAREnabledUseCase: IsIAREnabledUseCase,
    private val isInAppMessageEnabledUseCase: IsInAppMessageEnabledUseCase,
    private val canClaimVoucherUseCase: CanClaimVoucherUseCase,
    private val areShopsAvailableUseCase: AreShopsAvailableUseCase,
    private val migrateSuccessfulSummaryValuesUseCase: MigrateSuccessfulSummaryValuesUseCase,
    private val getInitialTabIndexUseCase: GetMainScreenInitialTabIndexUseCase,
    private val jetpackCredentialManager: JetpackCredentialManager,
    private val persistentPreferences: PersistentPreferences,
    private val networkProvider: NetworkProvider,
    private val callManager: CallManager,
    private val deepLinkManager: DeepLinkManager,
    private val inAppPurchaseManager: InAppPurchaseManager,
    private val getUserConsentPreferencesUseCase: GetUserConsentPreferencesUseCase,
    private val updateUserConsentPreferencesUseCase: UpdateUserConsentPreferencesUseCase,
    private val getInAppPurchaseIdentifierUseCase: GetInAppPurchaseIdentifierUseCase,
    private val cleverTapCRMManager: CleverTapCRMManager,
    private val isCleverTapInboxEnabledUseCase: IsCleverTapInboxEnabledUseCase,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    val preferences: Preferences,
    val getCountryCodeForPhoneNumberUseCase: GetCountryCodeForPhoneNumberUseCase,
    val getLocalRateByCountryUseCase: GetLocalRateByCountryUseCase,
    val checkPhoneNumberUseCase: CheckPhoneNumberUseCase,
    val checkSettingsFeatureFlagUseCase: CheckSettingsFeatureFlagUseCase,
    val checkMultiZonalPricingFeatureFlagUseCase: CheckMultiZonalPricingFeatureFlagUseCase,
    val libPhoneNumberManager: LibPhoneNumberManager,
    val contactDataManager: ContactDataManager,
    val permissionsProvider: PermissionsProvider,
    val devicePhoneCallNotificationManager: DevicePhoneCallNotificationManager,
    val notificationPermissionTracker: NotificationPermissionTracker,
    val callHistoryPermissionTracker: CallHistoryPermissionTracker,
    val contactsPermissionTracker: ContactsPermissionTracker,
    val analyticsManager: AnalyticsManager,
    val internationalSmartCallManager: InternationalSmartCallManager,
    resourcesProvider: ResourcesProvider
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    private var supportMessage: String = ""
    private var needToShowCallSummary = false
    private var isNeedToBeVisibleInCallActivity = false
    private var shouldShowIntercom = false
    private var isIAREnabled = false
    private var hasShops = false
    private var ableClaimVoucher = false
    private var lastCalledNumber: String? = null

    // These values must match what GetMainScreenInitialTabIndexUseCase returns. They are not in
    // bottom bar order.
    companion object {
        private const val TAB_INDEX_CONTACTS = 4
        private const val TAB_INDEX_DIALER = 3
        private const val TAB_INDEX_RECENTS = 2
        private const val TAB_INDEX_HOME = 1
        private const val TAB_INDEX_MORE_MENU = 5
    }

    private var isNeedToShowDialer = false
    private var trackOpenCalled = false

    // A buffered Channel exposed through receiveAsFlow hands each event to exactly one collector.
    // Events sent from init or onCreate before the UI collects wait in the buffer instead of being
    // dropped, and are not replayed to a second collector.
    private val _eventsFlow = Channel<MainEvent>(Channel.BUFFERED)
    val eventsFlow = _eventsFlow.receiveAsFlow()

    private val _navigationState = Channel<MainNavigationState>(Channel.BUFFERED)
    val navigationState = _navigationState.receiveAsFlow()

    /**
     * Initialise the Main ViewModel by clearing old database summaries,
     * checking the device store currency, and fetching remote config flags.
     */
    init {
        clearOldDbSummary()
        checkDeviceStoreCurrency()
        // The callback runs on Dispatchers.IO and only after a successful sync. isIAREnabled stays
        // false until then, and a failed sync leaves it and the in-app message state unset.
        // onCreate starts a second sync without a callback.
        fetchRemoteChangedValues {
            isIAREnabled()
            setInAppMessageEnabled()
        }
    }

    /**
     * Checks if the device store currency is set. If not, it retrieves
     * the currency using the in-app purchase manager and sets it in preferences.
     */
    private fun checkDeviceStoreCurrency() {
        // The store is queried only while no currency is saved. The listener may fire later, so
        // the value is saved asynchronously. The catch covers only exceptions thrown while
        // starting the request, not ones inside onReceived.
        if (preferences.deviceStoreCurrency.isNullOrEmpty()) {
            try {
                val identifier = getInAppPurchaseIdentifierUseCase()
                inAppPurchaseManager.getCurrencyFromInAppPurchase(
                    identifier,
                    object : OnCurrencyResponseListener {
                        override fun onReceived(storeCurrencyCode: String?, storeCost: String?) {
                            preferences.deviceStoreCurrency = storeCurrencyCode
                        }
                    }
                )
            } catch (e: Exception) {
                Timber.e(e, e.localizedMessage)
            }
        }
    }

    /**
     * OnCreate lifecycle event handler.
     * Increments app open count, updates authentication state, sets up navigation,
     * and fetches remote config values.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        incrementAppOpenCount()
        updateAuthenticationState()
        getTabIndexAndSetupNavigation()
        fetchRemoteChangedValues()
    }

    /**
     * OnResume lifecycle event handler.
     * Manages Intercom display, sets up navigation state, checks app version,
     * and verifies user consent preferences.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        manageIntercomDisplay()
        setupNavigationState()
        checkAndReportVersion()
        checkUserConsentPreferences()
    }

    /**
     * OnStart lifecycle event handler.
     * Tracks the app open analytics event if not already tracked.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // onOpenAnalyticsEvent sets the flag so the start here does not count the same open twice.
        // onStop resets it, so the next foreground start is tracked again.
        if (!trackOpenCalled) {
            trackOpenAnalyticsEvent()
        }
    }

    /**
     * OnStop lifecycle event handler.
     * Resets the analytics tracking state.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        trackOpenCalled = false
    }

    /**
     * Increments the app open count for permission trackers.
     */
    private fun incrementAppOpenCount() {
        notificationPermissionTracker.incrementAppOpenCount()
        callHistoryPermissionTracker.incrementAppOpenCount()
        contactsPermissionTracker.incrementAppOpenCount()
    }

    /**
     * Checks if user consent preferences have been set.
     * If not, shows the consent mode overview dialog.
     */
    private fun checkUserConsentPreferences() {
        val userConsentPreference = getUserConsentPreferencesUseCase()
        // Any stored value, whatever the choices, means consent was given. While it is null, the
        // dialog event is sent again on every resume until onConsentPreferencesReceived stores
        // one.
        if (userConsentPreference != null) return

        viewModelScope.sendEvent(MainEvent.ShowConsentModeOverviewDialog, _eventsFlow)
    }

    /**
     * Checks current app version against the last saved version.
     * If different, tracks an app update event.
     */
    private fun checkAndReportVersion() {
        // This runs on every resume, so the update event is tracked each time the stored version
        // differs from this literal.
        if (preferences.currentVersion != "8.28.0") {
            analyticsManager.trackAppUpdateEvent()
        }
    }

    /**
     * Sets up the navigation state based on current app state.
     * Could navigate to InCall screen or Intercom screen if needed.
     */
    private fun setupNavigationState() {
        // The in-call screen takes priority over a pending support message. Both values come from
        // onInCallActivityEventReceived and are re-checked on every resume.
        when {
            isNeedToBeVisibleInCallActivity -> {
                viewModelScope.sendEvent(MainNavigationState.InCallScreen(), _navigationState)
            }

            supportMessage.isNotEmpty() -> {
                supportMessage = ""
                navigateToIntercomScreen()
            }

            else -> { /* no-op */
            }
        }
    }

    /**
     * Navigates to the Intercom screen if hash is available,
     * otherwise sets flag to show Intercom when hash becomes available.
     */
    private fun navigateToIntercomScreen(intercomSpace: IntercomSpace? = null) {
        try {
            // With a stored hash, the pending flag is cleared and the screen opens. Without one,
            // the flag is set and a hash fetch is requested. manageIntercomDisplay then shows
            // Intercom on a later resume once the hash exists.
            preferences.intercomHash?.let {
                shouldShowIntercom = false
                viewModelScope.sendEvent(
                    action = MainNavigationState.IntercomScreen(
                        intercomHash = it,
                        intercomSpace = intercomSpace,
                        userName = preferences.username,
                        isInterComRegistered = preferences.isIntercomRegistered
                    ),
                    channel = _navigationState
                )
            } ?: run {
                shouldShowIntercom = true
                viewModelScope.sendEvent(
                    action = MainEvent.FetchIntercomHash,
                    channel = _eventsFlow
                )
            }
        } catch (e: IllegalStateException) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    /**
     * Shows the call summary screen for a completed call.
     * Validates network connectivity and required call data before navigating.
     */
    private fun showCallSummary() {
        if (!networkProvider.isOnline()) return

        try {
            val sipCallID = callManager.sipCallID
            val lastCalledNumber = callManager.lastCalledNumber
            this.lastCalledNumber = lastCalledNumber
            when {
                lastCalledNumber == null -> {
                    Timber.e("Last called number does not exist")
                }

                sipCallID.isNullOrEmpty() || lastCalledNumber.orEmpty().isEmpty() -> {
                    Timber.e("Call Id does not exist")
                }

                else -> {
                    viewModelScope.sendEvent(
                        MainNavigationState.CallSummaryScreen(
                            callId = sipCallID,
                            callNumber = lastCalledNumber,
                            contactName = callManager.lastCalledContactName
                        ),
                        _navigationState
                    )
                }
            }
            needToShowCallSummary = false
        } catch (e: IllegalStateException) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    /**
     * Manages Intercom display based on pending state.
     * Fetches hash if needed or shows Intercom if previously requested.
     */
    private fun manageIntercomDisplay() {
        // A missing hash always triggers a fetch on resume. The flag set by
        // navigateToIntercomScreen only takes effect when a hash is already stored.
        if (preferences.intercomHash == null) {
            viewModelScope.sendEvent(action = MainEvent.FetchIntercomHash, channel = _eventsFlow)
        } else if (shouldShowIntercom) {
            shouldShowIntercom = false
            IntercomUtils.showIntercom()
        }
    }

    /**
     * Checks authentication state and send appropriate event.
     */
    private fun updateAuthenticationState() {
        // A logged-out user goes to onboarding, and the first call flag is set to false before
        // that.
        if (preferences.isLoggedIn()) {
            viewModelScope.sendEvent(MainEvent.UpdateAuthorisedUserData, _eventsFlow)
        } else {
            preferences.setIsFirstCall(false)
            viewModelScope.sendEvent(MainNavigationState.OnboardingScreen, _navigationState)
        }
    }

    /**
     * Clears old database summary call logs in background thread.
     */
    private fun clearOldDbSummary() {
        // The summary migration runs on the IO dispatcher and is cancelled with viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            migrateSuccessfulSummaryValuesUseCase()
        }
    }

    /**
     * Syncs remote config flags and optionally executes callback on success.
     *
     * @param block Optional callback to execute on successful fetch
     */
    private fun fetchRemoteChangedValues(block: () -> Unit = {}) {
        viewModelScope.launch(Dispatchers.IO) {
            when (syncAllRemoteConfigFlagsUseCase()) {
                true -> block()
                false -> Timber.e("Failed to fetch remote config values")
            }
        }
    }

    /**
     * Gets initial tab index and sets up corresponding navigation destination.
     * Defaults to dialer tab if invalid index.
     */
    private fun getTabIndexAndSetupNavigation() {
        // Index values are fixed by the use case: 1 home, 2 recents, 3 dialer, 4 contacts, 5 more
        // menu. Any other value, such as 0 or 6, falls back to the dialer.
        val tabIndex = getInitialTabIndexUseCase()
        val destinationId = when (tabIndex) {
            TAB_INDEX_HOME -> R.id.home
            TAB_INDEX_RECENTS -> R.id.recents
            TAB_INDEX_DIALER -> R.id.dialer
            TAB_INDEX_CONTACTS -> R.id.contacts
            TAB_INDEX_MORE_MENU -> R.id.more_menu
            else -> R.id.dialer
        }
        viewModelScope.sendEvent(MainEvent.SetupNavigation(destinationId), _eventsFlow)
    }

    /**
     * Checks if IAR is enabled and updates local state.
     */
    private fun isIAREnabled() {
        isIAREnabled = getIAREnabledUseCase.invoke()
    }

    /**
     * Checks if InApp messages are enabled and sends the corresponding event.
     */
    private fun setInAppMessageEnabled() {
        val isInAppEnabled = isInAppMessageEnabledUseCase.invoke()
        viewModelScope.sendEvent(
            MainEvent.SetInAppMessageEnabled(isInAppEnabled),
            _eventsFlow
        )
    }

    /**
     * Processes deep links using DeepLinkManager.
     * Handles navigation callbacks and special cases like shops/vouchers.
     *
     * @param uri The deep link URI to process
     */
    private fun processDeepLinks(uri: Uri) {
        // isIAREnabled is passed by value at call time. A deep link handled before the init sync
        // completes therefore sees false. Each callback routes into the event or navigation
        // channel, so the manager never touches the channels directly.
        deepLinkManager.process(
            uri = uri,
            isIAREnabled = isIAREnabled,
            eventSender = { viewModelScope.sendEvent(it, _eventsFlow) },
            navigationStateSender = { viewModelScope.sendEvent(it, _navigationState) },
            navigationSender = { singleTopDestinationResId, fragmentArgs, useSingleTopWithPopUp ->
                navigateToSelectedDestination(
                    singleTopDestinationResId.toInt(),
                    fragmentArgs,
                    useSingleTopWithPopUp
                )
            },
            intercomNavigationSender = { intercomSpace -> navigateToIntercom(intercomSpace) },
            availableShopsCallback = { checkIfAvailableShops() }
        )
    }

    /**
     * Navigates to specified destination with optional arguments and popup behavior.
     */
    private fun navigateToSelectedDestination(
        @IdRes destinationResId: Int, fragmentArgs: Bundle? = null, useSingleTopWithPopUp: Boolean? = false
    ) {
        viewModelScope.sendEvent(
            MainNavigationState.Destination(destinationResId, fragmentArgs, useSingleTopWithPopUp),
            _navigationState
        )
    }

    /**
     * Navigates to Intercom screen with specified space.
     */
    private fun navigateToIntercom(intercomSpace: IntercomSpace) {
        navigateToIntercomScreen(intercomSpace)
    }

    /**
     * Starts analytics tracking for app open event.
     */
    private fun trackOpenAnalyticsEvent() {
        analyticsManager.start()
    }

    /**
     * Validates if a URI is an AppsFlyer deep link.
     *
     * @param uri The URI to check
     * @return True if it's an AppsFlyer deep link
     */
    private fun isAppFlyerDeeplink(uri: Uri): Boolean {
        return try {
            // getQueryParameter returns null when the parameter is absent. String?.toBoolean() is
            // true only for "true" ignoring case, so null or "1" give false. Opaque URIs make
            // getQueryParameter throw, which is reported and treated as false.
            uri.getQueryParameter("af_deeplink").toBoolean()
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
            false
        }
    }

    /**
     * Resets deep link related values like shop availability and voucher status.
     */
    private fun resetDeeplLinkValues() {
        hasShops = false
        ableClaimVoucher = false
    }

    /**
     * Checks if reinstall event should be tracked and logs it.
     */
    private fun checkPreferencesAndTrackReinstallEvent() {
        // The flag is cleared before tracking, so the reinstall login event is sent at most once
        // per time the flag is set, and only for a logged-in user.
        if (persistentPreferences.shouldTrackReinstallEvent && preferences.isLoggedIn()) {
            persistentPreferences.shouldTrackReinstallEvent = false
            analyticsManager.track(AnalyticsEvent.ReinstallLogin)
        }
    }

    /**
     * Processes pending In-App Purchases if available.
     * Launches coroutine to fetch purchase history asynchronously.
     */
    private fun processPendingInAppPurchasesIfAvailable() {
        // This runs in its own scope on ioDispatcher, not in viewModelScope, so the history fetch
        // is not cancelled when the ViewModel is cleared. Results are posted back through
        // viewModelScope.
        CoroutineScope(ioDispatcher).launch {
            inAppPurchaseManager.fetchPurchaseHistoryFrom(
                object : ConsumableListListener {
                    override fun onAvailable(list: ArrayList<PurchaseHistoryRecord>) {
                        viewModelScope.sendEvent(
                            MainEvent.CheckInAppPurchaseHistoryStatus(list),
                            _eventsFlow
                        )
                    }
                }
            )
        }
    }

    /**
     * Sends event to hide phone call error dialog.
     */
    private fun sendHidePhoneAlertDialogEvent() {
        viewModelScope.sendEvent(MainEvent.HidePhoneCallErrorDialog, _eventsFlow)
    }

    /**
     * Posts unread count to bottom navigation badge.
     */
    private fun postBottomNavBadge(count: Int) {
        viewModelScope.sendEvent(MainEvent.UpdateBottomNavBadge(count), _eventsFlow)
    }

    /**
     * Checks if shops and vouchers are available.
     * Navigates to vouchers screen if both conditions are met.
     */
    fun checkIfAvailableShops() {
        loadData {
            hasShops = areShopsAvailableUseCase()
            ableClaimVoucher = canClaimVoucherUseCase(false)

            // The values are reset only after navigating. When either check fails, the computed
            // values stay in place until the next call overwrites them.
            if (hasShops && ableClaimVoucher) {
                viewModelScope.sendEvent(
                    MainNavigationState.VoucherPartnersScreen,
                    _navigationState
                )
                resetDeeplLinkValues()
            }
        }
    }

    /**
     * Manually triggers analytics open event tracking.
     */
    fun onOpenAnalyticsEvent() {
        trackOpenCalled = true
        trackOpenAnalyticsEvent()
    }

    /**
     * Tracks analytics event when in-app review dialog is triggered.
     */
    fun onInAppReviewAnalyticsEvent() {
        analyticsManager.track(AnalyticsEvent.ReviewDialogTriggered)
    }

    /**
     * Tracks screen view analytics for onboarding consent mode.
     */
    fun onViewOnboardingConsentModeScreen() {
        analyticsManager.trackScreen(AnalyticsScreen.ONBOARDING_CONSENT_MODE)
    }

    /**
     * Tracks analytics event when in-app purchase fails.
     * Includes product reference if available.
     */
    fun onInAppPurchaseErrorAnalyticsEvent() {
        try {
            val selectedPack = preferences.lastSelectedPurchasePack
            val productReference = selectedPack?.inAppProduct?.reference
            analyticsManager.track(AnalyticsEvent.InAppPurchaseError(productReference))
        } catch (e: RuntimeException) {
            Timber.e(e, e.localizedMessage)
            // Clearing the stored pack after a read failure keeps later reads of the same broken
            // value from failing again. The analytics event is skipped in that case.
            preferences.lastSelectedPurchasePack = null
        }
    }

    /**
     * Tracks analytics event when in-app purchase is cancelled.
     * Includes product reference if available.
     */
    fun onInAppPurchaseCancelledAnalyticsEvent() {
        try {
            val selectedPack = preferences.lastSelectedPurchasePack
            val productReference = selectedPack?.inAppProduct?.reference
            analyticsManager.track(AnalyticsEvent.InAppPurchaseCancelled(productReference))
        } catch (e: RuntimeException) {
            Timber.e(e, e.localizedMessage)
            // Same as the error path: a failed read drops the stored pack and no cancellation
            // event is sent.
            preferences.lastSelectedPurchasePack = null
        }
    }

    /**
     * Tracks current permission states for analytics.
     */
    fun onTrackPermissionsAnalyticsEvent() {
        analyticsManager.trackPermissionState()
    }

    /**
     * Tracks analytics event when bottom navigation item is selected.
     *
     * @param itemId The resource ID of the selected menu item
     */
    fun onBottomNavigationItemSelected(itemId: Int) {
        // Ids outside these five tabs are ignored and send no event.
        when (itemId) {
            R.id.home -> analyticsManager.track(AnalyticsEvent.ClickTabHomepage)
            R.id.recents -> analyticsManager.track(AnalyticsEvent.ClickTabRecents)
            R.id.dialer -> analyticsManager.track(AnalyticsEvent.ClickTabKeypad)
            R.id.contacts -> analyticsManager.track(AnalyticsEvent.ClickTabContacts)
            R.id.more_menu -> analyticsManager.track(AnalyticsEvent.ClickTabAccount)
        }
    }

    /**
     * Clears current Intercom hash.
     */
    fun onFetchIntercomHash() {
        // Dropping the stored hash makes the next navigation or resume request a fresh fetch.
        preferences.intercomHash = null
    }

    /**
     * Handles contact support click event.
     */
    fun onContactSupportClicked() {
        navigateToIntercomScreen()
    }

    /**
     * Handles Jetpack credential flag received event.
     * Saves credentials if available and valid.
     *
     * @param activity The current MainActivity instance
     */
    fun onJetpackCredentialsFlagReceived(activity: MainActivity) {
        val phoneNumber = preferences.phoneNumber
        val username = preferences.username
        val password = preferences.password
        // All three values are required. Any null or empty one returns before the credential
        // manager is touched.
        if (phoneNumber.isNullOrEmpty() || username.isNullOrEmpty() || password.isNullOrEmpty()) {
            Timber.d("Credentials not saved: phone, username or password is null or empty")
            return
        }
        try {
            jetpackCredentialManager.saveCredentials(
                activity = activity,
                phone = phoneNumber,
                username = username,
                password = password
            ) { success -> Timber.d("Credentials saved: $success") }
        } catch (e: Exception) {
            Timber.e("Error saving credentials: $e")
        }
    }

    /**
     * Process intent received by MainActivity.
     * Handles deep links, push notifications, and special actions.
     *
     * @param intent The intent to process
     */
    fun onIntentReceived(intent: Intent?) {
        // The branches are checked in order. With no data URI, the push dialog action wins over
        // the pending dialer flag, and a null intent falls through to the dialer check. A tel URI
        // such as "tel:+15550100" opens the call screen with "+15550100". Any other URI is cleared
        // and processed as a deep link.
        val intentUri = intent?.data
        if (intentUri == null) {
            if ("action_show_push_dialog" == intent?.action) {
                viewModelScope.sendEvent(MainEvent.SetIntentAndShowPushDialog(intent), _eventsFlow)
            } else if (isNeedToShowDialer) {
                viewModelScope.sendEvent(MainNavigationState.DialerScreen, _navigationState)
            }
        } else if (intentUri.scheme != null && intentUri.scheme == "tel") { // check for tel://123456
            val number = intentUri.schemeSpecificPart
            viewModelScope.sendEvent(MainNavigationState.InCallScreen(number), _navigationState)
        } else {
            // A link carrying af_deeplink=true returns before ClearIntent, so neither the clear
            // event nor deep link processing happens for it.
            if (isAppFlyerDeeplink(intentUri)) {
                return
            }
            viewModelScope.sendEvent(MainEvent.ClearIntent, _eventsFlow)
            processDeepLinks(intentUri)
        }
    }

    /**
     * Handles logout confirmation click and navigates to onboarding.
     */
    fun onLogoutOkClicked() {
        viewModelScope.sendEvent(MainNavigationState.OnboardingScreen, _navigationState)
    }

    /**
     * Handles call summary navigation events.
     * Maps events to appropriate navigation destinations.
     *
     * @param event The navigation event from call summary
     */
    fun onCallSummaryEvent(event: CallSummaryNavigationEvent) {
        when (event) {
            CallSummaryNavigationEvent.BRING_A_FRIEND -> {
                viewModelScope.sendEvent(MainNavigationState.BringAFriendScreen, _navigationState)
            }

            CallSummaryNavigationEvent.CONTACT_SUPPORT -> {
                navigateToIntercomScreen()
            }

            CallSummaryNavigationEvent.LOGOUT -> {
                viewModelScope.sendEvent(MainEvent.Logout, _eventsFlow)
            }

            else -> {
                /* Nothing for now */
            }
        }
    }

    /**
     * Shows modal with details of selected call history record.
     *
     * @param selectedCall The call history item to display details for
     */
    fun onCallHistoryItemSelected(selectedCall: HistoryModel) {
        viewModelScope.sendEvent(
            MainEvent.ShowCallHistoryDetailModal(selectedCall),
            _eventsFlow
        )
    }

    /**
     * Hides the call history detail modal.
     */
    fun onDismissCallHistoryDetailModal() {
        viewModelScope.sendEvent(MainEvent.HideCallHistoryDetailModal, _eventsFlow)
    }

    /**
     * Handles various bundle events from the in-call screen.
     * Parses bundle and updates state or triggers actions accordingly.
     *
     * @param bundle Bundle containing event data from the in-call screen
     */
    fun onInCallActivityEventReceived(bundle: Bundle) {
        // Only the first matching key in this order is handled per bundle. A bundle carrying both
        // showCallSummary and callSummaryDataCallId only updates the flag. So the summary data
        // event uses whatever needToShowCallSummary was set by an earlier bundle.
        when {
            bundle.containsKey("showCallSummary") -> {
                needToShowCallSummary = bundle.getBoolean("showCallSummary")
            }

            bundle.containsKey("showSupportMessage") -> {
                // getString with a default returns "" both for a null value and for a missing
                // mapping. The isNotEmpty check in setupNavigationState therefore never sees null.
                supportMessage = bundle.getString("showSupportMessage", "")
            }

            bundle.containsKey("callSummaryDataCallId") -> {
                viewModelScope.sendEvent(
                    MainEvent.SetupCallSummaryData(
                        bundle.getString("callSummaryDataCallId"),
                        needToShowCallSummary
                    ),
                    _eventsFlow
                )
            }

            bundle.containsKey("needToBeVisibleInCallActivity") -> {
                isNeedToBeVisibleInCallActivity = bundle.getBoolean("needToBeVisibleInCallActivity")
            }

            bundle.containsKey("showSlowInternetDialog") -> {
                viewModelScope.sendEvent(MainEvent.ShowSlowInternetDialog, _eventsFlow)
            }

            bundle.containsKey("showContactSupportDialog") -> {
                // -1 is sent when the bundle has no error code alongside showContactSupportDialog.
                val errorCode = bundle.getInt("showContactSupportDialogParamErrorCode", -1)
                viewModelScope.sendEvent(
                    MainEvent.ShowPhoneCallErrorDialog(errorCode, preferences.isUserHasFreeMinutes),
                    _eventsFlow
                )
            }

            bundle.containsKey("showDialerScreen") -> {
                isNeedToShowDialer = bundle.getBoolean("showDialerScreen")
            }
        }
    }

    /**
     * Called when Intercom is ready.
     * Checks preferences and tracks reinstall event if needed.
     */
    fun onIntercomReady() {
        checkPreferencesAndTrackReinstallEvent()
    }

    /**
     * Handles received Intercom hash.
     * Starts Intercom with the hash and username if available.
     *
     * @param hash The Intercom hash to use
     */
    fun onIntercomHashReceived(hash: String) {
        val username = preferences.username
        // Without a stored username, StartIntercom is not sent and the hash is left unused.
        if (username != null) {
            viewModelScope.sendEvent(MainEvent.StartIntercom(hash, username), _eventsFlow)
        }
    }

    /**
     * Handles user info update received event.
     * Processes pending in-app purchases if user is logged in.
     *
     * @param userInfoUpdateState Whether user info was updated successfully
     */
    fun onUserInfoUpdateReceived(userInfoUpdateState: Boolean) {
        if (userInfoUpdateState && preferences.isLoggedIn()) {
            processPendingInAppPurchasesIfAvailable()
        }
    }

    /**
     * Handles received consent preferences.
     * Updates preferences and analytics manager, then hides consent dialog.
     *
     * @param preferences The user's consent preferences
     */
    fun onConsentPreferencesReceived(preferences: ConsentPreferences) {
        // The parameter shadows the injected Preferences property, so inside this method
        // preferences is the ConsentPreferences argument. It is handed to the analytics manager
        // and the update use case, and the shared preferences are not touched here.
        analyticsManager.setConsentPreferences(preferences)
        updateUserConsentPreferencesUseCase(preferences)
        viewModelScope.sendEvent(MainEvent.HideConsentModeDialog, _eventsFlow)
    }

    /**
     * Shows consent mode permissions dialog when manage preferences is clicked.
     */
    fun onManagePreferencesClicked() {
        viewModelScope.sendEvent(MainEvent.ShowConsentModePermissionsDialog, _eventsFlow)
    }

    /**
     * Navigates to terms and conditions URL when clicked.
     */
    fun onTermsAndConditionsClicked() {
        viewModelScope.sendEvent(
            MainNavigationState.ExternalUrl(
                "https://www.voiceapp.example/legal/terms-and-conditions"
            ),
            _navigationState
        )
    }

    /**
     * Handles phone call alert dialog actions.
     * Routes to appropriate destinations based on selected action.
     *
     * @param action The selected phone call alert action
     */
    fun onPhoneCallAlertAction(action: PhoneCallAlertAction) {
        when (action) {
            PhoneCallAlertAction.NO_ACTION -> {
                sendHidePhoneAlertDialogEvent()
            }

            PhoneCallAlertAction.RECHARGE -> {
                // The dialog is hidden before navigating so it is not left above the new screen.
                sendHidePhoneAlertDialogEvent()
                viewModelScope.sendEvent(MainNavigationState.AddCreditsScreen, _navigationState)
            }

            PhoneCallAlertAction.SUPPORT -> {
                sendHidePhoneAlertDialogEvent()
                navigateToIntercomScreen()
            }
        }
    }

    /**
     * Handles device call push notification received.
     * Tracks analytics event and handles missed call notifications.
     *
     * @param isMissedCall Whether the notification is for a missed call
     * @param phoneNumber Phone number associated with the call
     */
    fun onDeviceCallPushNotificationReceived(isMissedCall: Boolean, phoneNumber: String) {
        when (isMissedCall) {
            true -> analyticsManager.track(AnalyticsEvent.DeviceMissedCallPushNotificationClick)
            false -> analyticsManager.track(AnalyticsEvent.DevicePlacedCallPushNotificationClick)
        }

        // Missed calls store the number before opening the dialer, so the dialer can read it.
        // Placed call notifications are only tracked.
        if (isMissedCall) {
            preferences.missedCallPhoneNumber = phoneNumber
            viewModelScope.sendEvent(MainNavigationState.DialerScreen, _navigationState)
        }
    }

    /**
     * Handles new intent while activity is already running.
     * Processes CleverTap push notification payload if available.
     *
     * @param intent The new intent to process
     */
    fun onNewIntentReceived(intent: Intent?) {
        intent?.extras?.let { bundle ->
            val payload = mutableMapOf<String, Any>()
            // Every non-null extra is copied as-is into a plain map, so the CRM manager receives
            // all keys, not only its own. Intents without extras are ignored.
            bundle.keySet().forEach { key ->
                bundle[key]?.let { payload[key] = it }
            }

            cleverTapCRMManager.handlePushNotificationPayload(payload)
        }
    }

    /**
     * Updates the bottom navigation badge with the CleverTap inbox unread count when the inbox
     * is enabled, otherwise with the given Intercom unread hint.
     */
    fun refreshUnreadBadge(intercomUnreadHint: Int? = null) {
        viewModelScope.launch {
            // A failing use case is treated as a disabled inbox, so the Intercom hint is shown
            // instead.
            val cleverTapInboxEnabled = runCatching { isCleverTapInboxEnabledUseCase() }.getOrDefault(false)

            if (cleverTapInboxEnabled) {
                // An uninitialized manager posts the badge from its initialize callback, so the
                // count is read only after initialization. A null count shows as 0.
                if (!cleverTapCRMManager.isInitialized()) {
                    cleverTapCRMManager.initialize {
                        postBottomNavBadge(cleverTapCRMManager.getUnreadInboxCount() ?: 0)
                    }
                } else {
                    postBottomNavBadge(cleverTapCRMManager.getUnreadInboxCount() ?: 0)
                }
            } else {
                // A missing hint, such as a call with no argument, shows 0.
                postBottomNavBadge(intercomUnreadHint ?: 0)
            }
        }
    }

    fun onIntercomUnreadCountChanged(newCount: Int) {
        // The Intercom count only reaches the badge while the CleverTap inbox is disabled.
        refreshUnreadBadge(newCount)
    }
}
