/*
 * Backs a call summary screen: it loads in-app rating settings, the stored history of successful
 * calls and the account balance as soon as it is built, and fetches one call's summary on request.
 * Background results reach observers through postValue on private MutableLiveData, each exposed as
 * a read-only LiveData, while the rating settings live in plain public vars that callers read
 * directly. checkIfNumberOfTopRatesMatchesRemoteConfig reads both callHistory and
 * minimumNumberOfTopRating at call time, so its answer depends on both having been filled first.
 */
package com.norvoza.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norvoza.data.network.model.BalanceData
import com.norvoza.data.network.model.CallRatingInformation
import com.norvoza.data.network.response.SourceResult
import com.norvoza.domain.call.GetCallInfo
import com.norvoza.domain.iar.FetchIARValues
import com.norvoza.domain.iar.GetIARCallDuration
import com.norvoza.domain.iar.GetIARNumberOfCalls
import com.norvoza.domain.iar.GetIARNumberOfTopRatings
import com.norvoza.domain.iar.IsIAREnabled
import com.norvoza.domain.localdb.iar.LoadSuccessfulCallHistory
import com.norvoza.domain.localdb.iar.SaveSuccessfulCallHistory
import com.norvoza.domain.localdb.iar.model.CallValues
import com.norvoza.domain.purchase.GetBalance
import com.norvoza.domain.rating.SendCallQualityRating
import com.norvoza.domain.shops.model.BalanceParameters
import com.norvoza.extensions.utils.captureSilencedExceptions
import com.norvoza.models.CallSummary
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class CallSummaryViewModel @Inject constructor(
    private val sendCallQualityRating: SendCallQualityRating,
    private val fetchIARValues: FetchIARValues,
    private val loadSuccessfulCallHistory: LoadSuccessfulCallHistory,
    private val saveSuccessfulCallHistory: SaveSuccessfulCallHistory,
    private val isIAREnabled: IsIAREnabled,
    private val getIARCallDuration: GetIARCallDuration,
    private val getIARNumberOfCalls: GetIARNumberOfCalls,
    private val getIARNumberOfTopRatings: GetIARNumberOfTopRatings,
    private val getBalance: GetBalance,
    private val getCallInfo: GetCallInfo
) : BaseViewModel() {

    /**
     * Filled once by loadCallHistoryForIAR; saveCallHistoryForIAR writes to storage but never
     * refreshes this value, so it keeps the list loaded at construction.
     */
    private val _callHistory = MutableLiveData<List<CallValues>>()
    val callHistory: LiveData<List<CallValues>>
        get() = _callHistory

    private val _historicNumberOfTopRatingsMatches = MutableLiveData<Boolean>()
    val historicNumberOfTopRatingsMatches: LiveData<Boolean>
        get() = _historicNumberOfTopRatingsMatches

    /**
     * These are set from the use cases during init and again once fetchIARValues completes.
     */
    var IAREnabled: Boolean = false
    var numberOfCallsToReview: Int = 0
    var minimumMinutesToReview: Int = 0
    var minimumNumberOfTopRating: Int = 0

    /**
     * Stays unset when the balance call returns an error, or when it succeeds with no data or no
     * state, so observers may never receive a value.
     */
    private val _balanceText = MutableLiveData<BalanceParameters>()
    val balanceText: LiveData<BalanceParameters>
        get() = _balanceText

    /**
     * Receives a value only for a successful lookup with non-null data; every other outcome goes
     * to _callSummaryError instead.
     */
    private val _callSummary = MutableLiveData<Event<CallSummary>>()
    val callSummary: LiveData<Event<CallSummary>>
        get() = _callSummary

    private val _callSummaryError = MutableLiveData<Event<Unit>>()
    val callSummaryError: LiveData<Event<Unit>>
        get() = _callSummaryError

    /**
     * The three launched tasks run in the background, and nothing here waits for fetchIARValues to
     * finish. So the IAR getters below read whatever values they hold at construction time, and
     * getIARValues reads them again after the fetch.
     */
    init {
        getIARValues()
        loadCallHistoryForIAR()
        getBalanceTask()
        isInAppRatingEnabled()
        definedIARNumberOfCalls()
        definedIARMinutesCallDuration()
        minimumRatingToShowInAppReview()
    }

    private fun isInAppRatingEnabled() {
        IAREnabled = isIAREnabled.invoke()
    }

    private fun definedIARNumberOfCalls() {
        numberOfCallsToReview = getIARNumberOfCalls.invoke()
    }

    private fun definedIARMinutesCallDuration() {
        minimumMinutesToReview = getIARCallDuration.invoke()
    }

    private fun minimumRatingToShowInAppReview() {
        minimumNumberOfTopRating = getIARNumberOfTopRatings.invoke()
    }

    fun sendQualityRating(callRatingInformation: CallRatingInformation) {
        loadData {
            sendCallQualityRating.invoke(callRatingInformation)
        }
    }

    fun checkIfNumberOfTopRatesMatchesRemoteConfig(){
        // Counts stored calls rated 5, adds one and compares the sum to minimumNumberOfTopRating;
        // for example three stored 5-star calls give 4, which matches a minimum of 4 and yields
        // true. With no history posted yet the count falls back to 0, so the result is true only
        // when the minimum is 0. It assigns value directly, so it must be called on the main
        // thread.
        _historicNumberOfTopRatingsMatches.value = if((_callHistory.value?.filter { callValues -> callValues.rating == 5 }?.size?.plus(1) ?: 0) == minimumNumberOfTopRating ) true else false
    }

    private fun getIARValues() {
        // Runs on the IO dispatcher; the four setters after the fetch overwrite the values read
        // during init with whatever the use cases return once the fetch has finished.
        viewModelScope.launch(Dispatchers.IO) {
           fetchIARValues.invoke()
           isInAppRatingEnabled()
           definedIARNumberOfCalls()
           definedIARMinutesCallDuration()
           minimumRatingToShowInAppReview()
        }
    }

    fun saveCallHistoryForIAR(callValues: CallValues) {
        // The write runs on the IO dispatcher and nothing is posted back, so callers cannot learn
        // whether the save finished.
        viewModelScope.launch(Dispatchers.IO){
            saveSuccessfulCallHistory.invoke(callValues)
        }
    }

    fun getCallInfoData(callId: String) {
        Timber.e("Fetching call data ==> $callId")
       loadData {
           when (val result = getCallInfo.invoke(callId)) {
               is SourceResult.Success -> {

                   // Any exception thrown while handling the data is reported through
                   // captureSilencedExceptions and becomes the same error event as null data, so
                   // the screen sees a single failure signal.
                   try {
                       (result.data)?.apply {
                           Timber.e("Got back call data ==> $this")
                           _callSummary.postValue(Event(this))

                       }?: run {
                           Timber.e("Got back call data as null")
                           _callSummaryError.postValue(Event(Unit))
                       }
                   } catch (e: Exception) {
                       captureSilencedExceptions(e)
                       _callSummaryError.postValue(Event(Unit))

                   }
               }

               is SourceResult.Error -> {
                   // This branch logs the error and posts a callSummaryError event.
                   Timber.e("Got this error while fetching call data ==> ${result.message}")
                   _callSummaryError.postValue(Event(Unit))
               }
           }
       }

    }

    private fun loadCallHistoryForIAR() {
        // postValue is needed because this coroutine runs off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val historyForCallIAR = loadSuccessfulCallHistory.invoke()
            _callHistory.postValue(historyForCallIAR)
        }
    }

    private fun getBalanceTask() {
        loadData {
            when (val result = getBalance.invoke()) {
                is SourceResult.Success -> {
                    try {
                        (result.data?.apply {
                            // A state of "low" or "zero" marks the balance as low, and a missing
                            // formatted text becomes an empty string; for example state "low" with
                            // formatted null posts hasLowBalance true and balanceText "".
                            this.state?.run {
                                _balanceText.postValue(
                                    BalanceParameters(
                                        hasLowBalance = (this == "low" || this == "zero"),
                                        balanceText = this@apply.formatted ?: ""
                                    )
                                )
                            }
                        }as? BalanceData)
                    } catch (e: Exception) {
                        captureSilencedExceptions(e)
                        // On an exception the screen still gets a value, with no low-balance flag
                        // and a null text.
                        _balanceText.postValue(
                            BalanceParameters(
                                hasLowBalance = false,
                                balanceText = null
                            )
                        )
                    }
                }

                is SourceResult.Error -> {}
            }
        }

    }
}
