/*
 * Drives the home screen by merging cached user and balance data, feature-flag checks and
 * permission state into one HomeUiState, and by turning screen actions into one-off events and
 * navigation targets. The cached user and balance flows are collected from init, while onResume
 * re-reads flags, tracks the screen and refetches country, user and balance data. Permission
 * requests take two steps: a handle…IfNeeded method either puts the permissions to explain into
 * the state and parks the pending HomeEvent in _requestedPermissionsEvent, or sends the request at
 * once. The dialog's continue action replays the parked event, and each request method clears it
 * before sending. Results come back through the public onCallLogPermissionsResult and
 * onCallPermissionsGranted methods.
 */
package com.norvoza.ui.home

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.norvoza.R
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.PermissionsProvider
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.core.utils.ContactsUtils
import com.norvoza.core.utils.LogUtils
import com.norvoza.core.utils.TimeUtils
import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.analytics.IsCleverTapInboxEnabledUseCase
import com.norvoza.domain.features.callhistory.model.FetchLimit
import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.domain.features.common.BuyCreditType
import com.norvoza.domain.features.common.HomeScreenToContactsType
import com.norvoza.domain.features.common.IntercomTab
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.dailynews.usecase.CheckDailyNewsFeatureFlagUseCase
import com.norvoza.domain.features.dailynews.usecase.GetDailyNewsUseCase
import com.norvoza.domain.features.home.model.BonusMinutesModel
import com.norvoza.domain.features.home.model.FrequentCallModel
import com.norvoza.domain.features.home.usecase.CheckInternationalSmartCallOnHomeUseCase
import com.norvoza.domain.features.home.usecase.CheckReferralCodeOnHomeFlagUseCase
import com.norvoza.domain.features.home.usecase.CheckSmartCallFeatureFlagUseCase
import com.norvoza.domain.features.home.usecase.GetFrequentsCountOnHomeUseCase
import com.norvoza.domain.features.iar.usecase.CheckNationalFrequentsFlagUseCase
import com.norvoza.domain.features.marketplace.CheckMarketplaceFeatureFlagUseCase
import com.norvoza.domain.features.purchase.mapper.BalanceDataMapper
import com.norvoza.domain.features.purchase.model.BalanceModel
import com.norvoza.domain.features.purchase.model.BalanceParametersModel
import com.norvoza.domain.features.user.model.PromotionModel
import com.norvoza.domain.features.user.model.UserModel
import com.norvoza.domain.features.user.model.UserModel.Companion.hasAvailableFreeCredits
import com.norvoza.domain.features.user.model.UserModel.Companion.hasAvailableFreeSeconds
import com.norvoza.domain.features.user.model.UserModel.Companion.hasNotMadeFirstCall
import com.norvoza.domain.features.user.usecase.GetFrequentCallsPermissionsFlagUseCase
import com.norvoza.domain.features.user.usecase.GetPromotionsUseCase
import com.norvoza.domain.features.user.usecase.GetUserCountryUseCase
import com.norvoza.domain.features.user.usecase.UpdateCallLogPermissionsFlagUseCase
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.domain.manager.CacheManager
import com.norvoza.domain.manager.CallHistoryDataManager
import com.norvoza.domain.manager.CleverTapCRMManager
import com.norvoza.domain.manager.ContactsPermissionManager
import com.norvoza.domain.manager.FrequentCallContactManager
import com.norvoza.domain.manager.InternationalSmartCallManager
import com.norvoza.domain.manager.NotificationPermissionManager
import com.norvoza.domain.manager.PstnSessionManager
import com.norvoza.domain.multizonal.CheckMultiZonalPricingFeatureFlagUseCase
import com.norvoza.manager.recents.CallHistoryListener
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.shared.data.model.base.SourceResult as SharedSourceResult
import com.norvoza.ui.compose.components.AccountCreditsViewState
import com.norvoza.viewmodels.BaseViewModel
import io.intercom.android.sdk.IntercomSpace
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * As a DefaultLifecycleObserver, onCreate and onResume below run only for a lifecycle this view
 * model is registered with. All other work starts from init, from the public callbacks or from
 * onHomeScreenAction.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val getUserCountryUseCase: GetUserCountryUseCase,
    private val getFrequentCallsPermissionsFlagUseCase: GetFrequentCallsPermissionsFlagUseCase,
    private val updateFrequentCallsPermissionsFlagUseCase: UpdateCallLogPermissionsFlagUseCase,
    private val checkNationalFrequentsFlagUseCase: CheckNationalFrequentsFlagUseCase,
    private val checkReferralCodeOnHomeFlagUseCase: CheckReferralCodeOnHomeFlagUseCase,
    private val checkInternationalSmartCallOnHomeUseCase: CheckInternationalSmartCallOnHomeUseCase,
    private val checkMultiZonalPricingFeatureFlagUseCase: CheckMultiZonalPricingFeatureFlagUseCase,
    private val getFrequentsCountOnHomeUseCase: GetFrequentsCountOnHomeUseCase,
    private val getPromotionsUseCase: GetPromotionsUseCase,
    private val getDailyNewsUseCase: GetDailyNewsUseCase,
    private val checkDailyNewsFeatureFlagUseCase: CheckDailyNewsFeatureFlagUseCase,
    private val checkMarketplaceFeatureFlagUseCase: CheckMarketplaceFeatureFlagUseCase,
    private val isCleverTapInboxEnabledUseCase: IsCleverTapInboxEnabledUseCase,
    private val checkSmartCallFeatureFlagUseCase: CheckSmartCallFeatureFlagUseCase,
    resourcesProvider: ResourcesProvider,
    private val userDataCacheManager: CacheManager<UserModel>,
    private val balanceDataCacheManager: CacheManager<BalanceModel>,
    private val preferences: Preferences,
    private val callHistoryDataManager: CallHistoryDataManager,
    private val analyticsManager: AnalyticsManager,
    private val permissionsProvider: PermissionsProvider,
    private val frequentCallContactManager: FrequentCallContactManager,
    private val cleverTapCRMManager: CleverTapCRMManager,
    private val notificationPermissionManager: NotificationPermissionManager,
    private val contactsPermissionManager: ContactsPermissionManager,
    private val internationalSmartCallManager: InternationalSmartCallManager,
    private val pstnSessionManager: PstnSessionManager
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    // Single holder of screen state. Every change goes through update with copy, so writers in
    // different coroutines each apply their change to the latest value instead of overwriting one
    // another.
    private val _uiState = MutableStateFlow(HomeUiState.initial())
    // The getter returns the same MutableStateFlow instance, typed as read-only StateFlow, so only
    // this class can write to it.
    val uiState: StateFlow<HomeUiState>
        get() = _uiState

    // One-off events for the view, such as permission requests, the Intercom start and the call
    // detail modal. BUFFERED lets sends queue while no collector is active, and receiveAsFlow
    // hands each event to only one collector, once.
    private val _eventsFlow = Channel<HomeEvent>(Channel.BUFFERED)
    val eventsFlow: Flow<HomeEvent> = _eventsFlow.receiveAsFlow()

    // Navigation targets, kept apart from _eventsFlow but with the same buffering and
    // single-delivery behaviour.
    private val _navigationState = Channel<HomeNavigationState>(Channel.BUFFERED)
    val navigationState: Flow<HomeNavigationState> = _navigationState.receiveAsFlow()

    // The permission request waiting behind the explanation dialog. It is set when the dialog is
    // shown, replayed when continue is clicked, and reset to null by each request method before
    // that method sends its event.
    private val _requestedPermissionsEvent = MutableStateFlow<HomeEvent?>(null)

    // Cache flows taken once at construction. They must stay declared above init, because Kotlin
    // runs property initializers and init blocks in textual order, and the collectors started in
    // init would otherwise read null.
    private val cachedUserData = userDataCacheManager.cache
    private val cachedBalanceData = balanceDataCacheManager.cache

    // Written by checkMultiZonalPricingFlag on each resume, in a coroutine. It is false until that
    // read finishes, and while it is false navigateToRates picks RatesScreen.
    private var isMultiZonalPricingEnabled = false
    // Makes the initial frequents permission flow in checkFrequentCallRequiredPermissions run at
    // most once per view model instance, even though that check runs on every resume.
    private var isFrequentPermissionsRequested = false
    // Set by both notification request methods. Once set, checkFrequentCallRequiredPermissions no
    // longer offers the notification prompt in this instance.
    private var isNotificationPermissionRequested = false
    // Filled by onUserDataReceived from feature-flag use cases just before it builds the card
    // visibility state.
    private var shouldShowNewReferralCodeCard = false
    private var shouldShowInternationalSmartCallFeatureCard = false
    private var shouldShowMarketplaceFeatureCard = false
    // Filled by checkFrequentCallRequiredPermissions. onCallLogPermissionsResult reuses the stored
    // values when a later grant shows the frequents section.
    private var shouldShowNationalFrequents = false
    private var frequentsCountOnHomeScreen = 0

    // The unfiltered contacts last loaded by showFrequentCallsSection. FrequentInfoClicked looks
    // the tapped item up here by id to get the full ContactModel for the details screen.
    private val _frequentCallContacts = MutableStateFlow<List<ContactModel>>(emptyList())

    // Tab of the last Intercom or CleverTap open. onIntercomHashReceived reads it to choose
    // between the Messages and Home spaces.
    private var selectedIntercomTab: IntercomTab = IntercomTab.INBOX

    // Reads the flag back from the current state. It stays false until checkCleverTapInboxEnabled
    // has written it through updateInboxState.
    private val isCleverTapInboxEnabled: Boolean
        get() = uiState.value.isCleverTabInboxEnabled

    init {
        // The collectors start before anything fetches, so cache values produced later reach the
        // state. Device languages are tracked once per view model instance.
        observeUserDataCache()
        observeBalanceDataCache()
        trackDeviceLanguages()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Runs once per lifecycle creation rather than on each return to the screen.
        checkDailyNewsFeatureFlag()
    }

    override fun onResume(owner: LifecycleOwner) {
        // Each resume re-reads flags, records the screen view and refetches data. The flag and
        // inbox reads run in their own coroutines, so their results land after this method
        // returns.
        checkMultiZonalPricingFlag()
        trackScreenEvent()
        refreshUserData()
        checkCleverTapInboxEnabled()
    }

    // Sets isCleverTabInboxEnabled and the inbox badge. When the flag is off the count is 0. When
    // it is on but CleverTap is not initialized, this starts initialization and writes the unread
    // count from its callback. When it is on and initialized, the unread count is written at once.
    // A null unread count becomes 0.
    private fun checkCleverTapInboxEnabled() {
        viewModelScope.launch {
            val isEnabled = isCleverTapInboxEnabledUseCase.invoke()
            val inboxCount = if (!isEnabled) {
                0
            } else if (!cleverTapCRMManager.isInitialized()) {
                cleverTapCRMManager.initialize {
                    updateInboxState(isEnabled, cleverTapCRMManager.getUnreadInboxCount() ?: 0)
                }
                // Leaves the coroutine so the state is not written here and again from the
                // initialization callback.
                return@launch
            } else {
                cleverTapCRMManager.getUnreadInboxCount() ?: 0
            }
            updateInboxState(isEnabled, count = inboxCount)
        }
    }

    // Starts Intercom without showing its screen, in the space that matches the last selected tab.
    // Does nothing when no username is stored.
    fun onIntercomHashReceived(intercomHash: String) {
        preferences.username?.let {
            val intercomSpace = if (selectedIntercomTab == IntercomTab.INBOX) {
                IntercomSpace.Messages
            } else {
                IntercomSpace.Home
            }
            sendStartIntercomAction(
                intercomHash = intercomHash,
                userName = it,
                showIntercomScreen = false,
                intercomSpace = intercomSpace
            )
        }
    }

    // Clears the stored hash. openIntercomTab opens nothing while it is null.
    fun onIntercomFetchHash() {
        preferences.intercomHash = null
    }

    // Splits the Intercom unread count between the two badges. For example, with the CleverTap
    // inbox on, messageCount 3 and 2 CleverTap unread give tickets 3 and inbox 2. With it off, the
    // same call gives tickets 0 and inbox 3.
    fun onIntercomMessageCountUpdated(messageCount: Int) {
        val ticketsCount: Int
        val inboxCount: Int
        // With the CleverTap inbox, the inbox badge comes from CleverTap and Intercom messages count as tickets
        if (isCleverTapInboxEnabled) {
            ticketsCount = messageCount
            inboxCount = cleverTapCRMManager.getUnreadInboxCount() ?: 0
        } else {
            ticketsCount = 0
            inboxCount = messageCount
        }
        _uiState.update {
            it.copy(
                supportMessageCount = ticketsCount,
                inboxMessageCount = inboxCount
            )
        }
    }

    // Single entry point for view actions. Each branch navigates through _navigationState, emits a
    // HomeEvent, changes state or tracks analytics, and several do more than one of these.
    fun onHomeScreenAction(homeScreenAction: HomeScreenAction) {
        when (homeScreenAction) {
            HomeScreenAction.CallPromptClicked -> navigateToContacts()
            HomeScreenAction.RedeemVoucherClicked -> navigateToRedeemVoucher()
            HomeScreenAction.CallingRatesClicked -> navigateToRates()
            HomeScreenAction.BringAFriendClicked -> navigateToBringAFriend()
            HomeScreenAction.ReferralClicked -> navigateToReferral()
            HomeScreenAction.InternationalSmartCallCardClicked -> navigateToSettings()
            HomeScreenAction.SmartCallPromotionCardClicked -> onSmartCallPromotionCardClicked()
            HomeScreenAction.FreeMinuteClicked -> navigateToContacts(
                HomeScreenToContactsType.FREE_MINUTE
            )
            is HomeScreenAction.IntercomTabClicked -> navigateToIntercom(
                intercomTab = homeScreenAction.intercomTab
            )
            HomeScreenAction.FrequentsPromptClicked -> {
                // A tap on the prompt card counts as a non-initial request, so the handler takes
                // its call log branch and never asks for notifications here.
                handleFrequentsPermissionExplanationIfNeeded(isInitialPermissionRequest = false)
                trackHomePageFrequentsCardClicked()
            }
            HomeScreenAction.PermissionExplanationDialogDismissed -> {
                // Only hides the dialog. The request parked in _requestedPermissionsEvent is left
                // unchanged.
                dismissPermissionExplanationDialog()
            }
            HomeScreenAction.PermissionExplanationDialogContinueClicked -> {
                // The dialog is hidden before the replay, so the state no longer lists permissions
                // when the request goes out.
                dismissPermissionExplanationDialog()
                // Replays the request parked when the dialog opened. Contacts-only requests go
                // through requestCallLogPermissions, which rebuilds RequestContactsPermissions
                // from the initial flag. A null or any other parked value does nothing.
                when (val lastEvent = _requestedPermissionsEvent.value) {
                    is HomeEvent.RequestCallLogAndNotificationPermissions -> {
                        requestCallLogAndNotificationPermissions(
                            lastEvent.isInitialPermissionRequest
                        )
                    }
                    is HomeEvent.RequestCallLogPermissions -> {
                        requestCallLogPermissions(lastEvent.isInitialPermissionRequest)
                    }
                    is HomeEvent.RequestCallPermissionsAndStartCall -> requestPermissionsAndStartCall(
                        phoneNumber = lastEvent.phoneNumber,
                        contactName = lastEvent.contactName
                    )
                    HomeEvent.RequestNotificationPermissions -> requestNotificationPermissions()
                    is HomeEvent.RequestContactsPermissions -> requestCallLogPermissions(
                        lastEvent.isInitialPermissionRequest
                    )
                    is HomeEvent.RequestContactsAndNotificationPermissions -> {
                        requestCallLogAndNotificationPermissions(
                            lastEvent.isInitialPermissionRequest
                        )
                    }
                    else -> Unit
                }
            }
            // The first tap opens the top-up intro and then marks it visited. Later taps go
            // straight to the contact selector.
            HomeScreenAction.MarketplaceCardClicked -> {
                analyticsManager.track(AnalyticsEvent.ClickMarketplaceHomepageCard)
                if (preferences.hasUserVisitedMobileTopUpIntro) {
                    sendEvent(
                        coroutineScope = viewModelScope,
                        data = HomeNavigationState.ContactSelectorScreen,
                        channel = _navigationState
                    )
                } else {
                    sendEvent(
                        coroutineScope = viewModelScope,
                        data = HomeNavigationState.MobileTopUpIntroScreen,
                        channel = _navigationState
                    )
                    preferences.hasUserVisitedMobileTopUpIntro = true
                }
            }
            is HomeScreenAction.RecentItemClicked -> {
                analyticsManager.track(AnalyticsEvent.ClickHomepageRecents)
                // Recent rows and frequent rows share one call path, which checks the number,
                // Smart Call and any permission explanations.
                handleStartCallPermissionExplanationIfNeeded(
                    phoneNumber = homeScreenAction.historyModel.number,
                    contactName = homeScreenAction.historyModel.display
                )
            }
            is HomeScreenAction.RecentInfoClicked -> {
                showCallHistoryDetail(homeScreenAction.historyModel)
            }
            is HomeScreenAction.BuyCreditClicked -> {
                navigateToBuyCredits(
                    type = homeScreenAction.type
                )
            }
            is HomeScreenAction.FrequentCallClicked -> {
                analyticsManager.track(AnalyticsEvent.ClickHomepageFrequents)
                // A frequent item that is also the last call is counted under both analytics
                // events.
                if (homeScreenAction.frequentContactModel.isLastCall) {
                    analyticsManager.track(AnalyticsEvent.ClickHomepageRecentHomescreen)
                }
                handleStartCallPermissionExplanationIfNeeded(
                    phoneNumber = homeScreenAction.frequentContactModel.phoneNumber,
                    contactName = homeScreenAction.frequentContactModel.name
                )
            }
            is HomeScreenAction.FrequentInfoClicked -> {
                // The lookup uses the unfiltered list by id. If the contact is no longer there,
                // the tap does nothing.
                _frequentCallContacts.value.find {
                    it._id == homeScreenAction.frequentContactModel.id
                }?.let {
                    sendEvent(
                        coroutineScope = viewModelScope,
                        data = HomeNavigationState.ContactDetailsScreen(
                            contactModel = it
                        ),
                        channel = _navigationState
                    )
                }
            }
            HomeScreenAction.BonusMinutesCardClicked -> navigateToContacts(
                HomeScreenToContactsType.BONUS_MINUTES_CAMPAIGN
            )
            is HomeScreenAction.DailyNewsItemClicked -> {
                analyticsManager.track(AnalyticsEvent.ClickHomepageNewsSection)
                sendEvent(
                    coroutineScope = viewModelScope,
                    data = HomeNavigationState.ExternalUrl(homeScreenAction.item.url),
                    channel = _navigationState
                )
            }
        }
    }

    // Starts a call only for a non-empty number; null or empty does nothing. With Smart Call on,
    // it navigates to the call screen with no permission step. Otherwise it either shows the
    // explanation dialog and parks the request, or asks for permissions at once when nothing needs
    // explaining.
    private fun handleStartCallPermissionExplanationIfNeeded(
        phoneNumber: String?,
        contactName: String?
    ) {
        if (!phoneNumber.isNullOrEmpty()) {
            if (preferences.isSmartCallEnabled) {
                onCallPermissionsGranted(phoneNumber, contactName)
                return
            }
            val callPermissionsToExplain: List<String> =
                permissionsProvider.provideCallPermissionsToExplain()
            if (callPermissionsToExplain.isNotEmpty()) {
                _requestedPermissionsEvent.value = HomeEvent.RequestCallPermissionsAndStartCall(
                    phoneNumber = phoneNumber,
                    contactName = contactName
                )
                _uiState.update {
                    it.copy(permissionsToExplain = callPermissionsToExplain)
                }
            } else {
                requestPermissionsAndStartCall(phoneNumber, contactName)
            }
        }
    }

    // Shows the notification explanation when the provider lists permissions to explain, and
    // otherwise requests at once. Both paths record the prompt with the notification manager.
    private fun handleNotificationPermissionExplanationIfNeeded() {
        val pushNotificationPermissionsToExplain: List<String> =
            permissionsProvider.providePushNotificationPermissionsToExplain()
        if (pushNotificationPermissionsToExplain.isNotEmpty()) {
            notificationPermissionManager.onPromptShown()
            _requestedPermissionsEvent.value = HomeEvent.RequestNotificationPermissions
            _uiState.update {
                it.copy(permissionsToExplain = pushNotificationPermissionsToExplain)
            }
        } else {
            requestNotificationPermissions()
        }
    }

    // Chooses the permissions to explain and the HomeEvent to park for frequents. With
    // notifications, an initial request asks for contacts plus push, or push alone, and a
    // non-initial one asks for call log plus push. Without notifications, an initial request asks
    // for contacts or does nothing, and a non-initial one asks for call log.
    private fun handleFrequentsPermissionExplanationIfNeeded(
        isInitialPermissionRequest: Boolean,
        shouldRequestNotificationPermission: Boolean = false,
        shouldRequestContactsPermission: Boolean = true
    ) {
        // The caller's wish is narrowed by the manager, so contacts are asked for only when both
        // agree. This local shadows the parameter of the same name.
        val shouldRequestContactsPermission =
            contactsPermissionManager.shouldPrompt() && shouldRequestContactsPermission
        val permissionsToExplain: List<String>
        val homeEvent: HomeEvent
        if (shouldRequestNotificationPermission) {
            notificationPermissionManager.onPromptShown()
            if (isInitialPermissionRequest) {
                permissionsToExplain = if (shouldRequestContactsPermission) {
                    contactsPermissionManager.onPromptShown()
                    permissionsProvider.provideContactsAndPushPermissionsToExplain()
                } else {
                    permissionsProvider.providePushNotificationPermissionsToExplain()
                }
                homeEvent = if (shouldRequestContactsPermission) {
                    contactsPermissionManager.onPromptShown()
                    HomeEvent.RequestContactsAndNotificationPermissions(isInitialPermissionRequest = true)
                } else {
                    HomeEvent.RequestNotificationPermissions
                }
            } else {
                // A non-initial request always targets call log, whatever the contacts setting.
                permissionsToExplain = permissionsProvider.provideCallLogAndPushPermissionsToExplain()
                homeEvent = HomeEvent.RequestCallLogAndNotificationPermissions(isInitialPermissionRequest = false)
            }
        } else {
            if (isInitialPermissionRequest) {
                if (shouldRequestContactsPermission) {
                    contactsPermissionManager.onPromptShown()
                    permissionsToExplain = permissionsProvider.provideContactsPermissionsToExplain()
                } else {
                    permissionsToExplain = emptyList()
                }
                homeEvent = if (shouldRequestContactsPermission) {
                    contactsPermissionManager.onPromptShown()
                    HomeEvent.RequestContactsPermissions(isInitialPermissionRequest = true)
                } else {
                    // An initial request with nothing to ask for ends here: no dialog, no event
                    // and no state change.
                    return
                }
            } else {
                permissionsToExplain = permissionsProvider.provideCallLogPermissionsToExplain()
                homeEvent = HomeEvent.RequestCallLogPermissions(isInitialPermissionRequest = false)
            }
        }
        // When nothing needs explaining, the request matching homeEvent is sent at once instead
        // of showing the dialog.
        if (permissionsToExplain.isNotEmpty()) {
            _requestedPermissionsEvent.value = homeEvent
            _uiState.update {
                it.copy(permissionsToExplain = permissionsToExplain)
            }
        } else {
            // Each request method rebuilds its event from isInitialPermissionRequest, so the
            // parked subtype only selects which method runs.
            when (homeEvent) {
                HomeEvent.RequestNotificationPermissions -> requestNotificationPermissions()
                is HomeEvent.RequestContactsAndNotificationPermissions,
                is HomeEvent.RequestCallLogAndNotificationPermissions ->
                    requestCallLogAndNotificationPermissions(isInitialPermissionRequest)
                else -> requestCallLogPermissions(isInitialPermissionRequest)
            }
        }
    }

    private fun dismissPermissionExplanationDialog() {
        _uiState.update {
            it.copy(permissionsToExplain = emptyList())
        }
    }

    // Sends the call permission request to the view. With Smart Call on it navigates directly
    // instead, as the handler above does. The parked event is cleared first, so a later continue
    // click cannot replay it.
    private fun requestPermissionsAndStartCall(phoneNumber: String?, contactName: String?) {
        if (!phoneNumber.isNullOrEmpty()) {
            if (preferences.isSmartCallEnabled) {
                onCallPermissionsGranted(phoneNumber, contactName)
                return
            }
            _requestedPermissionsEvent.value = null
            viewModelScope.launch {
                _eventsFlow.send(
                    element = HomeEvent.RequestCallPermissionsAndStartCall(
                        phoneNumber = phoneNumber,
                        contactName = contactName
                    )
                )
            }
        }
    }

    // Builds the event from the flag: contacts for an initial request, call log otherwise. The
    // event carries the flag along.
    private fun requestCallLogPermissions(isInitialPermissionRequest: Boolean) {
        _requestedPermissionsEvent.value = null
        val homeEvent = if (isInitialPermissionRequest) {
            HomeEvent.RequestContactsPermissions(isInitialPermissionRequest = true)
        } else {
            HomeEvent.RequestCallLogPermissions(isInitialPermissionRequest = false)
        }
        sendEvent(
            coroutineScope = viewModelScope,
            data = homeEvent,
            channel = _eventsFlow
        )
    }

    // Marks the notification prompt as shown and requested before sending, so
    // checkFrequentCallRequiredPermissions will not offer it again. The event pairs notifications
    // with contacts when initial and with call log otherwise.
    private fun requestCallLogAndNotificationPermissions(isInitialPermissionRequest: Boolean) {
        notificationPermissionManager.onPromptShown()
        isNotificationPermissionRequested = true
        _requestedPermissionsEvent.value = null
        val homeEvent = if (isInitialPermissionRequest) {
            HomeEvent.RequestContactsAndNotificationPermissions(
                isInitialPermissionRequest = true
            )
        } else {
            HomeEvent.RequestCallLogAndNotificationPermissions(
                isInitialPermissionRequest = false
            )
        }
        sendEvent(
            coroutineScope = viewModelScope,
            data = homeEvent,
            channel = _eventsFlow
        )
    }

    // Does the same bookkeeping as the combined request, for notifications alone.
    private fun requestNotificationPermissions() {
        notificationPermissionManager.onPromptShown()
        isNotificationPermissionRequested = true
        _requestedPermissionsEvent.value = null
        sendEvent(
            coroutineScope = viewModelScope,
            data = HomeEvent.RequestNotificationPermissions,
            channel = _eventsFlow
        )
    }

    // Navigates to the in-call screen. It is also used internally whenever Smart Call is on, and
    // that path has no permission check.
    fun onCallPermissionsGranted(
        phoneNumber: String,
        contactName: String?
    ) {
        sendEvent(
            coroutineScope = viewModelScope,
            data = HomeNavigationState.InCallScreen(phoneNumber, contactName),
            channel = _navigationState
        )
    }

    // Results of initial requests are ignored. Any other result calls the update use case with
    // true, whether or not permissions were granted. A grant shows frequents with the stored
    // national flag and count; a denial falls back to recent calls.
    fun onCallLogPermissionsResult(
        permissionsGranted: Boolean,
        isInitialPermissionRequest: Boolean
    ) {
        if (isInitialPermissionRequest) return
        updateFrequentCallsPermissionsFlagUseCase(true)
        if (permissionsGranted) {
            analyticsManager.trackPermissionState()
            showFrequentCallsSection(
                shouldShowNationalFrequents,
                frequentsCountOnHomeScreen
            )
        } else {
            loadRecentCalls()
        }
    }

    fun onTrackPermissionsAnalyticsEvent() {
        analyticsManager.trackPermissionState()
    }

    fun onContactSelected(phoneNumber: String, contactName: String) {
        sendEvent(
            coroutineScope = viewModelScope,
            data = HomeNavigationState.MobileTopUpProductsScreen(
                phoneNumber = phoneNumber,
                contactName = contactName
            ),
            channel = _navigationState
        )
    }

    // The only writer of isCleverTabInboxEnabled in this class; isCleverTapInboxEnabled reads the
    // value back from here.
    private fun updateInboxState(isCleverTapInboxEnabled: Boolean, count: Int) {
        _uiState.update {
            it.copy(
                isCleverTabInboxEnabled = isCleverTapInboxEnabled,
                inboxMessageCount = count
            )
        }
    }

    // Fetches news only when the flag use case returns true. Otherwise dailyNews keeps its initial
    // value.
    private fun checkDailyNewsFeatureFlag() {
        loadData {
            if (checkDailyNewsFeatureFlagUseCase()) {
                fetchDailyNews()
            }
        }
    }

    private fun fetchDailyNews() {
        loadData {
            val result = getDailyNewsUseCase()

            when (result) {
                is SourceResult.Success -> {
                    val dailyNews = result.data
                    // Null or empty news leaves any earlier news on screen.
                    if (dailyNews.isNullOrEmpty()) return@loadData
                    _uiState.update { currentState ->
                        currentState.copy(dailyNews = dailyNews)
                    }
                }
                is SourceResult.Error -> {
                    // Errors are only logged, and the state is not touched.
                    Timber.e(result.message, result.message.localizedMessage)
                }
            }
        }
    }

    private fun checkMultiZonalPricingFlag() {
        viewModelScope.launch {
            isMultiZonalPricingEnabled = checkMultiZonalPricingFeatureFlagUseCase()
        }
    }

    // Runs once, from init. Inside methods, resourcesProvider is the member inherited from
    // BaseViewModel, because the constructor parameter is not declared as a property.
    private fun trackDeviceLanguages() {
        val deviceDefaultLanguage = resourcesProvider.getDeviceDefaultLanguage()
        val deviceSupportedLanguages = resourcesProvider.getDeviceSupportedLanguages()
        analyticsManager.track(
            event = AnalyticsEvent.DeviceLanguages(deviceDefaultLanguage, deviceSupportedLanguages)
        )
    }

    // The country comes first, because onBalanceDataReceived drops balances while no country is
    // stored. When the country is absent, the user and balance fetches and the frequents check
    // wait for fetchUserCountry.
    private fun refreshUserData() {
        if (preferences.userCountry != null) {
            fetchUserAndBalanceData()
            checkFrequentsFeatureFlag()
        } else {
            fetchUserCountry {
                fetchUserAndBalanceData()
                checkFrequentsFeatureFlag()
            }
        }
    }

    private fun checkFrequentsFeatureFlag() {
        loadData {
            checkFrequentCallRequiredPermissions()
        }
    }

    // Chooses between the prompt card, the frequents section and recent calls. If the flag is
    // unset, the card is shown and the initial permission flow runs once per instance. If the flag
    // is set and both call history and contacts are granted, frequents are shown. If the flag is
    // set but either permission is not granted, recent calls are shown. In the last two cases the
    // notification prompt is offered once, when the manager says to prompt.
    private fun checkFrequentCallRequiredPermissions() {
        loadData {
            shouldShowNationalFrequents = checkNationalFrequentsFlagUseCase()
            frequentsCountOnHomeScreen = getFrequentsCountOnHomeUseCase()
            val frequentCallsPermissionsFlag = getFrequentCallsPermissionsFlagUseCase()
            val isCallHistoryPermitted = permissionsProvider.hasCallHistoryPermissions()
            val isContactsPermitted = permissionsProvider.hasContactPermissions()
            val isPushNotificationsEnabled = notificationPermissionManager.shouldPrompt()
            when {
                !frequentCallsPermissionsFlag -> {
                    if (!isFrequentPermissionsRequested) {
                        isFrequentPermissionsRequested = true
                        // Contacts are never asked for from here, so this either handles push
                        // notifications alone or does nothing, depending on the notification
                        // condition.
                        handleFrequentsPermissionExplanationIfNeeded(
                            isInitialPermissionRequest = true,
                            shouldRequestNotificationPermission = isPushNotificationsEnabled && !isNotificationPermissionRequested,
                            shouldRequestContactsPermission = false
                        )
                    }
                    // The card is shown whether or not the permission flow ran.
                    showFrequentCallsPromptCard(isShowNationalFrequentsEnabled = shouldShowNationalFrequents)
                }
                frequentCallsPermissionsFlag && isCallHistoryPermitted && isContactsPermitted -> {
                    if (!isNotificationPermissionRequested && isPushNotificationsEnabled) {
                        handleNotificationPermissionExplanationIfNeeded()
                    }
                    showFrequentCallsSection(
                        isShowNationalFrequentsEnabled = shouldShowNationalFrequents,
                        number = frequentsCountOnHomeScreen
                    )
                }
                else -> {
                    if (!isNotificationPermissionRequested && isPushNotificationsEnabled) {
                        handleNotificationPermissionExplanationIfNeeded()
                    }
                    loadRecentCalls()
                }
            }
        }
    }

    // Loads at most NUMBER_OF_CALLS_TO_FETCH entries through a listener. On error, the exception
    // is captured and the call section keeps its previous state.
    private fun loadRecentCalls() {
        callHistoryDataManager.getCallHistory(
            FetchLimit.Limited(NUMBER_OF_CALLS_TO_FETCH),
            true,
            object : CallHistoryListener {
                override fun onCallHistorySuccess(calls: List<HistoryModel>) {
                    showRecentCallsSection(calls)
                }

                override fun onCallHistoryError(error: Throwable) {
                    LogUtils.captureSilencedExceptions(error)
                }
            }
        )
    }

    // The card text depends on whether national frequents are included: the all-numbers string
    // when they are, the international string otherwise.
    private fun showFrequentCallsPromptCard(isShowNationalFrequentsEnabled: Boolean) {
        _uiState.update {
            it.copy(
                frequentOrRecentCallsState = FrequentOrRecentCallsState.FrequentCallsPromptCard(
                    messageResId = if (isShowNationalFrequentsEnabled) {
                        R.string.home_frequents_card_body_all
                    } else {
                        R.string.home_frequents_card_body_international_new
                    }
                )
            )
        }
    }

    // Stores the whole contact list for detail lookups, then keeps only contacts with a non-empty
    // primary number for display. Each row gets a rate formatted for the user's country and a flag
    // path from the number's locale. Its icon is the contact's first number type icon, or one
    // derived from the primary number when there is none.
    private fun showFrequentCallsSection(
        isShowNationalFrequentsEnabled: Boolean,
        number: Int
    ) {
        loadData {
            val frequentContactCalls = frequentCallContactManager
                .getFrequentCallContacts(isShowNationalFrequentsEnabled, number)
            _frequentCallContacts.value = frequentContactCalls
            _uiState.update {
                it.copy(
                    frequentOrRecentCallsState = FrequentOrRecentCallsState.FrequentCalls(
                        frequentCalls = frequentContactCalls.filter { it.primaryPhoneNumber?.isNotEmpty() == true }
                            .map { contact ->
                                FrequentCallModel(
                                    id = contact._id,
                                    name = contact.name,
                                    phoneNumber = contact.primaryPhoneNumber.orEmpty(),
                                    rate = ContactsUtils.getPrimaryNumberFormattedRate(
                                        code = preferences.userCountry.orEmpty(),
                                        contactModel = contact
                                    ),
                                    countryFlagPath = resourcesProvider.getCountryFlagResourcePath(
                                        countryCode = ContactsUtils.getPrimaryNumberLocale(
                                            contact
                                        )
                                    ),
                                    numberTypeIcon = contact.numberTypeIcons.firstOrNull()
                                        ?: resourcesProvider
                                            .getContactNumberIconByType(contact.primaryPhoneNumber.orEmpty()),
                                    isLastCall = contact.isLastCall
                                )
                            }
                    )
                )
            }
        }
    }

    // Replaces whatever the call section showed before, whether frequents or the prompt card, with
    // recents.
    private fun showRecentCallsSection(recentCalls: List<HistoryModel>) {
        _uiState.update {
            it.copy(
                frequentOrRecentCallsState = FrequentOrRecentCallsState.Recents(
                    recentCalls = recentCalls
                )
            )
        }
    }

    private fun trackScreenEvent() {
        analyticsManager.trackScreen(
            event = AnalyticsScreen.HOMEPAGE
        )
    }

    // Nothing is returned here; the screen reads user and balance data from the cache flows
    // collected in init. A balance failure resets the balance parameters to their defaults.
    private fun fetchUserAndBalanceData() {
        userDataCacheManager.fetchAndUpdateCache()
        balanceDataCacheManager.fetchAndUpdateCache(
            error = { handleBalanceDataError() }
        )
    }

    // A null data list leaves the state unchanged, and errors are only logged.
    private fun fetchUserPromotions() {
        loadData {
            val result = getPromotionsUseCase()
            when (result) {
                is SourceResult.Success -> {
                    result.data?.let { onPromotionsDataReceived(it) }
                }
                is SourceResult.Error -> {
                    Timber.e(result.message, result.message.localizedMessage)
                }
            }
        }
    }

    private fun handleBalanceDataError() {
        _uiState.update {
            it.copy(balanceParametersModel = BalanceParametersModel.defaultBalanceParameters())
        }
    }

    // Collects for the view model's lifetime. Each emission rebuilds the card visibility state.
    private fun observeUserDataCache() {
        viewModelScope.launch {
            cachedUserData.collect { onUserDataReceived(it) }
        }
    }

    private fun observeBalanceDataCache() {
        viewModelScope.launch {
            cachedBalanceData.collect { onBalanceDataReceived(it) }
        }
    }

    // Ignores null. Otherwise it fetches promotions when the user has any, checks for an active
    // PSTN session and the most called country, and reads three flags into fields. It then writes
    // all card visibility in one update.
    internal fun onUserDataReceived(data: UserModel?) {
        data ?: return
        if (data.hasPromotions) fetchUserPromotions()
        loadData {
            checkActivePstnSession(data.hasPstnSession)
            checkMostCalledInternationalCountry()
            shouldShowNewReferralCodeCard = checkReferralCodeOnHomeFlagUseCase()
            shouldShowInternationalSmartCallFeatureCard = checkInternationalSmartCallOnHomeUseCase()
            shouldShowMarketplaceFeatureCard = checkMarketplaceFeatureFlagUseCase()
            val inviteRewardTitleAndMessage = getInviteRewardTitleAndMessage()
            // The two referral cards test the same flag in opposite ways, so at most one is
            // visible. For example, a user with free seconds left who has not made a first call
            // sees the free minute card.
            _uiState.update {
                it.copy(
                    accountCreditsViewState = if (data.companyCaller)
                        AccountCreditsViewState.BUSINESS
                    else
                        AccountCreditsViewState.INDIVIDUAL,
                    isRedeemVoucherCardVisible = data.enabledFeatures.claimVoucher,
                    isBringAFriendCardVisible = preferences.inviteReward > 0,
                    isReferralCardVisible = data.enabledFeatures.addAffiliateCode && !shouldShowNewReferralCodeCard,
                    inviteRewardTitle = inviteRewardTitleAndMessage.first,
                    inviteRewardMessage = inviteRewardTitleAndMessage.second,
                    isIntercomTabsVisible = true,
                    isInternationalSmartCallCardVisible = data.didPayment && data.madeFirstCall &&
                        shouldShowInternationalSmartCallFeatureCard,
                    isSmartCallPromotionCardVisible = shouldShowSmartCallPromotionCard(
                        userData = data
                    ),
                    isMarketplaceCardVisible = data.hasMarketplace && shouldShowMarketplaceFeatureCard,
                    isFreeMinuteCardVisible = (data.hasAvailableFreeSeconds() ||
                        data.hasAvailableFreeCredits()) &&
                        data.hasNotMadeFirstCall(),
                    isGotReferralCodeCardVisible = data.enabledFeatures.addAffiliateCode &&
                        shouldShowNewReferralCodeCard
                )
            }
        }
    }

    // Acts only when the user has a PSTN session. It fetches the session and navigates to the PSTN
    // call screen if the session has not ended. A null or ended session does nothing, and errors
    // are logged.
    private fun checkActivePstnSession(hasPstnSession: Boolean) {
        if (hasPstnSession) {
            loadData {
                when (val result = pstnSessionManager.getCurrentSession()) {
                    is SharedSourceResult.Success -> {
                        result.data?.let { session ->
                            if (!session.isSessionEnded()) {
                                sendEvent(
                                    coroutineScope = viewModelScope,
                                    data = HomeNavigationState.PstnCallScreen(
                                        session = session
                                    ),
                                    channel = _navigationState
                                )
                            }
                        }
                    }
                    is SharedSourceResult.Error -> {
                        Timber.e(result.message, result.message.localizedMessage)
                    }
                }
            }
        }
    }

    // All four conditions must hold: the card not dismissed, Smart Call not already on, the flag
    // use case true and the user having Smart Call. Clicking the card sets the dismissed
    // preference, which makes this false.
    private fun shouldShowSmartCallPromotionCard(userData: UserModel): Boolean {
        val shouldShowSmartCallPromotionCard = checkSmartCallFeatureFlagUseCase()
        return !preferences.hasSmartCallCardBeenDismissed &&
            !preferences.isSmartCallEnabled &&
            shouldShowSmartCallPromotionCard && userData.hasSmartCall
    }

    // The title and the message use the same formatted reward. A multiplication factor above 0
    // picks the templates for a multiplied reward; 0 or below picks the plain ones.
    private fun getInviteRewardTitleAndMessage(): Pair<String, String> {
        val inviteRewardMultiplicationFactor = preferences.inviteRewardMultiplicationFactor
        val formattedInviteReward = preferences.getFormattedInviteReward()
        val bringAFriendTitle = resourcesProvider.getString(
            if (inviteRewardMultiplicationFactor > 0) {
                R.string.home_bring_a_friend_title_template
            } else {
                R.string.more_introduce_placeholder
            },
            formattedInviteReward
        )
        val bringAFriendMessage = resourcesProvider.getString(
            if (inviteRewardMultiplicationFactor > 0) {
                R.string.home_bring_a_friend_multiplied_body_template
            } else {
                R.string.home_bring_a_friend_body_template
            },
            formattedInviteReward
        )
        return bringAFriendTitle to bringAFriendMessage
    }

    // Drops the value while no user country is stored. Otherwise it updates the free minutes
    // preference and maps the balance using the stored country and two balance templates. A null
    // balance gives the default parameters, the same as a fetch error.
    internal fun onBalanceDataReceived(data: BalanceModel?) {
        preferences.userCountry ?: return
        preferences.updateUserHasFreeMinutesPreference(data)
        _uiState.update {
            it.copy(
                balanceParametersModel = data?.let {
                    BalanceDataMapper.balanceModelToBalanceParameters(
                        it,
                        preferences.userCountry,
                        resourcesProvider.getString(R.string.call_balance_template),
                        resourcesProvider.getString(R.string.call_balance_with_seconds_template)
                    )
                } ?: BalanceParametersModel.defaultBalanceParameters()
            )
        }
    }

    // Runs callback only on success, so after an error nothing that waits on it runs for this
    // resume. A success with null data stores null and still runs the callback, and balances are
    // then dropped by onBalanceDataReceived.
    private fun fetchUserCountry(callback: () -> Unit) {
        loadData {
            when (val result = getUserCountryUseCase()) {
                is SourceResult.Success -> {
                    preferences.userCountry = result.data?.country
                    callback()
                }
                is SourceResult.Error -> {
                    Timber.e(result.message, result.message.localizedMessage)
                }
            }
        }
    }

    // Maps each FreeMinutes promotion to a card model, and the card shows only when both seconds
    // and days left are above 0. The second value of formatTimeLeft indexes units, 0 for seconds
    // and 1 for minutes, and its first value fills the template. Progress is the share of seconds
    // left; for example, 1800 of 3600 gives 0.5.
    private fun onPromotionsDataReceived(data: List<PromotionModel>) {
        val units = listOf(R.string.seconds_template, R.string.minutes_template)
        val promotions = data.filterIsInstance<PromotionModel.FreeMinutes>().map {
            BonusMinutesModel(
                isCardVisible = it.secondsLeft > 0 && it.dayLeft > 0,
                localizedTitle = it.localizedTitle,
                daysLeft = it.dayLeft,
                durationLeft = resourcesProvider.getString(
                    units[(TimeUtils.formatTimeLeft(it.secondsLeft)).second],
                    (TimeUtils.formatTimeLeft(it.secondsLeft)).first.toString()
                ),
                progress = it.secondsLeft.toFloat() / it.secondsTotal
            )
        }
        _uiState.update {
            it.copy(
                freeMinutesPromotions = promotions
            )
        }
    }

    // Wraps the Intercom start as a HomeEvent, with the username passed as userId.
    private fun sendStartIntercomAction(
        intercomHash: String,
        userName: String,
        showIntercomScreen: Boolean,
        intercomSpace: IntercomSpace
    ) {
        sendEvent<HomeEvent>(
            coroutineScope = viewModelScope,
            data = HomeEvent.StartIntercom(
                intercomHash = intercomHash,
                userId = userName,
                showIntercomScreen = showIntercomScreen,
                intercomSpace = intercomSpace,
            ),
            channel = _eventsFlow
        )
    }

    // Every type navigates to the same contacts screen; the type only chooses the analytics event.
    // Anything other than FREE_MINUTE and BONUS_MINUTES_CAMPAIGN is counted as the call prompt.
    private fun navigateToContacts(
        homeScreenToContactsType: HomeScreenToContactsType = HomeScreenToContactsType.CALL_PROMPT
    ) {
        sendEvent(
            coroutineScope = viewModelScope,
            data = HomeNavigationState.ContactsScreen,
            channel = _navigationState
        )
        when (homeScreenToContactsType) {
            HomeScreenToContactsType.FREE_MINUTE -> {
                analyticsManager.track(
                    event = AnalyticsEvent.ClickHomepageFreeCall
                )
            }
            HomeScreenToContactsType.BONUS_MINUTES_CAMPAIGN ->
                analyticsManager.track(
                    event = AnalyticsEvent.ClickHomepageBonusMinutesCampaign
                )
            else -> analyticsManager.track(
                event = AnalyticsEvent.ClickHomepageCallPrompt
            )
        }
    }

    // Inbox goes to CleverTap when its inbox is on, and to the Intercom Messages space otherwise.
    // Support always goes to Intercom.
    private fun navigateToIntercom(
        intercomTab: IntercomTab
    ) {
        when (intercomTab) {
            IntercomTab.INBOX -> {
                analyticsManager.track(
                    event = AnalyticsEvent.ClickHomepageInbox
                )
                if (isCleverTapInboxEnabled) {
                    openCleverTapInbox(tab = intercomTab)
                } else {
                    openIntercomTab(tab = intercomTab)
                }
            }
            IntercomTab.SUPPORT -> {
                analyticsManager.track(
                    event = AnalyticsEvent.ClickHomepageSupport
                )
                openIntercomTab(tab = intercomTab)
            }
        }
    }

    // Needs both a stored username and a hash. Without either, nothing opens and
    // selectedIntercomTab is left unchanged.
    private fun openIntercomTab(tab: IntercomTab) {
        val username = preferences.username
        val intercomHash = preferences.intercomHash
        val shouldOpenInboxTab = tab == IntercomTab.INBOX
        if (username != null && intercomHash != null) {
            selectedIntercomTab = tab
            sendStartIntercomAction(
                intercomHash = intercomHash,
                userName = username,
                showIntercomScreen = true,
                intercomSpace = if (shouldOpenInboxTab) {
                    IntercomSpace.Messages
                } else {
                    IntercomSpace.Home
                }
            )
        }
    }

    // Records the tab and opens the CleverTap inbox, guarded by the same flag the caller checked.
    private fun openCleverTapInbox(tab: IntercomTab) {
        if (!isCleverTapInboxEnabled) return
        selectedIntercomTab = tab
        cleverTapCRMManager.showInbox()
    }

    // Every type opens the same screen. Null or unlisted types are tracked as the generic credits
    // click.
    private fun navigateToBuyCredits(type: BuyCreditType?) {
        sendEvent(
            coroutineScope = viewModelScope,
            data = HomeNavigationState.BuyCreditsScreen,
            channel = _navigationState
        )
        when (type) {
            BuyCreditType.LARGE -> analyticsManager.track(
                event = AnalyticsEvent.ClickHomepageBuyCreditsLarge
            )
            BuyCreditType.SMALL -> analyticsManager.track(
                event = AnalyticsEvent.ClickHomepageBuyCreditsSmall
            )
            else -> analyticsManager.track(
                event = AnalyticsEvent.ClickHomepageCredits
            )
        }
    }

    private fun navigateToRedeemVoucher() {
        sendEvent(
            coroutineScope = viewModelScope,
            data = HomeNavigationState.RedeemVoucherScreen,
            channel = _navigationState
        )
        analyticsManager.track(
            event = AnalyticsEvent.ClickHomepageRedeemVoucher
        )
    }

    // The screen depends on the flag read at the last resume.
    private fun navigateToRates() {
        if (isMultiZonalPricingEnabled) {
            sendEvent(
                coroutineScope = viewModelScope,
                data = HomeNavigationState.MultiZonalRateFinderScreen,
                channel = _navigationState
            )
        } else {
            sendEvent(
                coroutineScope = viewModelScope,
                data = HomeNavigationState.RatesScreen,
                channel = _navigationState
            )
        }
        analyticsManager.track(
            event = AnalyticsEvent.ClickHomepageCallingRates
        )
    }

    private fun navigateToBringAFriend() {
        sendEvent(
            coroutineScope = viewModelScope,
            data = HomeNavigationState.BringAFriendScreen,
            channel = _navigationState
        )
        analyticsManager.track(
            event = AnalyticsEvent.ClickHomepageReferralBringFriend
        )
    }

    private fun navigateToReferral() {
        sendEvent(
            coroutineScope = viewModelScope,
            data = HomeNavigationState.ReferralScreen,
            channel = _navigationState
        )
        analyticsManager.track(
            event = AnalyticsEvent.ClickHomepageReferralRewards
        )
    }

    // The carousel flag is read before it is written, so only the first visit asks for the
    // carousel. Afterwards the card is hidden through the manager.
    private fun navigateToSettings() {
        val event: HomeNavigationState =
            if (preferences.hasUserVisitedCallSettingsCarousel) {
                HomeNavigationState.SettingsScreen(shouldVisitCallSettingCarousel = false)
            } else {
                HomeNavigationState.SettingsScreen(shouldVisitCallSettingCarousel = true)
            }

        sendEvent(
            coroutineScope = viewModelScope,
            data = event,
            channel = _navigationState
        )

        preferences.hasUserVisitedCallSettingsCarousel = true

        analyticsManager.track(
            event = AnalyticsEvent.ClickHomepageInternationalSmartCall
        )

        internationalSmartCallManager.hideInternationalSmartCallOnHome()
    }

    // Persists the dismissal and hides the card at once, without waiting for the next user data
    // emission, then opens the promotion screen.
    private fun onSmartCallPromotionCardClicked() {
        preferences.hasSmartCallCardBeenDismissed = true
        _uiState.update {
            it.copy(
                isSmartCallPromotionCardVisible = false
            )
        }
        analyticsManager.track(
            event = AnalyticsEvent.ClickHomepageSmartCall
        )
        sendEvent(
            coroutineScope = viewModelScope,
            data = HomeNavigationState.SmartCallPromotionScreen,
            channel = _navigationState
        )
    }

    private fun trackHomePageFrequentsCardClicked() {
        analyticsManager.track(event = AnalyticsEvent.ClickHomepageFrequentsCard)
    }

    private fun showCallHistoryDetail(historyModel: HistoryModel) {
        sendEvent<HomeEvent>(
            coroutineScope = viewModelScope,
            data = HomeEvent.ShowCallHistoryDetailModal(selectedCall = historyModel),
            channel = _eventsFlow
        )
    }

    // Runs in its own coroutine. A null result leaves the last known country in the state.
    private fun checkMostCalledInternationalCountry() {
        viewModelScope.launch {
            val countryDomainModel =
                frequentCallContactManager.getMostFrequentCountryFromContacts()
            countryDomainModel?.let { country ->
                _uiState.update { state ->
                    state.copy(mostCalledInternationalCountry = country.countryCode)
                }
            }
        }
    }

    companion object {
        /**
         * Limit for the recent calls shown when frequents are not shown.
         */
        private const val NUMBER_OF_CALLS_TO_FETCH = 3
    }
}
