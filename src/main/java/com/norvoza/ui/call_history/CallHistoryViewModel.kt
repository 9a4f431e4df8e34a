/*
 * Backs the call history screen: it pages recent calls from CallHistoryDataManager into a single
 * CallHistoryUiState flow, and it routes screen actions to permission requests, navigation and
 * analytics. Each onResume reloads page one and may open a permission explanation. Scroll actions
 * then append further pages of PAGE_SIZE. User and balance caches are collected for the whole life
 * of the view model and merged into the same state. One-off events and navigation go out through
 * buffered channels. A call that needs an explanation first is parked in
 * _requestedPermissionsEvent until the dialog's Continue action replays it.
 */
package com.norvoza.ui.call_history

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norvoza.R
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.PermissionsProvider
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.core.utils.LogUtils
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.callhistory.model.FetchLimit
import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.domain.features.callhistory.usecase.DeleteCallHistoryItemUseCase
import com.norvoza.domain.features.callhistory.usecase.SaveSuccessfulRecentCallsUseCase
import com.norvoza.domain.features.purchase.mapper.BalanceDataMapper
import com.norvoza.domain.features.purchase.model.BalanceModel
import com.norvoza.domain.features.purchase.model.BalanceParametersModel
import com.norvoza.domain.features.user.model.UserModel
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.domain.manager.CacheManager
import com.norvoza.domain.manager.CallHistoryDataManager
import com.norvoza.domain.manager.CallHistoryPermissionManager
import com.norvoza.domain.manager.FrequentCallContactManager
import com.norvoza.manager.contacts.ContactsCacheManager
import com.norvoza.manager.recents.CallHistoryListener
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.ui.compose.components.AccountCreditsViewState
import com.norvoza.viewmodels.BaseViewModel
import com.norvoza.viewmodels.Event
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class CallHistoryViewModel @Inject constructor(
    private val deleteCallHistoryItemUseCase: DeleteCallHistoryItemUseCase,
    private val saveSuccessfulRecentCallsUseCase: SaveSuccessfulRecentCallsUseCase,
    private val preferences: Preferences,
    resourcesProvider: ResourcesProvider,
    private val analyticsManager: AnalyticsManager,
    private val contactsCacheManager: ContactsCacheManager,
    private val callHistoryDataManager: CallHistoryDataManager,
    private val frequentCallContactManager: FrequentCallContactManager,
    private val permissionsProvider: PermissionsProvider,
    private val callHistoryPermissionManager: CallHistoryPermissionManager,
    userDataCacheManager: CacheManager<UserModel>,
    balanceDataCacheManager: CacheManager<BalanceModel>,
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    companion object {
        /**
         * Rows requested per page; page n reads from offset (n - 1) * 20, so page 3 asks for rows
         * 40 to 59.
         */
        private const val PAGE_SIZE = 20
    }

    /**
     * Filled from the cached user model and passed on when the preferred destination is saved in
     * onResume; it stays null until user data arrives.
     */
    private var answeredCallCountry: String? = null
    /**
     * Date of a deleted "last call" row; that row is not removed from storage, so this date is
     * used to stop it from being prepended again.
     */
    private var deletedRecentCallDate: Date? = null

    private val _uiState: MutableStateFlow<CallHistoryUiState> = MutableStateFlow(CallHistoryUiState.initial())
    val uiState: StateFlow<CallHistoryUiState>
        get() = _uiState.asStateFlow()

    /**
     * Buffered so that events sent while the screen is not collecting are queued rather than
     * dropped; receiveAsFlow hands each event to a single collector.
     */
    private val _eventsFlow = Channel<CallHistoryEvent>(Channel.BUFFERED)
    val eventsFlow = _eventsFlow.receiveAsFlow()

    private val _navigationState = Channel<CallHistoryNavigationState>(Channel.BUFFERED)
    val navigationState = _navigationState.receiveAsFlow()

    private val _savedHistory = MutableLiveData<Event<Unit>>()
    val savedHistory: LiveData<Event<Unit>>
        get() = _savedHistory

    private val cachedUserData: Flow<UserModel?> = userDataCacheManager.cache
    private val cachedBalanceData: Flow<BalanceModel?> = balanceDataCacheManager.cache

    /**
     * Collection starts here rather than on resume, so cache updates reach the state even while
     * the screen is paused.
     */
    init {
        observeUserDataCache()
        observeBalanceDataCache()
    }

    /**
     * On every resume it may show the permission explanation and reloads from page one with
     * forceReload, which bypasses an in-flight load.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        handleInitialCallPermissionExplanationIfNeeded()
        loadRecentCalls(forceReload = true)
        trackScreenEvent()
        trackUserPreferredDestination()
    }

    private fun trackScreenEvent() {
        analyticsManager.trackScreen(AnalyticsScreen.RECENTS)
    }

    private fun trackUserPreferredDestination() {
        viewModelScope.launch {
            val contacts = contactsCacheManager.getContacts()

            frequentCallContactManager.saveUserPreferredDestination(
                contacts = contacts,
                answeredCallCountry = answeredCallCountry,
            )
        }
    }

    /**
     * The first guard skips a page that is already loaded, but only above page one, so page one
     * can always be refetched. The second guard drops overlapping loads unless the caller forces
     * one.
     */
    private fun loadRecentCalls(page: Int = 1, forceReload: Boolean = false) {
        if (_uiState.value.currentPage == page && page > 1) return
        if (_uiState.value.loading && !forceReload) return

        // Page one clears the list at once, so a reload never shows stale rows next to fresh ones.
        _uiState.update {
            it.copy(
                loading = true,
                recentCalls = if (page == 1) emptyList() else it.recentCalls,
            )
        }

        // Only the initial page asks the manager to update info. Results come back through the
        // listener rather than as a return value.
        callHistoryDataManager.getCallHistory(
            fetchLimit = FetchLimit.LimitedOffset(
                limit = PAGE_SIZE,
                offset = (page - 1) * PAGE_SIZE,
            ),
            shouldUpdateInfo = isInitialLoad(page),
            listener = object : CallHistoryListener {
                override fun onCallHistorySuccess(calls: List<HistoryModel>) {
                    handleCallHistorySuccess(calls, page)
                }

                override fun onCallHistoryError(error: Throwable) {
                    // A failed load only clears the loading flag; the page counter is untouched,
                    // so the same page can be requested again.
                    _uiState.update { it.copy(loading = false) }
                    LogUtils.captureSilencedExceptions(error)
                }
            },
        )
    }

    /**
     * An empty result marks the end of the list without touching currentPage. After a page-one
     * reload that returns nothing, the list stays cleared.
     */
    private fun handleCallHistorySuccess(calls: List<HistoryModel>, page: Int) {
        viewModelScope.launch {
            if (calls.isEmpty()) {
                _uiState.update { it.copy(loading = false, isLastPage = true) }
                return@launch
            }
            // The last call is prepended and rates are loaded before the list is published. Later
            // pages are appended to the list already in state.
            val callHistoryWithLatest = updateCallHistoryWithLastCall(page, calls)
            val callHistoryWithRates = callHistoryDataManager.loadCallHistoryWithRates(callHistoryWithLatest)
            val recentCalls = if (isInitialLoad(page)) {
                callHistoryWithRates
            } else {
                _uiState.value.recentCalls + callHistoryWithRates
            }

            // Because the cast list is the same object as calls, calls.size here includes a last
            // call prepended on page one; for example, 19 fetched rows plus 1 inserted give 20, so
            // isLastPage stays false.
            _uiState.update {
                it.copy(
                    loading = false,
                    recentCalls = recentCalls,
                    isLastPage = calls.size < PAGE_SIZE,
                    currentPage = page,
                )
            }
        }
    }

    /**
     * Works on page one only. It puts the manager's last call model at the front unless that
     * number already heads the list, or unless its date matches the one the user deleted.
     */
    private fun updateCallHistoryWithLastCall(
        page: Int,
        calls: List<HistoryModel>,
    ): MutableList<HistoryModel> {
        // This casts the incoming list rather than copying it, so the insertion below changes the
        // list the caller holds.
        val callHistoryItems = calls as MutableList<HistoryModel>
        if (isInitialLoad(page) && calls.isNotEmpty()) {
            callHistoryDataManager.getLastCallHistoryModel()?.let { lastCallHistoryModel ->
                if (calls.first().number != lastCallHistoryModel.number
                    && deletedRecentCallDate != lastCallHistoryModel.dateTime
                ) {
                    callHistoryItems.add(0, lastCallHistoryModel)
                }
            }
        }
        return callHistoryItems
    }

    /**
     * Does nothing once the last page is reached or while a load runs. Otherwise it asks for
     * currentPage + 1, which loadRecentCalls skips again if it was already loaded.
     */
    private fun loadNextPage() {
        val nextPage = _uiState.value.currentPage + 1
        if (_uiState.value.isLastPage || _uiState.value.loading) return
        loadRecentCalls(page = nextPage, forceReload = false)
    }

    private fun observeUserDataCache() {
        viewModelScope.launch {
            cachedUserData.collect(::onUserDataReceived)
        }
    }

    private fun observeBalanceDataCache() {
        viewModelScope.launch {
            cachedBalanceData.collect(::onBalanceDataReceived)
        }
    }

    /**
     * Null cache values are ignored, so the last known credits view state and country are kept.
     */
    private fun onUserDataReceived(data: UserModel?) {
        data ?: return

        _uiState.update {
            it.copy(
                accountCreditsViewState = if (data.companyCaller) {
                    AccountCreditsViewState.BUSINESS
                } else {
                    AccountCreditsViewState.INDIVIDUAL
                },
            )
        }

        // Read later by trackUserPreferredDestination.
        answeredCallCountry = data.userAttributes.answerCalledCountry
    }

    /**
     * With no user country stored, nothing is updated, not even the free-minutes preference. A
     * null balance still updates that preference, and then falls back to the default balance
     * parameters.
     */
    private fun onBalanceDataReceived(data: BalanceModel?) {
        preferences.userCountry ?: return
        preferences.updateUserHasFreeMinutesPreference(data)

        val balanceParametersModel = data?.let {
            BalanceDataMapper.balanceModelToBalanceParameters(
                data,
                preferences.userCountry,
                resourcesProvider.getString(R.string.call_balance_template),
                resourcesProvider.getString(R.string.call_balance_with_seconds_template),
            )
        } ?: BalanceParametersModel.defaultBalanceParameters()

        _uiState.update {
            it.copy(
                balanceParametersModel = balanceParametersModel,
            )
        }
    }

    /**
     * The explanation is only considered when the call-history prompt manager says to prompt.
     * Otherwise the list is empty and nothing happens. The chosen request is parked in
     * _requestedPermissionsEvent, and a non-empty permissionsToExplain shows the dialog.
     */
    private fun handleInitialCallPermissionExplanationIfNeeded() {
        val shouldPrompt = callHistoryPermissionManager.shouldPrompt()
        val permissionsToExplain = if (shouldPrompt) {
            permissionsProvider.provideCallWithCallLogsPermissionsToExplain()
        } else {
            emptyList()
        }

        if (permissionsToExplain.isNotEmpty()) {
            val event = if (shouldPrompt) {
                callHistoryPermissionManager.onPromptShown()
                CallHistoryEvent.RequestPermissionsWithCallLogsInitially
            } else {
                CallHistoryEvent.RequestPermissionsInitially
            }

            _requestedPermissionsEvent.value = event
            _uiState.update { it.copy(permissionsToExplain = permissionsToExplain) }
        }
    }

    /**
     * Sends the permission request straight to the screen; the flag picks the variant that also
     * covers call logs.
     */
    private fun requestCallPermissionsInitially(shouldPromptCallHistoryPermission: Boolean) {
        val event = if (shouldPromptCallHistoryPermission) {
            callHistoryPermissionManager.onPromptShown()
            CallHistoryEvent.RequestPermissionsWithCallLogsInitially
        } else {
            CallHistoryEvent.RequestPermissionsInitially
        }

        sendEvent(viewModelScope, event, _eventsFlow)
    }

    private fun requestCallPermissionsAndCallNumber(phoneNumber: String, contactName: String?) {
        sendEvent(
            viewModelScope,
            CallHistoryEvent.RequestPermissionsAndStartCall(
                phoneNumber = phoneNumber,
                contactName = contactName,
            ),
            _eventsFlow,
        )
    }

    /**
     * With smart call enabled, permissions are skipped and the call screen opens directly.
     * Otherwise the request is either parked behind an explanation dialog or sent at once when
     * nothing needs explaining.
     */
    private fun handleStartCallPermissionExplanationIfNeeded(phoneNumber: String, contactName: String?) {
        if (preferences.isSmartCallEnabled) {
            onCallPermissionsGranted(
                phoneNumber = phoneNumber,
                contactName = contactName,
            )
            return
        }

        val permissionsToExplain = permissionsProvider.provideCallPermissionsToExplain()

        if (permissionsToExplain.isNotEmpty()) {
            _requestedPermissionsEvent.value = CallHistoryEvent.RequestPermissionsAndStartCall(
                phoneNumber = phoneNumber,
                contactName = contactName,
            )
            _uiState.update {
                it.copy(permissionsToExplain = permissionsToExplain)
            }
        } else {
            requestCallPermissionsAndCallNumber(
                phoneNumber = phoneNumber,
                contactName = contactName,
            )
        }
    }

    /**
     * Emptying permissionsToExplain is what hides the dialog; the parked request is left as it is.
     */
    private fun dismissPermissionExplanationDialog() {
        _uiState.update {
            it.copy(
                permissionsToExplain = emptyList(),
            )
        }
    }

    /**
     * A row marked isLastCall has no stored entry to delete, so only its date is remembered for
     * filtering. Other rows are deleted by id. Both cases then force a reload from page one.
     */
    private fun onHistoryItemDeleted(item: HistoryModel) {
        viewModelScope.launch {
            if (item.isLastCall) {
                deletedRecentCallDate = item.dateTime
            } else {
                deleteCallHistoryItemUseCase(item._id)
            }
            loadRecentCalls(forceReload = true)
        }
    }

    private fun onHistoryInfoClicked(item: HistoryModel) {
        showCallHistoryDetail(
            item = item,
        )
    }

    private fun isInitialLoad(page: Int) = page == 1

    /**
     * Public entry point for the screen to report its permission state to analytics.
     */
    fun onCallPermissionsAnalyticsEvent() {
        analyticsManager.trackPermissionState()
    }

    /**
     * Rows without a number are ignored. Device "last call" rows get an extra analytics event
     * before the usual permission flow.
     */
    fun onHistoryItemClicked(item: HistoryModel) {
        if (item.number.isNullOrEmpty()) return
        if (item.isLastCall) {
            analyticsManager.track(AnalyticsEvent.ClickedRecentsScreenDeviceCall)
        }
        handleStartCallPermissionExplanationIfNeeded(
            phoneNumber = item.number,
            contactName = item.display,
        )
    }

    fun onOpenContactsClicked() {
        sendEvent(viewModelScope, CallHistoryNavigationState.ContactsScreen, _navigationState)
    }

    fun onBuyCreditButtonClicked() {
        sendEvent(viewModelScope, CallHistoryNavigationState.AddCreditsScreen, _navigationState)
    }

    /**
     * Called directly for smart call and by the screen once permissions are granted; it tracks the
     * click and navigates to the in-call screen.
     */
    fun onCallPermissionsGranted(phoneNumber: String, contactName: String?) {
        analyticsManager.track(AnalyticsEvent.ClickRecentsScreenContact)
        sendEvent(
            viewModelScope,
            CallHistoryNavigationState.InCallScreen(
                phoneNumber = phoneNumber,
                contactName = contactName,
            ),
            _navigationState,
        )
    }

    /**
     * Saves a finished call through the use case and signals savedHistory on success. Any
     * exception is logged and not rethrown, so a failed save sends no signal.
     */
    fun saveCallHistory(
        callId: String?,
        callDate: Date?,
        hasBackendInfo: Boolean,
        number: String?,
        duration: Int,
        error: String?,
        contactName: String?,
    ) {
        viewModelScope.launch {
            try {
                val savedColId = saveSuccessfulRecentCallsUseCase(
                    callId = callId,
                    callDate = callDate,
                    hasBackendInfo = hasBackendInfo,
                    number = number,
                    duration = duration,
                    error = error,
                    contactName = contactName,
                )
                Timber.e("Saved Ids ==> $savedColId")
                // postValue is used, so the update is applied on the main thread whichever thread
                // resumes here.
                _savedHistory.postValue(Event(Unit))
            } catch (throwable: Exception) {
                LogUtils.captureSilencedExceptions(throwable)
            }
        }
    }

    /*
        These properties allow launching and listening permissions that need launching a different
        screen to the user to explain the need of further launching the permission launcher
     */
    private val _requestedPermissionsEvent = MutableStateFlow<CallHistoryEvent?>(null)

    /**
     * Opens the detail modal for the row through the events channel.
     */
    private fun showCallHistoryDetail(
        item: HistoryModel,
    ) {
        sendEvent(
            viewModelScope,
            CallHistoryEvent.ShowCallHistoryDetailModal(item),
            _eventsFlow,
        )
    }

    /**
     * Single dispatcher for every UI action on this screen.
     */
    fun onCallHistoryScreenAction(callHistoryScreenAction: CallHistoryScreenAction) {
        when (callHistoryScreenAction) {
            CallHistoryScreenAction.OpenContacts -> onOpenContactsClicked()
            CallHistoryScreenAction.BuyCreditClicked -> onBuyCreditButtonClicked()
            // Continue hides the dialog, then replays the parked request as a real permission
            // request. The slot is cleared first, so a second tap finds null and does nothing.
            CallHistoryScreenAction.PermissionExplanationDialogContinueClicked -> {
                dismissPermissionExplanationDialog()
                val requestedEvent = _requestedPermissionsEvent.value
                when (requestedEvent) {
                    CallHistoryEvent.RequestPermissionsInitially -> {
                        _requestedPermissionsEvent.value = null
                        requestCallPermissionsInitially(shouldPromptCallHistoryPermission = false)
                    }

                    CallHistoryEvent.RequestPermissionsWithCallLogsInitially -> {
                        _requestedPermissionsEvent.value = null
                        requestCallPermissionsInitially(shouldPromptCallHistoryPermission = true)
                    }

                    is CallHistoryEvent.RequestPermissionsAndStartCall -> {
                        _requestedPermissionsEvent.value = null
                        requestCallPermissionsAndCallNumber(
                            phoneNumber = requestedEvent.phoneNumber,
                            contactName = requestedEvent.contactName,
                        )
                    }

                    else -> Unit
                }
            }

            // Dismissal only hides the dialog; the parked request stays and is replaced by the
            // next explanation.
            CallHistoryScreenAction.PermissionExplanationDialogDismissed -> {
                dismissPermissionExplanationDialog()
            }

            CallHistoryScreenAction.LoadNextPage -> loadNextPage()
            is CallHistoryScreenAction.ItemDismissed -> onHistoryItemDeleted(callHistoryScreenAction.historyModel)
            is CallHistoryScreenAction.ItemSelected -> onHistoryItemClicked(callHistoryScreenAction.historyModel)
            is CallHistoryScreenAction.InfoIconClicked -> onHistoryInfoClicked(callHistoryScreenAction.historyModel)
        }
    }
}
