/*
 * Drives the dialer screen. It keeps screen data in a StateFlow, and sends one-off UI events and
 * navigation targets through two buffered channels. Typed input is normalized and then looked up
 * for its number type, flag and country. A valid new number then gets a call rate, which is
 * applied only if the input has not changed in the meantime. A call tap validates the number, may
 * open an invalid-number dialog, and then either starts the call directly or goes through
 * permission requests before navigating to the in-call screen. As a lifecycle observer it
 * refreshes user and balance caches on each resume, fetching the user country first when none is
 * stored, and consumes the stored successful-call flag and missed-call number.
 */
package com.norvoza.ui.dialer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.norvoza.R
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.extensions.toMoneyString
import com.norvoza.core.provider.PermissionsProvider
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.core.utils.LogUtils
import com.norvoza.core.utils.PhoneNumberUtils
import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.data.local.sharedprefs.SharedPreferencesActions
import com.norvoza.domain.features.call.usecase.CallHasBeenSuccessfulUseCase
import com.norvoza.domain.features.callrates.model.CallRateModel
import com.norvoza.domain.features.callrates.usecase.GetCallRateUseCase
import com.norvoza.domain.features.libphonenumber.usecase.CheckPhoneNumberUseCase
import com.norvoza.domain.features.libphonenumber.usecase.GetPhoneNumberMetadataUseCase
import com.norvoza.domain.features.purchase.mapper.BalanceDataMapper
import com.norvoza.domain.features.purchase.model.BalanceModel
import com.norvoza.domain.features.purchase.model.BalanceParametersModel
import com.norvoza.domain.features.user.model.UserModel
import com.norvoza.domain.features.user.usecase.GetUserCountryUseCase
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.domain.manager.CacheManager
import com.norvoza.domain.manager.RatesManager
import com.norvoza.domain.multizonal.CheckMultiZonalPricingFeatureFlagUseCase
import com.norvoza.manager.libphonenumber.LibPhoneNumberManager
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.ui.compose.components.AccountCreditsViewState
import com.norvoza.viewmodels.BaseViewModel
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil.PhoneNumberType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale

/**
 * Lifecycle callbacks fire only while an instance is registered as an observer on a lifecycle.
 * Cache collectors are started from init regardless of that registration.
 */
@HiltViewModel
class DialerViewModel @Inject constructor(
    private val getCallRateUseCase: GetCallRateUseCase,
    private val getPhoneNumberMetadataUseCase: GetPhoneNumberMetadataUseCase,
    private val libPhoneNumberManager: LibPhoneNumberManager,
    private val callHasBeenSuccessfulUseCase: CallHasBeenSuccessfulUseCase,
    resourcesProvider: ResourcesProvider,
    private val preferences: Preferences,
    private val checkPhoneNumberUseCase: CheckPhoneNumberUseCase,
    private val getUserCountryUseCase: GetUserCountryUseCase,
    private val userDataCacheManager: CacheManager<UserModel>,
    private val balanceDataCacheManager: CacheManager<BalanceModel>,
    private val permissionsProvider: PermissionsProvider,
    private val checkMultiZonalPricingFeatureFlagUseCase: CheckMultiZonalPricingFeatureFlagUseCase,
    private val ratesManager: RatesManager,
    private val analyticsManager: AnalyticsManager,
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver{

    /**
     * Every write goes through update, so the collectors and loadData blocks each copy the latest
     * state instead of overwriting each other's fields.
     */
    private val _uiState = MutableStateFlow(DialerUiState.initial())
    val uiState: StateFlow<DialerUiState> = _uiState

    /**
     * A channel hands each event to one collector once and does not replay it to a new collector.
     * Events sent before the UI starts collecting wait in the buffer.
     */
    private val _eventsFlow = Channel<DialerEvent>(Channel.BUFFERED)
    val eventsFlow: Flow<DialerEvent> = _eventsFlow.receiveAsFlow()

    private val _navigationState = Channel<DialerNavigationState>(Channel.BUFFERED)
    val navigationState: Flow<DialerNavigationState> = _navigationState.receiveAsFlow()

    private val cachedUserData: Flow<UserModel?> = userDataCacheManager.cache

    private val cachedBalanceData: Flow<BalanceModel?> = balanceDataCacheManager.cache

    /**
     * Holds the call request while the permission explanation dialog is open. It is read and
     * cleared only when the user taps Continue; dismissing the dialog leaves it stored until
     * another request replaces it.
     */
    private val _requestedPermissionsEvent: MutableStateFlow<DialerEvent?> = MutableStateFlow(null)

    /**
     * The last number whose rate was requested. It is reset to empty when the checked number is
     * invalid or equal to this value, so the same valid number arriving twice in a row clears the
     * rate, and a third time fetches it again.
     */
    private var dialedNumber: String = ""
    /**
     * The number from the last call tap. Call anyway reuses it, and it is emptied after a
     * successful call.
     */
    private var phoneNumber: String = ""

    /**
     * Both collectors run in viewModelScope for the ViewModel's whole life.
     */
    init {
        observeUserDataCache()
        observeBalanceDataCache()
    }

    /**
     * The successful-call flag is read before it is deleted, so a finished call is reported on one
     * resume only. The missed-call number is applied last, so it can refill the input that a
     * successful call just cleared.
     */
    override fun onResume(owner: LifecycleOwner) {
        trackScreenEvent()
        refreshUserData()
        checkIfSuccessfulCall()
        saveCallSuccessful()
        checkMissedCallPhoneNumber()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The promo code is reset every time the screen's lifecycle is created.
        preferences.promoCode = ""
    }

    private fun checkMissedCallPhoneNumber() {
        val missedCallPhoneNumber = preferences.missedCallPhoneNumber

        // The stored number is erased right after it is put into the input, so it fills the dialer
        // only once.
        if (!missedCallPhoneNumber.isNullOrEmpty()) {
            onPhoneNumberInputChanged(missedCallPhoneNumber)
            preferences.missedCallPhoneNumber = ""
        }
    }

    private fun trackScreenEvent() {
        analyticsManager.trackScreen(AnalyticsScreen.KEYPAD)
    }

    /**
     * Fetches the user country asynchronously. After successful completion, invokes the provided callback.
     *
     * @param callback The function to be invoked after successfully fetching the user country.
     */
    private fun fetchUserCountry(callback: () -> Unit) {
        loadData {
            when (val result = getUserCountryUseCase()) {
                is SourceResult.Success -> {
                    preferences.userCountry = result.data?.country
                    callback()
                }
                is SourceResult.Error -> {
                    // On failure nothing else runs, so user and balance data are not loaded on
                    // this refresh. The country stays null and the next refreshUserData tries
                    // again.
                    Timber.e(result.message, result.message.localizedMessage)
                }
            }
        }
    }

    /**
     * Only the balance fetch has an error handler; a failed user fetch leaves the account state
     * unchanged.
     */
    private fun loadUserAndBalanceData() {
        userDataCacheManager.fetchAndUpdateCache()
        balanceDataCacheManager.fetchAndUpdateCache(
            error = {
                handleBalanceDataError()
            },
        )
    }

    /**
     * Resets the balance display to the defaults used when no balance is available.
     */
    private fun handleBalanceDataError() {
        _uiState.update {
            it.copy(balanceParametersModel = BalanceParametersModel.defaultBalanceParameters())
        }
    }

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

    /**
     * A null number does nothing. On a successful lookup, a missing model gives type UNKNOWN and a
     * flag path looked up with an empty region code. On error, only the flag is cleared and the
     * previous rate and type stay.
     */
    private fun checkNumber(phoneNumber: String?) {
        loadData {
            if (phoneNumber != null) {
                when (
                    val result = getPhoneNumberMetadataUseCase(
                        libPhoneNumberManager.replaceZerosWithPlus(phoneNumber),
                    )
                ) {
                    is SourceResult.Success -> {
                        val phoneNumberModel = result.data
                        _uiState.update {
                            it.copy(
                                numberType = phoneNumberModel?.numberType ?: PhoneNumberType.UNKNOWN,
                                countryFlagPath = resourcesProvider
                                    .getCountryFlagResourcePath(phoneNumberModel?.regionCode.orEmpty()),
                            )
                        }
                        // A null region still goes through getCountryName, which builds a Locale
                        // with an empty country.
                        getCountryName(phoneNumberModel?.regionCode)

                        phoneNumberModel?.apply {
                            // A valid number that differs from the last one fetches its rate; otherwise the rate is cleared
                            dialedNumber = if (isValid && dialedNumber != phoneNumber) {
                                getCallRate(libPhoneNumberManager.replaceZerosWithPlus(phoneNumber))
                                phoneNumber
                            } else {
                                _uiState.update {
                                    it.copy(callRate = "")
                                }
                                ""
                            }
                        }
                    }
                    is SourceResult.Error -> {
                        _uiState.update {
                            it.copy(countryFlagPath = null)
                        }
                    }
                }
            }
        }
    }

    /**
     * The multi-zonal flag picks the source: the call-rate use case or the rates manager. Both
     * results pass through isCurrentInput, so a slow answer for an older input is dropped.
     */
    private fun getCallRate(number: String) {
        loadData {
            val phoneNumber = libPhoneNumberManager.replaceZerosWithPlus(number)
            if (!checkMultiZonalPricingFeatureFlagUseCase()) {
                getCallRateUseCase(
                    phoneNumber,
                ).apply { if (isCurrentInput(phoneNumber)) handleCallRateResponse(this) }
            } else {
                val callRate = ratesManager.getPhoneNumberRates(phoneNumber)
                if (isCurrentInput(phoneNumber)) {
                    handleCallRateResponse(
                        SourceResult.Success(callRate)
                    )
                }
            }
        }
    }

    /**
     * Both sides are normalized the same way before comparing. A null text gives null, which never
     * equals the requested number.
     */
    private fun isCurrentInput(phoneNumber: String): Boolean =
        _uiState.value.text?.let { libPhoneNumberManager.replaceZerosWithPlus(it) } == phoneNumber

    private fun handleCallRateResponse(responseCallRate: SourceResult<CallRateModel>) {
        when (responseCallRate) {
            is SourceResult.Success -> {
                responseCallRate.data?.let { callRate ->
                    _uiState.update {
                        // Number type is kept as is, and a missing flag path is stored as an empty
                        // string.
                        val (numberType, countryFlagPath) = with(it) {
                            numberType to (countryFlagPath ?: "")
                        }
                        it.copy(
                            numberType = numberType,
                            callRate = getFormattedCallRate(callRate, numberType),
                            countryFlagPath = countryFlagPath,
                        )
                    }
                }
            }
            is SourceResult.Error -> {
                Timber.e(responseCallRate.message, responseCallRate.message.localizedMessage)
            }
        }
    }

    /**
     * Returns an empty string unless the user country and rate code are known and the type is not
     * UNKNOWN; a null type passes this check. With the multi-zonal flag on, the first non-null of
     * landline, mobile and premium is used whatever the type. Otherwise FIXED_LINE takes landline
     * and every other type, null included, takes mobile. For example, flag off and MOBILE gives
     * toMoneyString(callRate.mobile, code).
     */
    private fun getFormattedCallRate(
        callRate: CallRateModel,
        numberType: PhoneNumberType?,
    ): String {
        val country = preferences.userCountry
        val code = callRate.code
        val isMultiZonal = checkMultiZonalPricingFeatureFlagUseCase()

        return if (country != null && code != null && numberType != PhoneNumberType.UNKNOWN) {
            val mobileRate =
                if (isMultiZonal) {
                    (
                        callRate.landline
                            ?: callRate.mobile
                            ?: callRate.premium
                        )
                } else {
                    when (numberType) {
                        PhoneNumberType.FIXED_LINE -> callRate.landline
                        else -> callRate.mobile
                    }
                }
            country.toMoneyString(mobileRate, code)
        } else {
            ""
        }
    }

    /**
     * Uses the device's default language with the region code. With an English default, "DE" would
     * display as "Germany". An empty display name is stored as null, and any exception is reported
     * silently and also stores null.
     */
    private fun getCountryName(countryCode: String?) {
        try {
            val countryName: String? =
                Locale(
                    Locale.getDefault().language,
                    countryCode ?: "",
                ).displayCountry.ifEmpty {
                    null
                }
            _uiState.update {
                it.copy(country = countryName)
            }
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
            _uiState.update {
                it.copy(country = null)
            }
        }
    }

    /**
     * Clears the stored successful-call flag.
     */
    private fun saveCallSuccessful() {
        // Must run after checkIfSuccessfulCall in onResume, or the flag would already be gone when
        // it is read.
        callHasBeenSuccessfulUseCase(SharedPreferencesActions.DELETE)
    }

    private fun checkIfSuccessfulCall() {
        val result = callHasBeenSuccessfulUseCase(
            SharedPreferencesActions.READ,
        )
        // Only a Success holding exactly true counts; an error or a null value is treated as no
        // successful call.
        val isCallSuccessful = result is SourceResult.Success && result.data == true

        // After a completed call, the stored number and the visible input are both emptied, and
        // the empty input also clears the number's type, flag and rate state.
        if (isCallSuccessful) {
            phoneNumber = ""
            onPhoneNumberInputChanged(phoneNumber)
        }

        // Written on every resume, so a true value from one resume becomes false on the next.
        _uiState.update {
            it.copy(callSuccessful = isCallSuccessful)
        }
    }

    /**
     * Provide user data to the UI.
     */
    private fun onUserDataReceived(data: UserModel?) {
        // A null user keeps the previous account state.
        if (data == null) return
        _uiState.update {
            it.copy(
                accountCreditsViewState = if (data.companyCaller) {
                    AccountCreditsViewState.BUSINESS
                } else {
                    AccountCreditsViewState.INDIVIDUAL
                },
            )
        }
        // Loading is switched off here only for company callers; for individual users this method
        // leaves it as it was.
        if (data.companyCaller) {
            _uiState.update {
                it.copy(loading = false)
            }
        }
    }

    /**
     * Update if phone number is invalid or not.
     */
    private fun updateInvalidPhoneNumberDialogState(show: Boolean) {
        _uiState.update {
            it.copy(showInvalidPhoneNumberDialog = show)
        }
        // The analytics event is sent only when the dialog opens, not when it closes.
        if (show) {
            analyticsManager.track(AnalyticsEvent.IncorrectPhoneNumberDialogShown)
        }
    }

    /**
     * Start the call.
     */
    private fun startCall(phoneNumber: String) {
        // Reached with an empty number from Call anyway after a successful call has cleared the
        // stored number.
        if (phoneNumber.isEmpty()) {
            sendEvent(
                viewModelScope,
                DialerEvent.ShowError(R.string.error_enter_number_to_call),
                _eventsFlow,
            )
        } else {
            handleStartCallPermissionExplanationIfNeeded(phoneNumber)
        }
    }

    /**
     * Provides call permissions which need to be explained to dialer screen UI, or
     * asks the UI to request call permissions and start the call.
     */
    private fun handleStartCallPermissionExplanationIfNeeded(phoneNumber: String?) {
        if (phoneNumber.isNullOrEmpty()) return

        // With smart call enabled, the permission flow is skipped and the call proceeds as if
        // permissions were granted.
        if (preferences.isSmartCallEnabled) {
            onCallPermissionsGranted(phoneNumber)
            return
        }

        val permissionsToExplain = permissionsProvider.provideCallPermissionsToExplain()
        // When nothing needs explaining, the UI is asked straight away to request permissions and
        // call. Otherwise the request waits in _requestedPermissionsEvent while the explanation
        // dialog is shown.
        if (permissionsToExplain.isEmpty()) {
            sendEvent(viewModelScope, DialerEvent.RequestPermissionsAndStartCall(phoneNumber), _eventsFlow)
        } else {
            _requestedPermissionsEvent.value = DialerEvent.RequestPermissionsAndStartCall(phoneNumber)
            _uiState.update {
                it.copy(permissionsToExplain = permissionsToExplain)
            }
        }
    }

    private fun dismissPermissionExplanationDialog() {
        _uiState.update {
            it.copy(permissionsToExplain = emptyList())
        }
    }

    /**
     * Provide used balance data to the UI.
     */
    private fun onBalanceDataReceived(data: BalanceModel?) {
        // Without a user country, neither the free-minutes preference nor the balance state is
        // updated. refreshUserData fetches the country before loading, and the next cache emission
        // is applied then.
        if (preferences.userCountry == null) return
        preferences.updateUserHasFreeMinutesPreference(data)
        // A null balance falls back to the default parameters.
        val balanceData = data?.let {
            BalanceDataMapper.balanceModelToBalanceParameters(
                it,
                preferences.userCountry,
                resourcesProvider.getString(R.string.call_balance_template),
                resourcesProvider.getString(R.string.call_balance_with_seconds_template),
            )
        } ?: BalanceParametersModel.defaultBalanceParameters()

        _uiState.update {
            it.copy(balanceParametersModel = balanceData)
        }
    }

    /**
     * Updates phone number input.
     */
    fun onPhoneNumberInputChanged(text: String) {
        // The text is written to state before the check starts, so isCurrentInput compares later
        // rate results against this newest input.
        val number = PhoneNumberUtils.phoneNumber(text)
        _uiState.update { it.copy(text = number) }
        checkNumber(number)
    }

    /**
     * On edit dialog action.
     */
    fun onEditNumberClicked() {
        updateInvalidPhoneNumberDialogState(false)
    }

    /**
     * Navigates to buy credits screen.
     */
    fun onBuyCreditClicked() {
        sendEvent(viewModelScope, DialerNavigationState.BuyCreditsScreen, _navigationState)
    }

    /**
     * Proceed to call despite possible invalid number.
     */
    fun onCallAnywayClicked() {
        updateInvalidPhoneNumberDialogState(false)
        startCall(phoneNumber)
    }

    /**
     * Start the call with provided number.
     */
    fun onCallClicked(phoneNumber: String) {
        // Stored so Call anyway can start a call with this number once the dialog is closed.
        this.phoneNumber = phoneNumber

        val result = checkPhoneNumberUseCase(
            libPhoneNumberManager.replaceZerosWithPlus(phoneNumber),
        )
        // An error result or a non-true value counts as invalid. The dialog then opens and no call
        // starts until the user chooses to edit or to call anyway.
        val isValid = result is SourceResult.Success && result.data == true

        updateInvalidPhoneNumberDialogState(!isValid)
        if (isValid) {
            startCall(phoneNumber)
        }
    }

    /**
     * Loads user and balance data, fetching the user country first if it is not known yet.
     */
    fun refreshUserData() {
        // A known country loads straight away; otherwise the load waits for a successful country
        // fetch.
        preferences.userCountry?.let {
            loadUserAndBalanceData()
        } ?: run {
            fetchUserCountry {
                loadUserAndBalanceData()
            }
        }
    }

    fun onKeySelected(index: Int) {
        // The key index is forwarded unchanged for the UI to play its tone.
        sendEvent(viewModelScope, DialerEvent.LoadAndPlayDTMFTone(index), _eventsFlow)
    }

    /**
     * React on call permissions granted or dialed number validated and ready to start call.
     */
    fun onCallPermissionsGranted(phoneNumber: String) {
        // Tracked on every path that reaches navigation, including smart call, which never asks
        // for permissions.
        analyticsManager.track(AnalyticsEvent.ClickKeypadScreenCallButton)
        sendEvent(
            viewModelScope,
            DialerNavigationState.InCallScreen(phoneNumber),
            _navigationState,
        )
    }

    fun onCallPermissionsAnalyticsEvent() {
        analyticsManager.trackPermissionState()
    }

    fun onDialerScreenAction(dialerScreenAction: DialerScreenAction) {
        when (dialerScreenAction) {
            DialerScreenAction.BuyCreditClicked -> onBuyCreditClicked()
            DialerScreenAction.CallAnywayClicked -> onCallAnywayClicked()
            DialerScreenAction.EditNumberClicked -> onEditNumberClicked()
            DialerScreenAction.PermissionExplanationDialogDismissed -> {
                dismissPermissionExplanationDialog()
            }
            DialerScreenAction.PermissionExplanationDialogContinueClicked -> {
                dismissPermissionExplanationDialog()
                // Acts only when a pending request is stored. Clearing it before sending means a
                // second Continue tap sends nothing more.
                with(_requestedPermissionsEvent.value) {
                    if (this is DialerEvent.RequestPermissionsAndStartCall) {
                        _requestedPermissionsEvent.value = null
                        sendEvent(
                            viewModelScope,
                            DialerEvent.RequestPermissionsAndStartCall(phoneNumber),
                            _eventsFlow,
                        )
                    }
                }
            }
            is DialerScreenAction.KeySelected -> onKeySelected(dialerScreenAction.key)
            is DialerScreenAction.CallClicked -> onCallClicked(dialerScreenAction.phoneNumber)
            is DialerScreenAction.PhoneNumberInputChanged -> onPhoneNumberInputChanged(dialerScreenAction.input)
        }
    }
}
