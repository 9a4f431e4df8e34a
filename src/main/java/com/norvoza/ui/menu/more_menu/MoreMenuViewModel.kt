/*
 * Drives the "more" menu screen: it keeps one MoreMenuUiState in a StateFlow and sends one-shot
 * events and navigation targets through two buffered channels. At construction it fills in static
 * values (language, app version, invite title, settings flag) and starts collecting the user and
 * balance caches. Each cache emission is mapped into the state, so fetching only has to refresh
 * the caches. Lifecycle resumes re-read flags and refresh data, which first makes sure a user
 * country is stored because balance mapping reads it. Inbox and support taps are routed either to
 * the CleverTap inbox or to Intercom, depending on a flag held in the state.
 */
package com.norvoza.ui.menu.more_menu

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.norvoza.R
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.analytics.IsCleverTapInboxEnabledUseCase
import com.norvoza.domain.features.callsettings.usecase.CheckSettingsFeatureFlagUseCase
import com.norvoza.domain.features.common.IntercomTab
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.domain.features.marketplace.CheckMarketplaceFeatureFlagUseCase
import com.norvoza.domain.features.purchase.mapper.BalanceDataMapper
import com.norvoza.domain.features.purchase.model.BalanceModel
import com.norvoza.domain.features.purchase.model.BalanceParametersModel
import com.norvoza.domain.features.user.model.UserModel
import com.norvoza.domain.features.user.usecase.GetUserCountryUseCase
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.domain.manager.CacheManager
import com.norvoza.domain.manager.CleverTapCRMManager
import com.norvoza.domain.multizonal.CheckMultiZonalPricingFeatureFlagUseCase
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.ui.compose.components.AccountCreditsViewState
import com.norvoza.ui.testing_panel.TestingPanelFlag
import com.norvoza.ui.testing_panel.TestingPanelType
import com.norvoza.viewmodels.BaseViewModel
import io.intercom.android.sdk.IntercomSpace
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Acts as a DefaultLifecycleObserver, so onResume work runs only after the screen registers this
 * instance with a lifecycle.
 */
class MoreMenuViewModel @Inject constructor(
    private val preferences: Preferences,
    private val getUserCountryUseCase: GetUserCountryUseCase,
    private val checkSettingsFeatureFlagUseCase: CheckSettingsFeatureFlagUseCase,
    private val checkMarketplaceFeatureFlagUseCase: CheckMarketplaceFeatureFlagUseCase,
    private val checkMultiZonalPricingFeatureFlagUseCase: CheckMultiZonalPricingFeatureFlagUseCase,
    private val isCleverTapInboxEnabledUseCase: IsCleverTapInboxEnabledUseCase,
    resourcesProvider: ResourcesProvider,
    private val userDataCacheManager: CacheManager<UserModel>,
    private val balanceDataCacheManager: CacheManager<BalanceModel>,
    private val analyticsManager: AnalyticsManager,
    private val cleverTapCRMManager: CleverTapCRMManager,
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    /**
     * Indicates whether the marketplace feature card should be shown to the user
     */
    private var shouldShowMarketplaceFeatureCard: Boolean = false

    /**
     * Every write goes through update with copy, so each change replaces only its own fields and
     * keeps the rest.
     */
    private val _uiState = MutableStateFlow(MoreMenuUiState.initial())
    val uiState: StateFlow<MoreMenuUiState> get() = _uiState

    /**
     * receiveAsFlow hands each event to one collector only and never replays it, and events sent
     * while nobody collects wait in the buffer.
     */
    private val _eventsFlow = Channel<MoreMenuEvent>(Channel.BUFFERED)
    val eventsFlow = _eventsFlow.receiveAsFlow()

    /**
     * Navigation targets follow the same rule as events: each is delivered once to one collector.
     */
    private val _navigationState = Channel<MoreMenuNavigationState>(Channel.BUFFERED)
    val navigationState = _navigationState.receiveAsFlow()

    /**
     * Both cache flows are collected for the whole ViewModel scope, starting in init.
     */
    private val cachedUserData = userDataCacheManager.cache
    private val cachedBalanceData = balanceDataCacheManager.cache

    /**
     * Remembers the last tab opened so that a hash arriving later in onIntercomHashReceived opens
     * the matching Intercom space.
     */
    private var selectedIntercomTab = IntercomTab.INBOX

    /**
     * The synchronous state updates run first and the coroutine-based ones after them. Data
     * fetching is not started here; it waits for the first onResume.
     */
    init {
        updateSelectedLanguage()
        updateAppVersion()
        updateBringAFriendTitle()
        checkSettingsFeatureFlag()
        observeUserDataCache()
        observeBalanceDataCache()
    }

    /**
     * Runs on every resume, so the multi-zonal flag, screen tracking, data refresh and inbox count
     * are all refreshed each time the screen returns.
     */
    override fun onResume(owner: LifecycleOwner) {
        checkMultiZonalPricingFlag()
        trackScreenEvent()
        refreshUserData()
        checkCleverTapInboxEnabled()
    }

    /**
     * Reads the flag stored by checkCleverTapInboxEnabled, so until that coroutine finishes it
     * returns whatever MoreMenuUiState.initial() holds.
     */
    private fun isCleverTapInboxEnabled(): Boolean = _uiState.value.isCleverTabInboxEnabled

    /**
     * There are three outcomes. When the flag is off, the state becomes (false, 0). When the flag
     * is on and CleverTap is ready, the unread count is read, with null becoming 0. When CleverTap
     * is not ready, it is initialized and the state is written later from the init callback.
     */
    private fun checkCleverTapInboxEnabled() {
        viewModelScope.launch {
            val isEnabled = isCleverTapInboxEnabledUseCase()
            val unreadCount = if (isEnabled) {
                if (cleverTapCRMManager.isInitialized()) {
                    cleverTapCRMManager.getUnreadInboxCount() ?: 0
                } else {
                    // The count is read inside the callback because it is only meaningful once
                    // initialization has finished.
                    cleverTapCRMManager.initialize {
                        updateInboxState(
                            isEnabled = isEnabled,
                            count = cleverTapCRMManager.getUnreadInboxCount() ?: 0,
                        )
                    }
                    // Leaving here stops a second, premature state write before initialization
                    // completes; the callback does that write instead.
                    return@launch
                }
            } else {
                0
            }
            updateInboxState(isEnabled = isEnabled, count = unreadCount)
        }
    }

    /**
     * Writes the flag and the count together, so the UI never sees one updated without the other.
     */
    private fun updateInboxState(isEnabled: Boolean, count: Int) {
        _uiState.update {
            it.copy(
                isCleverTabInboxEnabled = isEnabled,
                inboxMessageCount = count,
            )
        }
    }

    /**
     * Called only from init, so a change in this flag is not picked up until a new ViewModel is
     * created.
     */
    private fun checkSettingsFeatureFlag() {
        viewModelScope.launch {
            val isSettingsFeatureFlagEnabled = checkSettingsFeatureFlagUseCase()
            _uiState.update {
                it.copy(shouldShowSettingsFeature = isSettingsFeatureFlagEnabled)
            }
        }
    }

    /**
     * Unlike the settings flag, this one is re-read on every resume.
     */
    private fun checkMultiZonalPricingFlag() {
        viewModelScope.launch {
            val isMultiZonalPricingFeatureFlagEnabled = checkMultiZonalPricingFeatureFlagUseCase()
            _uiState.update {
                it.copy(isMultiZonalPricingEnabled = isMultiZonalPricingFeatureFlagEnabled)
            }
        }
    }

    /**
     * Returns early when no locale is available, leaving selectedLanguage as it was in the initial
     * state. Otherwise it combines the locale's display name, its country code and the flag path
     * for that code.
     */
    private fun updateSelectedLanguage() {
        val locale = resourcesProvider.getDeviceOrInAppLocale() ?: return
        val languageName = resourcesProvider.getLocaleDisplayName(locale)
        val countryCode = locale.country
        val flag = resourcesProvider.getCountryFlagResourcePath(countryCode)

        val country = CountryDomainModel(languageName, countryCode, flag)
        _uiState.update {
            it.copy(selectedLanguage = country)
        }
    }

    private fun trackScreenEvent() {
        analyticsManager.trackScreen(AnalyticsScreen.ACCOUNT)
    }

    private fun observeUserDataCache() = viewModelScope.launch {
        cachedUserData.collect(::onUserDataReceived)
    }

    private fun observeBalanceDataCache() = viewModelScope.launch {
        cachedBalanceData.collect(::onBalanceDataReceived)
    }

    private fun updateAppVersion() {
        _uiState.update { it.copy(appVersion = resourcesProvider.getAppVersion()) }
    }

    /**
     * Uses the placeholder string filled with the formatted reward, or the plain title when the
     * reward text is empty. This runs only in init.
     */
    private fun updateBringAFriendTitle() {
        val normalBringAFriendTitle: String = resourcesProvider.getString(R.string.more_introduce)
        val introduceDescription: String = preferences.getFormattedInviteReward()
        val bringAFriendTitle =
            if (introduceDescription.isEmpty()) {
                normalBringAFriendTitle
            } else {
                resourcesProvider.getString(
                    R.string.more_introduce_placeholder,
                    introduceDescription,
                )
            }
        _uiState.update { it.copy(bringAFriendTitle = bringAFriendTitle) }
    }

    /**
     * The user fetch has no callbacks; its result reaches the state through the user cache
     * observer. The balance fetch also reports success or error so that loading can be cleared.
     */
    private fun loadUserAndBalanceData() {
        userDataCacheManager.fetchAndUpdateCache()
        balanceDataCacheManager.fetchAndUpdateCache(
            success = ::handleBalanceDataSuccess,
            error = { handleBalanceDataError() },
        )
    }

    /**
     * Only clears loading, because the balance itself arrives through the balance cache flow.
     */
    @VisibleForTesting
    internal fun handleBalanceDataSuccess() {
        _uiState.update { it.copy(loading = false) }
    }

    /**
     * On failure the balance falls back to default parameters so the screen never keeps stale or
     * empty balance text.
     */
    private fun handleBalanceDataError() {
        _uiState.update {
            it.copy(
                loading = false,
                balanceParametersModel = BalanceParametersModel.defaultBalanceParameters(),
            )
        }
    }

    /**
     * On success it stores the country and then runs the callback. On error it only logs, so the
     * callback's user and balance fetch is skipped for that refresh.
     */
    private fun loadUserCountry(callback: (() -> Unit)? = null) {
        loadData {
            when (val result = getUserCountryUseCase()) {
                is SourceResult.Success -> {
                    // A null result.data stores null here, so the next refreshUserData looks the
                    // country up again. The callback still runs.
                    preferences.userCountry = result.data?.country
                    callback?.invoke()
                }

                is SourceResult.Error -> {
                    Timber.e(result.message, result.message.localizedMessage)
                }
            }
        }
    }

    /**
     * Null emissions are ignored. The marketplace flag is re-read on each emission, and the card
     * shows only when the user has marketplace and the flag is on, so hasMarketplace true with the
     * flag off gives false. A companyCaller user gets the BUSINESS credits view and any other user
     * gets INDIVIDUAL.
     */
    @VisibleForTesting
    internal fun onUserDataReceived(data: UserModel?) {
        data ?: return
        preferences.isFirstPurchase = !data.didPayment
        shouldShowMarketplaceFeatureCard = checkMarketplaceFeatureFlagUseCase()
        _uiState.update {
            it.copy(
                loading = false,
                userData = data,
                accountCreditsViewState = if (data.companyCaller) {
                    AccountCreditsViewState.BUSINESS
                } else {
                    AccountCreditsViewState.INDIVIDUAL
                },
                shouldShowMarketplaceFeature = data.hasMarketplace &&
                    shouldShowMarketplaceFeatureCard,
            )
        }
    }

    /**
     * The free-minutes preference is updated even for null data. A null emission maps to the
     * default balance parameters, and real data is formatted with the stored user country and the
     * two template strings.
     */
    @VisibleForTesting
    internal fun onBalanceDataReceived(data: BalanceModel?) {
        preferences.updateUserHasFreeMinutesPreference(data)

        val balanceParameters = data?.let {
            BalanceDataMapper.balanceModelToBalanceParameters(
                data,
                preferences.userCountry,
                resourcesProvider.getString(R.string.call_balance_template),
                resourcesProvider.getString(R.string.call_balance_with_seconds_template),
            )
        } ?: BalanceParametersModel.defaultBalanceParameters()
        _uiState.update {
            it.copy(
                balanceParametersModel = balanceParameters,
            )
        }
    }

    /**
     * Sends the Intercom start request as a one-shot event on the events channel, not the
     * navigation channel.
     */
    private fun sendStartIntercomAction(
        intercomHash: String,
        userName: String,
        showIntercomScreen: Boolean,
        intercomSpace: IntercomSpace,
    ) {
        sendEvent(
            coroutineScope = viewModelScope,
            data = MoreMenuEvent.StartIntercom(
                intercomHash = intercomHash,
                userId = userName,
                showIntercomScreen = showIntercomScreen,
                intercomSpace = intercomSpace,
            ),
            channel = _eventsFlow,
        )
    }

    /**
     * The country comes first because the balance mapping reads preferences.userCountry. This
     * runs on every resume.
     */
    fun refreshUserData() {
        // When a country is already stored, the lookup is skipped and both caches are fetched
        // directly.
        if (preferences.userCountry != null) {
            loadUserAndBalanceData()
        } else {
            loadUserCountry(::loadUserAndBalanceData)
        }
    }

    /**
     * Only clears loading and leaves all loaded data as it is.
     */
    fun onErrorReceived() {
        _uiState.update {
            it.copy(
                loading = false,
            )
        }
    }

    fun onTestingAffiliateCodeReceived(testingAffiliateCode: Boolean?) {
        _uiState.update { it.copy(testingAffiliateCode = testingAffiliateCode) }
    }

    fun onTestingClaimVoucherReceived(testingClaimVoucher: Boolean?) {
        _uiState.update { it.copy(testingClaimVoucher = testingClaimVoucher) }
    }

    fun onTestingShareCreditReceived(testingShareCredit: Boolean?) {
        _uiState.update { it.copy(testingShareCredit = testingShareCredit) }
    }

    /**
     * Does nothing when no username is stored. Otherwise it starts Intercom without opening its
     * screen, in the space that matches the last selected tab: INBOX maps to Messages and anything
     * else maps to Home.
     */
    fun onIntercomHashReceived(intercomHash: String) {
        preferences.username?.let { username ->
            sendStartIntercomAction(
                intercomHash = intercomHash,
                userName = username,
                showIntercomScreen = false,
                intercomSpace = if (selectedIntercomTab == IntercomTab.INBOX) {
                    IntercomSpace.Messages
                } else {
                    IntercomSpace.Home
                },
            )
        }
    }

    /**
     * Clears the stored hash; while it stays null, openIntercomTab does nothing.
     */
    fun onIntercomFetchHash() {
        preferences.intercomHash = null
    }

    /**
     * Each menu item maps to exactly one navigation target on the navigation channel. Only
     * MOBILE_TOP_UP chooses between two targets.
     */
    fun onMenuItemClicked(item: MoreMenuItem) {
        when (item) {
            MoreMenuItem.BUY_CREDIT -> {
                sendEvent(
                    coroutineScope = viewModelScope,
                    data = MoreMenuNavigationState.BuyCreditsScreen,
                    channel = _navigationState,
                )
            }

            MoreMenuItem.RATES -> {
                sendEvent(
                    coroutineScope = viewModelScope,
                    data = MoreMenuNavigationState.RatesScreen,
                    channel = _navigationState,
                )
            }

            MoreMenuItem.MULTI_ZONAL_RATES -> {
                sendEvent(
                    coroutineScope = viewModelScope,
                    data = MoreMenuNavigationState.RateFinderScreen,
                    channel = _navigationState,
                )
            }

            MoreMenuItem.BRING_A_FRIEND -> {
                sendEvent(
                    coroutineScope = viewModelScope,
                    data = MoreMenuNavigationState.BringAFriendScreen,
                    channel = _navigationState,
                )
            }

            // The intro-visited flag is read at click time, so the target screen can decide
            // whether to show the intro.
            MoreMenuItem.SHARE_CREDIT -> {
                sendEvent(
                    coroutineScope = viewModelScope,
                    data = MoreMenuNavigationState.ShareCreditsScreen(
                        hasUserVisitedShareCreditIntro = preferences.hasUserVisitedShareCreditIntro,
                    ),
                    channel = _navigationState,
                )
            }

            MoreMenuItem.REDEEM_VOUCHER -> {
                sendEvent(
                    coroutineScope = viewModelScope,
                    data = MoreMenuNavigationState.RedeemVoucherScreen,
                    channel = _navigationState,
                )
            }

            MoreMenuItem.REFERRAL_CODE -> {
                sendEvent(
                    coroutineScope = viewModelScope,
                    data = MoreMenuNavigationState.ReferralCodeScreen,
                    channel = _navigationState,
                )
            }

            MoreMenuItem.YOUR_ACCOUNT -> {
                sendEvent(
                    coroutineScope = viewModelScope,
                    data = MoreMenuNavigationState.YourAccountScreen,
                    channel = _navigationState,
                )
            }

            MoreMenuItem.SETTINGS -> {
                sendEvent(
                    coroutineScope = viewModelScope,
                    data = MoreMenuNavigationState.SettingsScreen,
                    channel = _navigationState,
                )
            }

            // The first tap shows the intro and marks it visited, and every later tap goes
            // straight to the contact selector.
            MoreMenuItem.MOBILE_TOP_UP -> {
                if (preferences.hasUserVisitedMobileTopUpIntro) {
                    sendEvent(
                        coroutineScope = viewModelScope,
                        data = MoreMenuNavigationState.ContactSelectorScreen,
                        channel = _navigationState,
                    )
                } else {
                    sendEvent(
                        coroutineScope = viewModelScope,
                        data = MoreMenuNavigationState.MobileTopUpIntroScreen,
                        channel = _navigationState,
                    )
                    // The flag is set right after sendEvent returns, whether or not a collector
                    // has received the intro event yet.
                    preferences.hasUserVisitedMobileTopUpIntro = true
                }
            }

            MoreMenuItem.PURCHASE_HISTORY -> {
                sendEvent(
                    coroutineScope = viewModelScope,
                    data = MoreMenuNavigationState.PurchaseHistoryScreen,
                    channel = _navigationState,
                )
            }
        }
    }

    // Negative values leave the flag unset; 1 means enabled.
    private fun TestingPanelFlag.handleBooleanFlag(): Boolean? {
        // A null value gives null. Zero or any value above 1 gives false, for example 0 gives
        // false and 2 gives false.
        return value?.let { if (it < 0) null else it == 1 }
    }

    fun onTestingPanelFlagUpdated(testingPanelFlag: TestingPanelFlag?) {
        // A null flag is ignored.
        testingPanelFlag ?: return
        when (testingPanelFlag.type) {
            TestingPanelType.AFFILIATE_CODE -> onTestingAffiliateCodeReceived(testingPanelFlag.handleBooleanFlag())
            TestingPanelType.CLAIM_VOUCHER -> onTestingClaimVoucherReceived(testingPanelFlag.handleBooleanFlag())
            // Unlike the other types this never passes null: -1 and 0 give false, and every other
            // value gives true.
            TestingPanelType.SHARE_CREDIT -> onTestingShareCreditReceived(
                testingPanelFlag.value.let { it != -1 && it != 0 },
            )

            // This type is accepted but changes nothing on this screen.
            TestingPanelType.CLAIM_VOUCHER_BUY_CREDIT -> {}
        }
    }

    /**
     * Does nothing when the inbox flag is off. Otherwise it records the tab before showing the
     * inbox.
     */
    private fun openCleverTapInbox(tab: IntercomTab) {
        if (!isCleverTapInboxEnabled()) return
        selectedIntercomTab = tab
        cleverTapCRMManager.showInbox()
    }

    /**
     * Needs both a stored username and a stored hash; if either is missing, nothing happens and
     * the tab is not recorded. INBOX opens Messages and SUPPORT opens Home.
     */
    private fun openIntercomTab(tab: IntercomTab) {
        val username = preferences.username
        val intercomHash = preferences.intercomHash

        if (username != null && intercomHash != null) {
            selectedIntercomTab = tab
            sendStartIntercomAction(
                intercomHash = intercomHash,
                userName = username,
                showIntercomScreen = true,
                intercomSpace = if (tab == IntercomTab.INBOX) {
                    IntercomSpace.Messages
                } else {
                    IntercomSpace.Home
                },
            )
        }
    }

    /**
     * The analytics event is tracked before routing, so it is recorded even when the tab fails to
     * open. INBOX uses CleverTap when it is enabled, while SUPPORT always uses Intercom.
     */
    fun onIntercomTabClicked(tab: IntercomTab) {
        when (tab) {
            IntercomTab.INBOX -> {
                analyticsManager.track(event = AnalyticsEvent.ClickAccountInbox)
                if (isCleverTapInboxEnabled()) {
                    openCleverTapInbox(tab)
                } else {
                    openIntercomTab(tab)
                }
            }
            IntercomTab.SUPPORT -> {
                analyticsManager.track(event = AnalyticsEvent.ClickAccountSupport)
                openIntercomTab(tab)
            }
        }
    }

    /**
     * With CleverTap enabled, the inbox badge shows CleverTap's unread count (null becomes 0) and
     * the Intercom count moves to support: for example CleverTap 3 and messageCount 5 give inbox 3
     * and support 5. With CleverTap disabled, messageCount 5 gives inbox 5 and support 0.
     */
    fun onIntercomMessageCountUpdated(messageCount: Int) {
        val cleverTapInboxEnabled = isCleverTapInboxEnabled()
        val unreadInboxMessagesCount = if (cleverTapInboxEnabled) {
            cleverTapCRMManager.getUnreadInboxCount() ?: 0
        } else {
            messageCount
        }
        val intercomMessageCount = if (cleverTapInboxEnabled) {
            messageCount
        } else {
            0
        }
        _uiState.update {
            it.copy(
                inboxMessageCount = unreadInboxMessagesCount,
                supportMessageCount = intercomMessageCount,
            )
        }
    }

    /**
     * Passes the chosen number and name on to the products screen as one navigation target.
     */
    fun onContactSelected(phoneNumber: String, contactName: String) {
        sendEvent(
            coroutineScope = viewModelScope,
            data = MoreMenuNavigationState.MobileTopUpProductsScreen(
                phoneNumber = phoneNumber,
                contactName = contactName,
            ),
            channel = _navigationState,
        )
    }
}
