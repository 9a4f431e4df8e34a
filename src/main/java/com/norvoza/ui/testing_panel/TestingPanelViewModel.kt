/*
 * Runs a testing bottom sheet: the screen sends input through onTestingPanelUiEvent and
 * onTestingPanelMenuItemClicked, and the view model publishes screen state on one StateFlow.
 * One-off signals go out on buffered channels exposed as flows: navigation, flag updates,
 * messages, the onboarding URL and the refresh button. Four feature-flag options, keyed by string
 * with -1 as the default, live in uiState.testOptions and are mirrored to
 * TestingPanelCacheManager. Flag picks are staged in setOptions and only applied, emitted and
 * persisted when the panel closes or the keyboard done action fires. BottomSheetResumed loads the
 * cached options into state, so it should come before getFeatureFlag reads them.
 */
package com.norvoza.ui.testing_panel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.norvoza.R
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.core.provider.UriProvider
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.manager.RatesManager
import com.norvoza.domain.manager.TestingPanelCacheManager
import com.norvoza.viewmodels.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.BUFFERED
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * As a DefaultLifecycleObserver it refreshes the call flags on each onResume of whatever lifecycle
 * it is added to.
 */
class TestingPanelViewModel @Inject constructor(
    private val testingPanelCacheManager: TestingPanelCacheManager,
    private val uriProvider: UriProvider,
    private val ratesManager: RatesManager,
    resourcesProvider: ResourcesProvider,
    private val preferences: Preferences
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {
    /**
     * Changes go through update with copy, so each change replaces the whole state value in one
     * step.
     */
    private val _uiState = MutableStateFlow<TestingPanelUiState>(TestingPanelUiState.initial())
    val uiState: StateFlow<TestingPanelUiState> get() = _uiState

    /**
     * Buffered channels queue events until they are collected, and receiveAsFlow hands each event
     * to only one collector, unlike the StateFlow.
     */
    private val _navigationState = Channel<TestingPanelNavigationState>(BUFFERED)
    val navigationState = _navigationState.receiveAsFlow()

    private val _showOnboardingRefreshButton = Channel<Boolean>(BUFFERED)
    val showOnboardingRefreshButton = _showOnboardingRefreshButton.receiveAsFlow()

    private val _updatedOnboardingUrl = Channel<String>(BUFFERED)
    val updatedOnboardingUrl = _updatedOnboardingUrl.receiveAsFlow()

    private val _testingPanelFlagUpdates = Channel<TestingPanelFlag>(BUFFERED)
    val testingPanelFlagUpdates = _testingPanelFlagUpdates.receiveAsFlow()

    private val _showMessage = Channel<String>(BUFFERED)
    val showMessage = _showMessage.receiveAsFlow()

    /**
     * Starts at the provider's default, follows every text change and is emitted only when the
     * user saves.
     */
    private var onboardingUrl: String = uriProvider.getDefaultOnboardingUrl()

    // Stores the user's toggle choices until the panel closes.
    private val setOptions: MutableList<Pair<Int, Int>> = mutableListOf()

    override fun onResume(owner: LifecycleOwner) { // Sync the call flags from the cache
        super.onResume(owner)
        _uiState.update {
            it.copy(
                isCallSummaryFlagActivated = testingPanelCacheManager.isTestingCallSummaryFlagActivated(),
                isCallScoreVisibilityFlagActivated = testingPanelCacheManager.isTestingCallScoreVisibilityFlagActivated()
            )
        }
    }

    private fun updateJsPlaygroundUrlState() {
        _uiState.update {
            it.copy(jsPlaygroundWebUrl = uriProvider.getJsPlaygroundWebUrl())
        }
    }

    private fun updateOnboardingUrlState() {
        _uiState.update {
            it.copy(onboardingUrl = onboardingUrl)
        }
    }

    /**
     * A null or empty cache falls through to the defaults, which are also written back to the
     * cache.
     */
    private fun updateFeatureFlagsState() {
        val persistedSetOptions = testingPanelCacheManager.getCachedOptions()
        if (!persistedSetOptions.isNullOrEmpty()) onResetFeatureFlags(persistedSetOptions) else onResetFeatureFlags()
    }

    /**
     * Maps a string key to its TestingPanelType and emits the value; any other key emits nothing.
     */
    private fun updateKeyWithValue(key: String, value: Int) {
        when (key) {
            "affiliate_code" -> {
                sendEvent(viewModelScope, TestingPanelFlag(TestingPanelType.AFFILIATE_CODE, value), _testingPanelFlagUpdates)
            }

            "share_credit" -> {
                sendEvent(viewModelScope, TestingPanelFlag(TestingPanelType.SHARE_CREDIT, value), _testingPanelFlagUpdates)
            }

            "claim_voucher" -> {
                sendEvent(viewModelScope, TestingPanelFlag(TestingPanelType.CLAIM_VOUCHER, value), _testingPanelFlagUpdates)
            }

            "claim_voucher_buy_credit" -> {
                sendEvent(viewModelScope, TestingPanelFlag(TestingPanelType.CLAIM_VOUCHER_BUY_CREDIT, value), _testingPanelFlagUpdates)
            }
        }
    }

    // Fills in defaults for any keys missing from the persisted block.
    private fun addMissingKeys(dataToAdd: HashMap<String, Int>): HashMap<String, Int> {
        // Each pass adds at most one absent key with -1. For example, a map holding only
        // affiliate_code (size 1) gains claim_voucher, claim_voucher_buy_credit and share_credit
        // over three passes and stops at size 4.
        while (dataToAdd.size < 4) {
            if (!dataToAdd.containsKey("affiliate_code")) dataToAdd["affiliate_code"] = -1
            else if (!dataToAdd.containsKey("claim_voucher")) dataToAdd["claim_voucher"] = -1
            else if (!dataToAdd.containsKey("claim_voucher_buy_credit")) dataToAdd["claim_voucher_buy_credit"] = -1
            else if (!dataToAdd.containsKey("share_credit")) dataToAdd["share_credit"] = -1
        }
        return dataToAdd
    }

    /**
     * A persisted map goes into state as it is and is not written back; only the default branch
     * updates the cache.
     */
    private fun onResetFeatureFlags(persistedSetOptions: HashMap<String, Int>? = null) {
        if (persistedSetOptions != null) {
            _uiState.update {
                it.copy(testOptions = persistedSetOptions)
            }
        } else {
            _uiState.update {
                it.copy(testOptions = hashMapOf(
                    "affiliate_code" to -1,
                    "claim_voucher" to -1,
                    "claim_voucher_buy_credit" to -1,
                    "share_credit" to -1
                )
                )
            }
            testingPanelCacheManager.updateCache(uiState.value.testOptions)
        }
    }

    fun getFeatureFlag(key: String) {
        // A key missing from the options reads as -1, so a known key still emits a flag.
        val value = uiState.value.testOptions[key] ?: -1
        updateKeyWithValue(key, value = value)
    }

    private fun updateOnboardingUrl(url: String) {
        onboardingUrl = url
        _uiState.update {
            it.copy(onboardingUrl = url)
        }
    }

    /**
     * Indexes 0 to 2 pick a named key, and any other index, negative or above 3, writes
     * share_credit. The flag is emitted at once, then the whole map is completed and persisted.
     */
    private fun updateFeatureFlag(index: Int, value: Int) {
        // A copy of the map the current state holds, so the update below publishes a new value.
        val optionsDataToPersist = HashMap(uiState.value.testOptions)
        when (index) {
            0 -> {
                optionsDataToPersist["affiliate_code"] = value
                sendEvent(viewModelScope, TestingPanelFlag(TestingPanelType.AFFILIATE_CODE, value), _testingPanelFlagUpdates)
            }

            1 -> {
                optionsDataToPersist["claim_voucher"] = value
                sendEvent(viewModelScope, TestingPanelFlag(TestingPanelType.CLAIM_VOUCHER, value), _testingPanelFlagUpdates)
            }

            2 -> {
                optionsDataToPersist["claim_voucher_buy_credit"] = value
                sendEvent(viewModelScope, TestingPanelFlag(TestingPanelType.CLAIM_VOUCHER_BUY_CREDIT, value), _testingPanelFlagUpdates)
            }

            else -> {
                optionsDataToPersist["share_credit"] = value
                sendEvent(viewModelScope, TestingPanelFlag(TestingPanelType.SHARE_CREDIT, value), _testingPanelFlagUpdates)
            }
        }
        // Store the completed options and persist them
        _uiState.update {
            it.copy(testOptions = addMissingKeys(optionsDataToPersist))
        }
        Timber.e("Data to persist is ==> ${uiState.value.testOptions}")
        // The whole map is written on each call, so applying N staged picks writes the cache N
        // times.
        testingPanelCacheManager.updateCache(uiState.value.testOptions)
    }

    /**
     * Picks apply in staging order, so the last pick for an index wins, though every pick still
     * emits. For example, staging (1, 2) then (1, 0) leaves claim_voucher at 0 after two
     * emissions.
     */
    private fun updateSetOptionsAndDismissDialog() {
        for ((index, value) in setOptions) {
            updateFeatureFlag(index = index, value = value)
        }
        // Cleared before the dismiss event, so the next close does not apply these picks again.
        setOptions.clear()
        sendEvent(viewModelScope, TestingPanelNavigationState.DismissDialog, _navigationState)
    }

    /**
     * A failure is only logged, and no message is sent to the user.
     */
    private fun clearMultiZonalRatesCache() {
        viewModelScope.launch {
            try {
                ratesManager.invalidateRates()
                _showMessage.send(resourcesProvider.getString(R.string.testing_panel_multizonal_rates_cache_cleared))
            } catch (e: Exception) {
                Timber.e(e, "Failed to clear multizonal rates cache")
            }
        }
    }

    fun onTestingPanelUiEvent(event: TestingPanelUiEvent) {
        when (event) {
            TestingPanelUiEvent.CloseTestingPanelClicked -> { // Flush all staged toggles at once on panel close
                updateSetOptionsAndDismissDialog()
            }

            TestingPanelUiEvent.ChildScreenBackClicked -> {
                sendEvent(viewModelScope, TestingPanelNavigationState.BackToMenu, _navigationState)
            }

            // Emits the URL from the latest text change, then returns to the menu; nothing is
            // persisted here.
            TestingPanelUiEvent.SaveOnboardingUriClicked -> {
                sendEvent(viewModelScope, onboardingUrl, _updatedOnboardingUrl)
                sendEvent(viewModelScope, TestingPanelNavigationState.BackToMenu, _navigationState)
            }

            // Resets state and cache to defaults, but any picks still staged in setOptions are
            // applied on the next close.
            TestingPanelUiEvent.ResetFeatureFlagsClicked -> {
                onResetFeatureFlags()
                sendEvent(viewModelScope, TestingPanelNavigationState.BackToMenu, _navigationState)
            }

            is TestingPanelUiEvent.OnboardingUriTextChanged -> updateOnboardingUrl(event.text)

            TestingPanelUiEvent.KeyboardDoneButtonClicked -> { // IME "done" acts as a shortcut to full close
                updateSetOptionsAndDismissDialog()
            }

            is TestingPanelUiEvent.FeatureFlagItemSelected -> {
                // Stage the change — applied in bulk on panel close
                setOptions.add(Pair(event.index, event.value))
            }

            // Fills URL, cached options and JS playground URL into state each time the sheet
            // resumes.
            TestingPanelUiEvent.BottomSheetResumed -> {
                updateOnboardingUrlState()
                updateFeatureFlagsState()
                updateJsPlaygroundUrlState()
            }

            TestingPanelUiEvent.ClearMultizonalRatesCacheClicked -> {
                clearMultiZonalRatesCache()
            }
        }
    }

    fun onTestingPanelMenuItemClicked(menuItem: TestingPanelMenuItem) {
        when (menuItem) {
            // The exception propagates out of this call to the caller.
            TestingPanelMenuItem.FORCE_CRASH -> throw RuntimeException("TestingPanelMenuItem.FORCE_CRASH")

            // Toggle side effects are applied immediately on menu item click
            TestingPanelMenuItem.SHOW_REFRESH_BUTTON -> {
                // Inverts the current state value, then emits it and stores it, so consecutive
                // clicks alternate.
                val newValue = !uiState.value.isRefreshButtonVisible
                sendEvent(viewModelScope, newValue, _showOnboardingRefreshButton)
                _uiState.update {
                    it.copy(isRefreshButtonVisible = newValue)
                }
            }

            TestingPanelMenuItem.ACTIVATE_CALL_SUMMARY_FLAG -> {
                // State is updated before the cache write, so the screen reflects the toggle even
                // if the write does not.
                val newValue = !uiState.value.isCallSummaryFlagActivated
                _uiState.update {
                    it.copy(isCallSummaryFlagActivated = newValue)
                }
                testingPanelCacheManager.setTestingCallSummaryFlag(newValue)
            }

            TestingPanelMenuItem.ACTIVATE_CALL_SCORE_VISIBILITY_FLAG -> {
                val newValue = !uiState.value.isCallScoreVisibilityFlagActivated
                _uiState.update {
                    it.copy(isCallScoreVisibilityFlagActivated = newValue)
                }
                testingPanelCacheManager.setTestingCallScoreVisibilityFlag(newValue)
            }

            TestingPanelMenuItem.RESET_REDEEM_VOUCHER_CAROUSEL_VISIBILITY -> {
                // The preference write runs in a coroutine, so it may finish after this method
                // returns.
                viewModelScope.launch {
                    preferences.hasUserVisitedRedeemVoucher = false
                }
            }

            // Other items are stored as the selected menu item
            else -> {
                // Any menu item without its own branch is treated as a child screen to show.
                _uiState.update {
                    it.copy(currentScreen = menuItem)
                }
            }
        }
    }
}
