/*
 * Backs the recent-calls screen: it loads the stored successful calls, adds contact names and a
 * zero-cost fallback, and publishes the list together with the account-credit kind and the balance
 * strings through one StateFlow. User and balance caches are collected from construction onward,
 * and each new value updates the state. Each resume loads the calls, asks the backend for costs
 * that are still missing, writes them back through the update use case and then reloads without
 * fetching again. Saving and deleting calls also go through use cases, and a delete triggers the
 * same no-fetch reload.
 */
package com.norvoza.viewmodels

import android.Manifest
import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.github.jksiezni.permissive.Permissive
import com.google.android.gms.common.api.ApiException
import com.norvoza.R
import com.norvoza.core.provider.AnalyticsProvider
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.call.usecase.GetCallInfoByIdsUseCase
import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.domain.features.callhistory.usecase.DeleteCallHistoryItemUseCase
import com.norvoza.domain.features.callhistory.usecase.LoadSuccessfulRecentCallsUseCase
import com.norvoza.domain.features.callhistory.usecase.SaveSuccessfulRecentCallsUseCase
import com.norvoza.domain.features.callhistory.usecase.UpdateSuccessfulRecentCallsUseCase
import com.norvoza.domain.features.iar.usecase.IsInAppMessageEnabledUseCase
import com.norvoza.domain.features.purchase.mapper.BalanceDataMapper
import com.norvoza.domain.features.purchase.model.BalanceModel
import com.norvoza.domain.features.purchase.model.BalanceParametersModel
import com.norvoza.domain.features.user.model.UserModel
import com.norvoza.domain.manager.CacheManager
import com.norvoza.domain.manager.ContactDataManager
import com.norvoza.extensions.utils.captureSilencedExceptions
import com.norvoza.extensions.utils.getCurrencySymbol
import com.norvoza.ui.call_history.CallHistoryState
import com.norvoza.ui.compose.components.AccountCreditsViewState
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * onCreate and onResume run only once the screen adds this object as an observer of its lifecycle;
 * until then no calls are loaded and no screen view is tracked.
 */
class CallHistoryViewModel @Inject constructor(
    private val application: Application,
    private val loadSuccessfulRecentCallsUseCase: LoadSuccessfulRecentCallsUseCase,
    private val updateSuccessfulRecentCallsUseCase: UpdateSuccessfulRecentCallsUseCase,
    private val getCallInfoByIdsUseCase: GetCallInfoByIdsUseCase,
    private val saveSuccessfulRecentCallsUseCase: SaveSuccessfulRecentCallsUseCase,
    private val deleteCallHistoryItemUseCase: DeleteCallHistoryItemUseCase,
    private val preferences: Preferences,
    private val resourcesProvider: ResourcesProvider,
    private val contactDataManager: ContactDataManager,
    private val analyticsProvider: AnalyticsProvider,
    isInAppMessageEnabledUseCase: IsInAppMessageEnabledUseCase,
    userDataCacheManager: CacheManager<UserModel>,
    balanceDataCacheManager: CacheManager<BalanceModel>,
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    /**
     * Several coroutines write this, some on Dispatchers.Default. They use update, which retries a
     * change until it is applied, so one writer does not erase another's fields.
     */
    private val _state = MutableStateFlow(CallHistoryState())
    val state: StateFlow<CallHistoryState> = _state

    /**
     * Emits one event after each save that did not throw; postValue allows the value to be set
     * from any thread.
     */
    private val _savedHistory = MutableLiveData<Event<Unit>>()
    val savedHistory: LiveData<Event<Unit>>
        get() = _savedHistory
    /**
     * Read once at construction, so a later change is not seen by this instance.
     */
    val inAppMessageEnabled = isInAppMessageEnabledUseCase.invoke()

    private val cachedUserData = userDataCacheManager.cache
    private val cachedBalanceData = balanceDataCacheManager.cache

    /**
     * Counts sync requests so that only the newest one publishes its list.
     */
    private val syncGeneration = AtomicInteger(0)

    /**
     * Both collectors start before any lifecycle callback and last as long as viewModelScope.
     */
    init {
        observeUserDataCache()
        observeBalanceDataCache()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        analyticsProvider.trackScreen("MAIN", "viewed_recents_screen")
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Each resume, including the first, reloads and allows a backend fetch for missing costs.
        loadRecentCalls(true)
    }

    /**
     * Takes only the first emission, a snapshot rather than a live stream; any exception is
     * reported and the screen keeps its current list.
     */
    private fun loadRecentCalls(shouldUpdateInfo: Boolean) {
        viewModelScope.launch {
            try {
                loadSuccessfulRecentCallsUseCase.invoke()
                    .first()
                    .let { recentCalls ->
                        syncRecentCallsWithContacts(shouldUpdateInfo, recentCalls)
                    }
            } catch (e: Exception) {
                captureSilencedExceptions(e)
            }
        }
    }

    private fun syncRecentCallsWithContacts(
        shouldUpdateInfo: Boolean,
        recentCalls: List<HistoryModel>
    ) {
        // Example: a resume takes generation 1, then a delete takes 2 before the first coroutine
        // runs. Sync 1 then sees 2 != 1 and skips publishing, so an older list cannot overwrite a
        // newer one.
        val generation = syncGeneration.incrementAndGet()
        viewModelScope.launch(Dispatchers.Default) {
            // Holding the lock makes the generation check and the state write a single step
            // relative to other syncs.
            synchronized(syncGeneration) {
                if (generation == syncGeneration.get()) updateRecentCallsWithContacts(recentCalls)
            }
            // Runs even when this generation was skipped, because the fetch depends only on the
            // flag and the list.
            fetchAndStoreCallInformationIfNeeded(shouldUpdateInfo, recentCalls)
        }
    }

    private fun fetchAndStoreCallInformationIfNeeded(
        shouldUpdateInfo: Boolean,
        recentCalls: List<HistoryModel>
    ) {
        // Reloads after a fetch or delete pass false, which stops a reload from starting another
        // fetch.
        if (!shouldUpdateInfo) return
        // Only calls known to the backend whose cost hasn't been fetched yet
        val callIds = recentCalls
            .filter {
                it.hasBackendInfo &&
                        it.cost == null
            }
            .mapNotNull { it.callId }
        // No request is made when every eligible call already has a cost.
        if (callIds.isNotEmpty()) {
            fetchAndUpdateCallInfo(callIds)
        }
    }

    private fun updateRecentCallsWithContacts(recentCalls: List<HistoryModel>) {
        // Checked on every sync, so granting or revoking the permission takes effect at the next
        // load.
        val readContactsGranted = Permissive.checkPermission(
            application.applicationContext, Manifest.permission.READ_CONTACTS
        )
        // Null when either currency or country preference is missing; then the fallback cost below
        // becomes " 0" with a leading space.
        val currency = getCurrency() ?: ""
        recentCalls
            .map { recentCall ->
                if (recentCall.cost == null && !recentCall.hasBackendInfo)
                    recentCall.copy(cost = "$currency 0")
                else
                    recentCall
            }
            .map { historyModel: HistoryModel ->
                historyModel.copy(
                    name = if (readContactsGranted) {
                        // Every sync replaces the name, and without the permission it becomes
                        // null, whatever the stored model held.
                        contactDataManager.getContactName(historyModel.number)
                    } else {
                        null
                    }
                )
            }.also { updatedRecentCalls ->
                _state.update { it.copy(isInitialLoad = false, historyList = updatedRecentCalls) }
            }
    }

    private fun observeUserDataCache() {
        viewModelScope.launch {
            // Every emission, null included, goes to onUserDataReceived on the main-bound
            // viewModelScope.
            cachedUserData.collect(::onUserDataReceived)
        }
    }

    private fun observeBalanceDataCache() {
        viewModelScope.launch {
            cachedBalanceData.collect(::onBalanceDataReceived)
        }
    }

    @VisibleForTesting
    internal fun onUserDataReceived(userData: UserModel?) {
        // A null user leaves the previous credits view in place; companyCaller selects BUSINESS,
        // otherwise INDIVIDUAL.
        userData?.let {
            _state.update {
                it.copy(
                    accountCredits = if (userData.companyCaller)
                        AccountCreditsViewState.BUSINESS
                    else
                        AccountCreditsViewState.INDIVIDUAL
                )
            }
        }
    }

    /**
     * Does nothing at all, not even the preference update, while the user country is null. A null
     * balance, once the country is set, yields the default parameters.
     */
    @VisibleForTesting
    internal fun onBalanceDataReceived(balanceData: BalanceModel?) {

        // Only set things if the user country is not null
        preferences.userCountry?.let {

            // Let shared preferences be updated with balance information
            preferences.updateUserHasFreeMinutesPreference(balanceData)

            // Convert the data from the backend into strings and then pass them to the view
            (balanceData?.let {
                // The mapper is given the country and both string templates, the second of which
                // covers balances that include seconds.
                BalanceDataMapper.balanceModelToBalanceParameters(
                    it,
                    preferences.userCountry,
                    resourcesProvider.getString(R.string.call_balance_template),
                    resourcesProvider.getString(R.string.call_balance_with_seconds_template)
                )
            } ?: BalanceParametersModel.defaultBalanceParameters())
                .let { balanceParameters ->
                    _state.update { it.copy(balanceParameters = balanceParameters) }
                }
        }
    }

    /**
     * For each returned call info the cost, duration and currency are written to storage. When a
     * call was not found the cost and currency are still written, but the duration is set to 0.
     */
    private fun fetchAndUpdateCallInfo(callIds: List<String>) {
        loadData {
            // Any result that is not a Success ends the block with no reload.
            when (val callInfoResult = getCallInfoByIdsUseCase.invoke(callIds)) {
                is SourceResult.Success -> {
                    try {
                        // Null data leaves the block without a reload, so the list on screen keeps
                        // its old costs.
                        val callInfos = callInfoResult.data ?: return@loadData
                        callInfos.forEach { callInfo ->
                            if (callInfo.isFound) {
                                updateSuccessfulRecentCallsUseCase.invoke(
                                    callId = callInfo.callId,
                                    cost = callInfo.totalCosts.toString(),
                                    duration = callInfo.duration,
                                    currency = callInfo.currency
                                )
                            } else {
                                updateSuccessfulRecentCallsUseCase.invoke(
                                    callId = callInfo.callId,
                                    cost = callInfo.totalCosts.toString(),
                                    duration = 0,
                                    currency = callInfo.currency
                                )
                            }
                        }
                        // Reloads with false so the stored costs show up without another backend
                        // round.
                        loadRecentCalls(false)
                    } catch (exception: ApiException) {
                        captureSilencedExceptions(exception)
                    }
                }
                is SourceResult.Error -> {
                }
            }
        }
    }

    /**
     * Yields a symbol only when both the currency and the country preferences are set.
     */
    private fun getCurrency(): String? {
        return preferences.userCurrency?.let { currency ->
            preferences.userCountry?.let { userCountry ->
                getCurrencySymbol(userCountry, currency)
            }
        }
    }

    fun saveCallHistory(
        callId: String?,
        callDate: Date?,
        hasBackendInfo: Boolean,
        number: String?,
        duration: Int,
        error: String?
    ) {
        // The save is done in a coroutine, so the caller returns before the save finishes;
        // failures are reported and no event is emitted.
        viewModelScope.launch {
            try {
                val result = saveSuccessfulRecentCallsUseCase.invoke(
                    callId = callId,
                    callDate = callDate,
                    hasBackendInfo = hasBackendInfo,
                    phone = number,
                    duration = duration,
                    error = error
                )
                Timber.e("Saved Ids ==> $result")
                // Emitted only after the use case returns, so an observer that reloads on this
                // event sees the saved call.
                _savedHistory.postValue(Event(Unit))
            } catch (e: Exception) {
                captureSilencedExceptions(e)
            }
        }
    }

    fun deleteCall(call: HistoryModel) {
        viewModelScope.launch {
            // Deletes by the model's stored id, then reloads with fetching turned off; this reload
            // also advances the sync generation.
            deleteCallHistoryItemUseCase.invoke(call._id)
            loadRecentCalls(false)
        }
    }

    fun onCallPermissionsAnalyticsEvent() {
        // Only forwards to the analytics provider; the view model keeps no permission state of its
        // own.
        analyticsProvider.trackPermissionsState()
    }
}
