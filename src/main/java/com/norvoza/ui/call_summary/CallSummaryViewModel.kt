/*
 * ViewModel for the call summary screen: it loads a finished call's details by id into one
 * `StateFlow` of UI state and sends one-shot navigation events through a buffered channel. It also
 * records star and issue ratings, and keeps a history of call lengths that decides when the in-app
 * review prompt appears. Control starts in `init`, which reads the review thresholds and then
 * checks the stored history. The screen then calls `setupCallSummaryData`, which fetches the call
 * and, on success, chains the balance fetch, the balance cache observer, the start-time lookup and
 * the optional premium-rate lookup. `callSummaryModel` and `starsQtyRating` are shared by the
 * rating and save paths, and those paths do nothing until a call has loaded.
 */
package com.norvoza.ui.call_summary

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.norvoza.R
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.extensions.toMoneyString
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.core.utils.LogUtils
import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.data.network.ApiException
import com.norvoza.domain.features.call.model.CallInfoModel
import com.norvoza.domain.features.call.model.CallSummaryModel
import com.norvoza.domain.features.call.model.CallValuesModel
import com.norvoza.domain.features.call.usecase.ClearCallHistoryDbUseCase
import com.norvoza.domain.features.call.usecase.GetCallInfoByIdsUseCase
import com.norvoza.domain.features.call.usecase.GetCallInfoUseCase
import com.norvoza.domain.features.call.usecase.LoadSuccessfulCallHistoryUseCase
import com.norvoza.domain.features.call.usecase.SaveSuccessfulCallHistoryUseCase
import com.norvoza.domain.features.callrates.model.CallRateModel
import com.norvoza.domain.features.callrating.model.CallQualityRating
import com.norvoza.domain.features.callrating.model.CallRatingInfoRequest
import com.norvoza.domain.features.callrating.usecase.SendCallQualityRatingUseCase
import com.norvoza.domain.features.iar.usecase.FetchRemoteConfigValuesUseCase
import com.norvoza.domain.features.iar.usecase.GetIARCallDurationUseCase
import com.norvoza.domain.features.iar.usecase.GetIARNumberOfCallsUseCase
import com.norvoza.domain.features.iar.usecase.GetIARNumberOfTopRatingsUseCase
import com.norvoza.domain.features.iar.usecase.IsIAREnabledUseCase
import com.norvoza.domain.features.purchase.mapper.BalanceDataMapper
import com.norvoza.domain.features.purchase.model.BalanceModel
import com.norvoza.domain.features.purchase.model.BalanceParametersModel
import com.norvoza.domain.features.user.usecase.GetUserCountryUseCase
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.domain.manager.CacheManager
import com.norvoza.domain.manager.ContactDataManager
import com.norvoza.domain.manager.RatesManager
import com.norvoza.domain.manager.TestingPanelCacheManager
import com.norvoza.domain.multizonal.CheckMultiZonalPricingFeatureFlagUseCase
import com.norvoza.manager.libphonenumber.LibPhoneNumberManager
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.shared.analytics.CallType
import com.norvoza.viewmodels.BaseViewModel
import com.norvoza.viewmodels.Event
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Screen tracking in `onResume` only runs if a lifecycle owner registers this instance as an
 * observer, since it is a `DefaultLifecycleObserver` and not tied to any lifecycle by itself.
 */
class CallSummaryViewModel @Inject constructor(
    private val sendCallQualityRatingUseCase: SendCallQualityRatingUseCase,
    private val fetchIARValuesUseCase: FetchRemoteConfigValuesUseCase,
    private val loadSuccessfulCallHistoryUseCase: LoadSuccessfulCallHistoryUseCase,
    private val saveSuccessfulCallHistoryUseCase: SaveSuccessfulCallHistoryUseCase,
    private val clearCallHistoryDbUseCase: ClearCallHistoryDbUseCase,
    private val isIAREnabledUseCase: IsIAREnabledUseCase,
    private val getIARCallDurationUseCase: GetIARCallDurationUseCase,
    private val getIARNumberOfCallsUseCase: GetIARNumberOfCallsUseCase,
    private val getIARNumberOfTopRatingsUseCase: GetIARNumberOfTopRatingsUseCase,
    private val getCallInfoUseCase: GetCallInfoUseCase,
    private val getUserCountryUseCase: GetUserCountryUseCase,
    private val getCallInfoByIdsUseCase: GetCallInfoByIdsUseCase,
    private val preferences: Preferences,
    resourcesProvider: ResourcesProvider,
    private val balanceDataCacheManager: CacheManager<BalanceModel>,
    private val analyticsManager: AnalyticsManager,
    private val testingPanelCacheManager: TestingPanelCacheManager,
    private val contactDataManager: ContactDataManager,
    private val ratesManager: RatesManager,
    private val libPhoneNumberManager: LibPhoneNumberManager,
    private val checkMultiZonalPricingFeatureFlagUseCase: CheckMultiZonalPricingFeatureFlagUseCase
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    /**
     * Every write goes through `update` with `copy`, so coroutines on IO and on the main thread
     * that change different fields do not overwrite each other's changes.
     */
    private val _uiState = MutableStateFlow(CallSummaryUiState.initial())
    val uiState: StateFlow<CallSummaryUiState>
        get() = _uiState.asStateFlow()

    /**
     * With a buffered channel, events sent before the screen starts collecting are held, and
     * `receiveAsFlow` hands each event to a single collector, so a navigation is not replayed.
     */
    private val _navigationState = Channel<CallSummaryNavigationState>(Channel.BUFFERED)
    val navigationState = _navigationState.receiveAsFlow()

    /**
     * Nothing collects this until `observeBalanceDataCache` runs after a successful call lookup.
     */
    private val cachedBalanceData = balanceDataCacheManager.cache

    /**
     * It stays null until a lookup succeeds, and while it is null, rating sends and history saves
     * are skipped.
     */
    internal var callSummaryModel: CallSummaryModel? = null
    internal var qualityRatings = mutableListOf<CallQualityRating>()
    /**
     * Zero means no stars were chosen, and `sendQualityRating` will not send while it is zero.
     */
    internal var starsQtyRating = 0

    /**
     * These thresholds are read once in `init` and never refreshed for the life of this ViewModel.
     */
    private var iAREnabled: Boolean = false
    private var numberOfCallsToReview: Int = 0
    private var minimumMinutesToReview: Int = 0
    private var minimumNumberOfTopRating: Int = 0
    private var isRatingDisplayed: Boolean = false
    private var isPstnFlow: Boolean = false

    /**
     * The order matters: the four synchronous threshold reads must finish before
     * `loadCallHistoryForIAR` starts, because that coroutine compares against them. `getIARValues`
     * is launched first but is not awaited, so the reads after it get whatever values are current
     * at that moment.
     */
    init {
        getIARValues()
        isInAppRatingEnabled()
        definedIARNumberOfCalls()
        definedIARMinutesCallDuration()
        minimumRatingToShowInAppReview()
        loadCallHistoryForIAR()
        updateBringAFriendTitle()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // This runs on every resume, so returning to the screen records another screen view.
        trackScreenEvent()
    }

    private fun trackScreenEvent() {
        analyticsManager.trackScreen(AnalyticsScreen.CALL_SUMMARY)
    }

    private fun observeBalanceDataCache() {
        // Each call launches another collector in `viewModelScope`, and that collector lives until
        // the ViewModel is cleared.
        viewModelScope.launch {
            cachedBalanceData.collect(::onBalanceDataReceived)
        }
    }

    private fun isInAppRatingEnabled() {
        iAREnabled = isIAREnabledUseCase()
    }

    private fun definedIARNumberOfCalls() {
        numberOfCallsToReview = getIARNumberOfCallsUseCase().toInt()
    }

    private fun definedIARMinutesCallDuration() {
        minimumMinutesToReview = getIARCallDurationUseCase().toInt()
    }

    private fun minimumRatingToShowInAppReview() {
        minimumNumberOfTopRating = getIARNumberOfTopRatingsUseCase().toInt()
    }

    private fun getIARValues() {
        viewModelScope.launch(Dispatchers.IO) {
            fetchIARValuesUseCase()
        }
    }

    private fun loadCallHistoryForIAR() {
        // The history is read on IO, and `_uiState.update` is safe to call from that thread.
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = loadSuccessfulCallHistoryUseCase()) {
                is SourceResult.Success -> {
                    result.data?.let { history ->
                        val historyList = history.filter { it.callLength > minimumMinutesToReview }

                        // This is an exact match, not "at least". With numberOfCallsToReview = 5
                        // the rating shows when 5 entries pass the duration filter, but not at 4 or 6.
                        // isRatingDisplayed keeps it from showing twice until onRatingSent clears
                        // it.
                        val isRatingForDisplay = historyList.size == numberOfCallsToReview
                                && iAREnabled
                                && !isRatingDisplayed

                        // A new `Event` is posted after every successful load, even when the value
                        // is false.
                        _uiState.update {
                            it.copy(
                                shouldShowRating = Event(isRatingForDisplay)
                            )
                        }

                        // The guard takes the computed value, so it goes back to false whenever
                        // the prompt is not shown.
                        isRatingDisplayed = isRatingForDisplay
                    }
                }
                is SourceResult.Error -> {
                    // On a read failure the stored history is cleared, so the count toward the
                    // review prompt starts again from zero.
                    Timber.e(result.message, result.message.localizedMessage)
                    clearCallHistoryDb()
                }
            }
        }
    }

    private fun clearCallHistoryDb() {
        loadData {
            clearCallHistoryDbUseCase()
        }
    }

    /**
     * The callback runs only after the country is stored. On error it is skipped, so no balance
     * fetch starts and the balance fields keep their previous value.
     */
    private fun loadUserCountry(callback: () -> Unit) {
        loadData {
            when (val result = getUserCountryUseCase()) {
                is SourceResult.Success -> {
                    preferences.userCountry = result.data?.country

                    callback.invoke()
                }
                is SourceResult.Error -> {
                    Timber.e(result.message, result.message.localizedMessage)
                }
            }
        }
    }

    private fun checkCountryAndLoadBalanceData() {
        // The country has to be known first, because the balance mapper in `onBalanceDataReceived`
        // takes `preferences.userCountry` as an input.
        preferences.userCountry?.let {
            fetchAndUpdateBalanceCache()
        } ?: loadUserCountry {
            fetchAndUpdateBalanceCache()
        }
    }

    private fun fetchAndUpdateBalanceCache() {
        balanceDataCacheManager.fetchAndUpdateCache(
            error = { handleBalanceDataError() }
        )
    }

    /**
     * A failed fetch puts default balance parameters in the UI instead of leaving the old ones.
     */
    private fun handleBalanceDataError() {
        _uiState.update {
            it.copy(balanceParametersModel = BalanceParametersModel.defaultBalanceParameters())
        }
    }

    private fun onBalanceDataReceived(data: BalanceModel?) {
        // The free-minutes preference is updated even when `data` is null.
        preferences.updateUserHasFreeMinutesPreference(data)

        val balanceParameters =
            data?.let {
                BalanceDataMapper.balanceModelToBalanceParameters(
                    it,
                    preferences.userCountry,
                    resourcesProvider.getString(R.string.call_balance_template),
                    resourcesProvider.getString(R.string.call_balance_with_seconds_template)
                )
            } ?: BalanceParametersModel.defaultBalanceParameters()

        _uiState.update {
            it.copy(balanceParametersModel = balanceParameters)
        }
    }

    private fun sendQualityRating() {
        // A request is sent only when the call has a non-empty id and at least one star. Issue
        // chips picked before any stars are held and sent with the first star rating. Every change
        // sends the full current set of flags again.
        callSummaryModel?.callId?.let { callId ->
            if (callId.isNotEmpty() && starsQtyRating != 0) {
                loadData {
                    val callRatingInfo = CallRatingInfoRequest(
                        billingId = callId,
                        rating = starsQtyRating,
                        echo = qualityRatings.contains(CallQualityRating.ECHO),
                        callDisconnected = qualityRatings.contains(CallQualityRating.CALL_DISCONNECTED),
                        noSound = qualityRatings.contains(CallQualityRating.NO_SOUND),
                        lowQuality = qualityRatings.contains(CallQualityRating.LOW_QUALITY),
                        delay = qualityRatings.contains(CallQualityRating.DELAY),
                        other = qualityRatings.contains(CallQualityRating.OTHER)
                    )

                    sendCallQualityRatingUseCase(callRatingInfo)
                }
            }
        }
    }

    /**
     * This only changes the `callType` reported in `onSuccessfulCallAnalyticsEvent`. If it is
     * never called, the type is `WEB_RTC`.
     */
    fun setIsPstnFlow(pstnFlow: Boolean) {
        isPstnFlow = pstnFlow
    }

    private fun getTotalCost(callSummary: CallSummaryModel): String {
        // With no stored country the result is an empty string. On a first run this can happen,
        // because `processCallDetailsAndFetchInfo` computes the cost before
        // `checkCountryAndLoadBalanceData` fetches the country.
        return preferences.userCountry?.let { userCountry ->
            userCountry.toMoneyString(
                callSummary.callTotalCost,
                callSummary.callCurrency
            )
        }.orEmpty()
    }

    private fun resetQualityRatings() {
        qualityRatings.clear()
    }

    private fun updateQualityRatings(qualityRatings: List<CallQualityRating>) {
        // The list is cleared and refilled in place, so the same list object is kept and the new
        // selection fully replaces the old one.
        this.qualityRatings.clear()
        this.qualityRatings.addAll(qualityRatings)
    }

    private fun onSaveCallValues() {
        // If the user never rated, the history entry is saved with rating 0.
        callSummaryModel?.let { callSummary ->
            saveCallHistoryForIAR(
                CallValuesModel(
                    callLength = callSummary.duration,
                    rating = starsQtyRating
                )
            )
        }
    }

    private fun saveCallHistoryForIAR(callInfo: CallValuesModel) {
        viewModelScope.launch(Dispatchers.IO) {
            saveSuccessfulCallHistoryUseCase(callInfo)
        }
    }

    private fun updateBringAFriendTitle() {
        // The plain title is used unless a formatted invite reward exists. If one does, it is
        // inserted into the placeholder string.
        var bringAFriendTitle = resourcesProvider.getString(R.string.more_introduce)

        val formattedInviteReward = preferences.getFormattedInviteReward()
        if (formattedInviteReward.isNotEmpty()) {
            bringAFriendTitle = resourcesProvider.getString(
                R.string.more_introduce_placeholder,
                formattedInviteReward
            )
        }

        _uiState.update { it.copy(bringAFriendTitle = bringAFriendTitle) }
    }

    private fun handleCallSummaryInformationError(exception: Exception? = null) {
        // The optional exception is only written to Timber. The silenced report always uses a new
        // exception built from the user-facing message.
        exception?.let {
            Timber.e(exception, "Error while processing call details")
        }

        val errorMessage = resourcesProvider.getString(R.string.call_summary_information_not_available_message)

        LogUtils.captureSilencedExceptions(Exception(errorMessage))

        _uiState.update { it.copy(callSummaryError = Event(errorMessage)) }
    }

    fun onSendCallRating(userRating: Float) {
        // Picking the same star count again does nothing, so no duplicate request is sent.
        if (starsQtyRating.toFloat() == userRating) return

        // Issue chips are kept only for ratings from 1 to 3 inclusive. For example, 2.0 keeps
        // them, while 4.0 clears them and the request goes out with every issue flag false.
        val isUserRatingGreaterThanTwo = userRating in 1.0f..3.0f

        // `toInt` truncates, so 3.5 is stored as 3. A value below 1 becomes 0, and then
        // `sendQualityRating` sends nothing.
        starsQtyRating = userRating.toInt()

        if(!isUserRatingGreaterThanTwo) {
            resetQualityRatings()
        }

        sendQualityRating()
    }

    fun onQualityRatingsSelected(chips: List<String>) {
        val chipsList = mutableListOf<CallQualityRating>()

        // Chips are matched by comparing their text with the localized strings, so the chip labels
        // must come from those same resources. Text that matches none of them is reported and
        // dropped.
        chips.forEach {
            when {
                it == resourcesProvider.getString(R.string.call_issue_echo) -> {
                    chipsList.add(CallQualityRating.ECHO)
                }
                it == resourcesProvider.getString(R.string.call_issue_disconnected) -> {
                    chipsList.add(CallQualityRating.CALL_DISCONNECTED)
                }
                it == resourcesProvider.getString(R.string.no_sound) -> {
                    chipsList.add(CallQualityRating.NO_SOUND)
                }
                it == resourcesProvider.getString(R.string.call_issue_low_quality) -> {
                    chipsList.add(CallQualityRating.LOW_QUALITY)
                }
                it == resourcesProvider.getString(R.string.call_issue_delay) -> {
                    chipsList.add(CallQualityRating.DELAY)
                }
                it == resourcesProvider.getString(R.string.call_issue_other) -> {
                    chipsList.add(CallQualityRating.OTHER)
                }
                else -> {
                    LogUtils.captureSilencedExceptions(Exception("Unknown quality rating selected: $it"))
                }
            }
        }

        updateQualityRatings(chipsList)
        sendQualityRating()
    }

    fun processCallDetailsAndFetchInfo(
        callId: String,
        callNumber: String? = null,
        contactName: String? = null
    ) {
        // In debuggable builds a testing panel flag forces the error state without any network
        // call.
        if(resourcesProvider.isDebuggable() && testingPanelCacheManager.isTestingCallSummaryFlagActivated()) {
            handleCallSummaryInformationError()

            return
        }

        loadData {
            when (val result = getCallInfoUseCase(callId)) {
                is SourceResult.Error -> {
                    handleCallSummaryInformationError()
                }
                is SourceResult.Success -> {
                    // This first block covers a missing result, a call that was not found, and
                    // exceptions from the state update, balance setup and start-time lookup. Any
                    // of these shows the error and stops before the rate lookup.
                    try {
                        val callInfo = result.data ?: run {
                            handleCallSummaryInformationError()

                            return@loadData
                        }

                        if(!callInfo.isFound.let { it }) {
                            handleCallSummaryInformationError()

                            return@loadData
                        }

                        // The model is stored before the UI update so that ratings and the history
                        // save can use it from this point on.
                        callSummaryModel = callInfo

                        _uiState.update {
                            it.copy(
                                callSummary = callInfo,
                                shouldTrackScreen = Event(true),
                                countryFlag = resourcesProvider.getCountryFlagResourcePath(callInfo.country),
                                totalCost = getTotalCost(callInfo),
                                callNumber = callNumber.orEmpty(),
                                contactName = contactName ?: getContactNameByPhoneNumber(callNumber)
                            )
                        }

                        checkCountryAndLoadBalanceData()
                        observeBalanceDataCache()

                        fetchAndUpdateCallInfo(callIds = listOf(callId))
                    } catch (e: Exception) {
                        handleCallSummaryInformationError(exception = e)

                        return@loadData
                    }

                    // This block is separate, so a failed rate lookup posts an error while the
                    // summary that was already loaded stays on screen.
                    try {
                        getMultiZonalCallRate(number = callNumber.orEmpty())
                    } catch (e: Exception) {
                        handleCallSummaryInformationError(exception = e)
                    }
                }
            }
        }
    }

    private suspend fun fetchAndUpdateCallInfo(callIds: List<String>) {
        // An error is only reported silently, and a null list returns without changes. In both
        // cases `dateTime` keeps its previous value.
        when(val result = getCallInfoByIdsUseCase(callIds)) {
            is SourceResult.Error -> LogUtils.captureSilencedExceptions(result.message)
            is SourceResult.Success -> {
                val callInfo = result.data ?: return

                handleCallInfoSuccess(callInfo = callInfo)
            }
        }
    }

    private fun handleCallInfoSuccess(callInfo: List<CallInfoModel>) {
        try {
            // Only the first entry is used, and an empty list leaves the date unchanged.
            val firstCallInfo = callInfo.getOrNull(0) ?: return

            val callStartTimestamp = firstCallInfo.startTime.toLong()

            // `startTime` is treated as seconds and turned into milliseconds for `Date`, so
            // 1_700_000_000 becomes 1_700_000_000_000.
            val callStartTimeMillis = callStartTimestamp * 1000

            val callStartDate = Date(callStartTimeMillis)

            _uiState.update { it.copy(dateTime = callStartDate) }
        } catch (e: ApiException) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    private fun getContactNameByPhoneNumber(phoneNumber: String?): String? {
        return contactDataManager.getContactDetails(phoneNumber.orEmpty(), false)?.name
    }

    fun onRatingSent() {
        // This clears the guard so a later history check in this ViewModel can show the prompt
        // again.
        isRatingDisplayed = false
    }

    fun setupCallSummaryData(
        callId: String,
        callNumber: String? = null,
        contactName: String? = null
    ) {
        // If a summary is already loaded, such as when the screen is shown again with the same
        // ViewModel, only the number is refreshed. The passed `callId` and `contactName` are
        // ignored and nothing is fetched.
        if (_uiState.value.callSummary != CallSummaryModel.Empty) {
            _uiState.update {
                it.copy(callNumber = callNumber.orEmpty())
            }

            return
        }

        processCallDetailsAndFetchInfo(callId, callNumber.orEmpty(), contactName)
    }

    fun onContinueClicked() {
        // Call values are saved before the close event is sent, so the save coroutine is launched
        // while `viewModelScope` is still active.
        onSaveCallValues()
        sendEvent(viewModelScope, CallSummaryNavigationState.Close, _navigationState)
    }

    fun onContactSupportClicked() {
        sendEvent(viewModelScope, CallSummaryNavigationState.ContactSupportScreen, _navigationState)
    }

    fun onGoToShareClicked() {
        sendEvent(viewModelScope, CallSummaryNavigationState.BringAFriendScreen, _navigationState)
    }

    fun onBuyCreditClicked() {
        sendEvent(viewModelScope, CallSummaryNavigationState.BuyCreditsScreen, _navigationState)
    }

    fun onGlobalErrorReceived(error: ApiException) {
        // An unauthorized error sends a logout navigation. Any other error shows its message, or
        // an empty string if it has none.
        error.takeIf { it.isUnauthorized() }?.let {
            sendEvent(viewModelScope, CallSummaryNavigationState.Logout, _navigationState)
        } ?: _uiState.update {
            it.copy(callSummaryError = Event(error.localizedMessage.orEmpty()))
        }
    }

    fun onInAppReviewAnalyticsEvent() {
        with(analyticsManager) {
            track(AnalyticsEvent.ReviewDialogTriggered)
        }
    }

    fun onSuccessfulCallAnalyticsEvent(
        callDuration: Int,
        callCost: Double,
        callCountry: String,
        sipCallId: String,
        calleeNumber: String,
        callCostPerMinute: Double,
        callCurrency: String,
        callStartFee: Double,
        callFreeSeconds: Int
    ) {
        with(analyticsManager) {
            track(
                AnalyticsEvent.CallSuccessful(
                    callDuration = callDuration,
                    callCost = callCost,
                    callCountry = callCountry,
                    sipCallId = sipCallId,
                    calleeNumber = calleeNumber,
                    callCostPerMinute = callCostPerMinute,
                    callCurrency = callCurrency,
                    callStartFee = callStartFee,
                    callFreeSeconds = callFreeSeconds,
                    callType = if (isPstnFlow) CallType.PSTN else CallType.WEB_RTC
                )
            )
        }
    }

    private fun getMultiZonalCallRate(number: String) {
        // Nothing happens when the multi-zonal flag is off or the number is empty. The number goes
        // through `replaceZerosWithPlus` before the rate lookup.
        if (checkMultiZonalPricingFeatureFlagUseCase()) {
            if (number.isNotEmpty()) {
                loadData {
                    val callRate = ratesManager.getPhoneNumberRates(
                        libPhoneNumberManager.replaceZerosWithPlus(number)
                    )

                    handleMultiZonalCallRateResponse(SourceResult.Success(callRate))
                }
            }
        }
    }

    private fun handleMultiZonalCallRateResponse(response: SourceResult<CallRateModel>) {
        when (response) {
            is SourceResult.Error -> {
                Timber.e(response.message, response.message.localizedMessage)
            }
            is SourceResult.Success -> {
                // `isPremium` is set to true whenever the rate has a non-null `premium` value,
                // whatever that value is. Otherwise the flag keeps the value it had from the
                // summary.
                response.data.takeIf { it?.premium != null }?.let {
                    _uiState.update {
                        it.copy(
                            callSummary = it.callSummary.copy(
                                isPremium = true
                            )
                        )
                    }
                }
            }
        }
    }
}
