/*
 * Backs the in-call screen: it keeps one observable UI state and sends one-shot commands and
 * navigation requests that the screen carries out, such as binding the call service, routing audio
 * or showing dialogs. The screen reports results back through the public on* methods, which update
 * the state or queue further commands. Lifecycle callbacks tie receivers, sensors and the service
 * binding to the screen. The isServiceBound flag, set when the service connects, gates most audio
 * and hang-up commands. The speakerOn and bleDeviceConnected flags track audio routing and are
 * kept from both being turned on together.
 */
package com.norvoza.ui.call

import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.norvoza.R
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.NetworkProvider
import com.norvoza.core.provider.PermissionsProvider
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.core.utils.LogUtils
import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.sharedprefs.InjectedPreferences
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.call.model.PendingCallSummary
import com.norvoza.domain.features.iar.usecase.IsInAppMessageEnabledUseCase
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.domain.features.marketplace.CheckMarketplaceFeatureFlagUseCase
import com.norvoza.domain.features.user.model.UserModel
import com.norvoza.domain.features.user.usecase.LogoutUserUseCase
import com.norvoza.domain.manager.ActivityLifecycleManager
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.domain.manager.BluetoothAdapterWrapper
import com.norvoza.domain.manager.CacheManager
import com.norvoza.domain.manager.ContactDataManager
import com.norvoza.domain.manager.TestingPanelCacheManager
import com.norvoza.manager.libphonenumber.LibPhoneNumberManager
import com.norvoza.manager.user.UserManager
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.shared.analytics.CallType
import com.norvoza.shared.domain.webrtc.model.CallConnectionQuality
import com.norvoza.viewmodels.BaseViewModel
import com.norvoza.webrtc.CallManager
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

class InCallViewModel @Inject constructor(
    private val injectedPreferences: InjectedPreferences,
    private val networkProvider: NetworkProvider,
    resourcesProvider: ResourcesProvider,
    private val bluetoothAdapterWrapper: BluetoothAdapterWrapper,
    private val contactDataManager: ContactDataManager,
    private val userManager: UserManager,
    private val isInAppMessageEnabledUseCase: IsInAppMessageEnabledUseCase,
    private val logoutUserUseCase: LogoutUserUseCase,
    private val permissionsProvider: PermissionsProvider,
    private val activityLifecycleManager: ActivityLifecycleManager,
    private val analyticsManager: AnalyticsManager,
    private val preferences: Preferences,
    private val libPhoneNumberManager: LibPhoneNumberManager,
    private val callManager: CallManager,
    private val checkMarketplaceFeatureFlagUseCase: CheckMarketplaceFeatureFlagUseCase,
    private val testingPanelCacheManager: TestingPanelCacheManager,
    userDataCacheManager: CacheManager<UserModel>
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    /**
     * Holds all state the screen renders. Every change goes through update with copy, so fields
     * that are not named keep their last values.
     */
    private val _uiState = MutableStateFlow(InCallUiState.initial())
    val uiState: StateFlow<InCallUiState> get() = _uiState.asStateFlow()

    /**
     * Channel-backed flow for one-shot commands: with receiveAsFlow each event reaches one
     * collector, and a buffered channel holds events sent while nothing is collecting.
     */
    private val _eventsFlow = Channel<InCallEvent>(Channel.BUFFERED)
    val eventsFlow: Flow<InCallEvent> = _eventsFlow.receiveAsFlow()

    /**
     * Separate buffered channel for screen navigation, so navigation requests are not mixed with
     * the command stream.
     */
    private val _navigationState = Channel<InCallNavigationState>(Channel.BUFFERED)
    val navigationState = _navigationState.receiveAsFlow()

    /**
     * Remembers which permission request waits behind the explanation dialog. The continue action
     * acts on it only when it is CheckBluetoothPermissions, then clears it.
     */
    private val _requestedPermissionsEvent = MutableStateFlow<InCallEvent?>(null)

    /**
     * Mute state captured just before a DTMF tone is sent, so the microphone is switched back on
     * afterwards only if the user had not muted it.
     */
    private var initialMicrophoneMuteState = false
    /**
     * Filled asynchronously after the call starts. It stays null until the lookup finishes, or if
     * the number has no resolvable country, and it is passed as is to the purchase overlays.
     */
    private var calleeCountryModel: CountryDomainModel? = null

    /**
     * Set once the call has been added to history, and reported with hang-up and error events.
     */
    private var addedToHistory = false
    private var inAppMessageEnabled = false
    /**
     * True between onServiceConnected and onServiceDisconnected or onDestroy. Most commands that
     * need the call service return early while it is false.
     */
    private var isServiceBound = false
    /**
     * Local view of the audio route. It is read to decide between connecting and disconnecting,
     * and it can differ from the bluetoothOn and speakerOn values shown in the UI state.
     */
    private var bleDeviceConnected = false
    private var speakerOn = false
    /**
     * Once a call error is reported, onCallHangUp does nothing, so an error is not followed by a
     * normal hang-up event.
     */
    private var isErrorDetected = false
    /**
     * Last proximity reading, used to ignore repeated identical sensor values.
     */
    private var prevIsNear = false
    private var fromDeeplinkFlag = false
    /**
     * Set from an activity bundle and read later, when call summary data arrives in the same way.
     */
    private var needToShowCallSummary = false
    /**
     * Summary waiting to be shown. consumePendingCallSummary hands it out once.
     */
    var pendingCallSummary: PendingCallSummary? = null
        private set
    /**
     * Last connection quality written to the UI, compared with new readings to skip redundant
     * updates.
     */
    private var lastUiQuality: CallConnectionQuality? = null

    /**
     * Flow of cached user data, collected for the view model's lifetime by checkMarketplaceFlag.
     */
    private val cachedUserData = userDataCacheManager.cache

    /**
     * Callee details shared by call start, purchase overlays, hang-up and call summary events.
     * They may still be null when those events are built.
     */
    internal var contactName: String? = null
    internal var phoneNumber: String? = null

    /**
     * Fills in the available call actions, reads the in-app message flag once, starts watching
     * user data, then asks the screen to check call permissions with the current login state.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        _uiState.update {
            _uiState.value.copy(
                callActions = InCallUiState.callActions
            )
        }
        inAppMessageEnabled = isInAppMessageEnabledUseCase()
        checkMarketplaceFlag()
        viewModelScope.sendEvent(
            InCallEvent.CheckCallPermissions(
                isLoggedIn = userManager.isLoggedIn()
            ),
            _eventsFlow
        )
    }

    /**
     * Asks the screen to unbind the call service only if it is bound, and clears the flag so a
     * later callback does not try again.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        if (isServiceBound) {
            viewModelScope.sendEvent(InCallEvent.UnbindCallHandlerService, _eventsFlow)
            isServiceBound = false
        }
    }

    /**
     * Receivers and locks are registered on start and unregistered on stop, so they are held only
     * while the screen is visible.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        viewModelScope.sendEvent(InCallEvent.RegisterReceiversAndLocks, _eventsFlow)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        viewModelScope.sendEvent(InCallEvent.UnregisterReceiversAndLocks, _eventsFlow)
    }

    /**
     * The proximity sensor is released on pause. This view model does not register it again on
     * resume.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        viewModelScope.sendEvent(InCallEvent.UnregisterProximitySensor, _eventsFlow)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        trackScreenEvent()
    }

    /**
     * Collects for as long as viewModelScope lives, so every new user model emitted by the cache
     * recomputes the marketplace flag.
     */
    private fun checkMarketplaceFlag() {
        viewModelScope.launch {
            cachedUserData.collect { userData ->
                onUserDataReceived(userData)
            }
        }
    }

    /**
     * A null user model leaves the state unchanged. Otherwise the marketplace feature shows only
     * when the user has marketplace access and the feature flag is on.
     */
    internal fun onUserDataReceived(userData: UserModel?) {
        if (userData == null) return
        val marketplaceFeatureFlagEnabled = checkMarketplaceFeatureFlagUseCase()
        _uiState.update {
            it.copy(showMarketplaceFeature = userData.hasMarketplace && marketplaceFeatureFlagEnabled)
        }
    }

    /**
     * Merges a partial status into the current one: a null field keeps its previous value. For
     * example, with the current status text showing the connecting string, an update carrying only
     * duration 12 sets the duration to 12 and keeps the text.
     */
    private fun handleCallDurationUpdate(inCallStatus: InCallStatus) = _uiState.update {
        it.copy(
            status = InCallStatus(
                duration = inCallStatus.duration ?: _uiState.value.status.duration,
                status = inCallStatus.status ?: _uiState.value.status.status
            )
        )
    }

    /**
     * Sends the command only while the service is bound. It does not change the bluetoothOn value
     * in the UI state.
     */
    private fun disconnectBleHeadset() {
        if (isServiceBound) {
            bleDeviceConnected = false
            viewModelScope.sendEvent(InCallEvent.ToggleBluetoothDevice(false), _eventsFlow)
        }
    }

    /**
     * Turns the speaker off first, because the two routes are exclusive. If the adapter is on and
     * a headset profile is connected, the call moves there through toggleBluetooth. If the adapter
     * is on with no headset, the user is sent to Bluetooth settings. If the adapter is off, it is
     * enabled, and onBluetoothStateChanged then takes over once the screen reports the new state.
     */
    private fun connectBleHeadset() {
        if (speakerOn) {
            speakerOn = false
            viewModelScope.sendEvent(InCallEvent.ToggleSpeaker(false), _eventsFlow)
        }
        when (bluetoothAdapterWrapper.isEnabled()) {
            true -> if (BluetoothHeadset.STATE_CONNECTED == bluetoothAdapterWrapper.getProfileConnectionState(
                    BluetoothProfile.HEADSET
                )
            ) {
                Timber.d("BLE device already connected, moving call there...")
                toggleBluetooth()
            } else {
                Timber.d("Requesting user to select a BLE device to pair with...")
                viewModelScope.sendEvent(
                    InCallNavigationState.BluetoothSettingsScreen,
                    _navigationState
                )
            }

            else -> {
                Timber.d("Bluetooth adapter was off, enabling...")
                bluetoothAdapterWrapper.enable()
            }
        }
    }

    /**
     * Runs at call start so a headset that is already connected takes the call at once. Exceptions
     * from the adapter query are captured and ignored, and the call then stays on its current
     * route.
     */
    private fun verifyAndConnectBluetoothHeadset() {
        if (bluetoothAdapterWrapper.isEnabled()) {
            try {
                if (bluetoothAdapterWrapper.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothHeadset.STATE_CONNECTED) {
                    Timber.d("Bluetooth already enabled and connected to a headset device. Starting call on bluetooth...")
                    connectBleHeadset()
                }
            } catch (e: Exception) {
                LogUtils.captureSilencedExceptions(e)
            }
        }
    }

    /**
     * Does nothing once a non-empty name is known. Without contact permission, null is passed on,
     * which still pushes the phone number into the UI state.
     */
    private fun fetchContactName(phoneNumber: String?, hasContactPermission: Boolean) {
        if (!contactName.isNullOrEmpty()) return
        onContactNameReceived(if (hasContactPermission) phoneNumber?.let { contactDataManager.getContactName(it) } else null)
    }

    private fun trackScreenEvent() {
        analyticsManager.trackScreen(AnalyticsScreen.CALL)
    }

    /**
     * Finishes the activity when logout succeeds. On failure it only logs, and the screen stays
     * open.
     */
    private fun logout() = loadData({
        when (val result = logoutUserUseCase()) {
            is SourceResult.Success -> {
                viewModelScope.sendEvent(InCallEvent.FinishActivity, _eventsFlow)
            }

            is SourceResult.Error -> {
                Timber.e(result.message, result.message.localizedMessage)
            }
        }
    })

    private fun toggleKeypad() {
        _uiState.update {
            it.copy(
                inCallActionStatus = _uiState.value.inCallActionStatus.copy(
                    keypadVisible = !_uiState.value.inCallActionStatus.keypadVisible
                )
            )
        }
    }

    /**
     * The new mute value is derived from the UI state rather than from a local flag, and the
     * command is sent before the state changes.
     */
    private fun toggleMute() {
        if (!isServiceBound) return
        val muted = !_uiState.value.inCallActionStatus.muted
        viewModelScope.sendEvent(InCallEvent.ToggleMute(muted), _eventsFlow)
        _uiState.update {
            it.copy(
                inCallActionStatus = _uiState.value.inCallActionStatus.copy(
                    muted = muted
                )
            )
        }
    }

    /**
     * Flips the local speaker flag and then flips the speaker value shown in the UI state on its
     * own. When the displayed speaker turns on, the displayed Bluetooth value is cleared. For
     * example, with the displayed speaker off and Bluetooth on, the result shows the speaker on
     * and Bluetooth off.
     */
    private fun toggleSpeaker() {
        if (!isServiceBound) return
        val wasSpeakerOn = speakerOn
        speakerOn = !wasSpeakerOn
        // Turning the speaker on takes the call away from a connected Bluetooth device
        if (!wasSpeakerOn && bleDeviceConnected) {
            bleDeviceConnected = false
            viewModelScope.sendEvent(InCallEvent.ToggleBluetoothDevice(false), _eventsFlow)
        }
        viewModelScope.sendEvent(InCallEvent.ToggleSpeaker(speakerOn), _eventsFlow)
        _uiState.update {
            it.copy(
                inCallActionStatus = _uiState.value.inCallActionStatus.copy(
                    speakerOn = !_uiState.value.inCallActionStatus.speakerOn,
                    bluetoothOn = if (!_uiState.value.inCallActionStatus.speakerOn) false
                    else _uiState.value.inCallActionStatus.bluetoothOn
                )
            )
        }
    }

    private fun requestBluetoothPermissions() {
        viewModelScope.sendEvent(InCallEvent.CheckBluetoothPermissions, _eventsFlow)
    }

    /**
     * If the platform says some Bluetooth permissions need an explanation, the explanation dialog
     * is shown and the request is parked in _requestedPermissionsEvent. Otherwise the permission
     * check is requested at once.
     */
    private fun handleBluetoothPermissionExplanationIfNeeded() {
        val permissionsToExplain =
            permissionsProvider.provideBluetoothPermissionToExplain()
        if (permissionsToExplain.isNotEmpty()) {
            _requestedPermissionsEvent.value = InCallEvent.CheckBluetoothPermissions
            _uiState.update {
                it.copy(
                    permissionsToExplain = permissionsToExplain
                )
            }
        } else {
            requestBluetoothPermissions()
        }
    }

    /**
     * An empty list hides the explanation dialog.
     */
    private fun dismissPermissionExplanationDialog() = _uiState.update {
        it.copy(permissionsToExplain = emptyList())
    }

    /**
     * Without Bluetooth permissions it goes to the explanation or request flow and changes
     * nothing. A forced value sets the route directly, and null toggles the local flag. Example:
     * forcedBleState = false sets bleDeviceConnected false, and the UI shows bluetoothOn false
     * with speakerOn unchanged. With null and the displayed bluetoothOn false, the UI shows
     * bluetoothOn true and speakerOn false.
     */
    private fun toggleBluetooth(forcedBleState: Boolean? = null) {
        if (!isServiceBound) return
        if (!permissionsProvider.isBluetoothPermissionsGranted()) {
            handleBluetoothPermissionExplanationIfNeeded()
            return
        }
        val bluetooth: Boolean =
            if (forcedBleState != null) forcedBleState else !bleDeviceConnected
        bleDeviceConnected = bluetooth
        if (bluetooth && speakerOn) {
            speakerOn = false
            viewModelScope.sendEvent(InCallEvent.ToggleSpeaker(false), _eventsFlow)
        }
        viewModelScope.sendEvent(InCallEvent.ToggleBluetoothDevice(bleDeviceConnected), _eventsFlow)
        _uiState.update {
            it.copy(
                inCallActionStatus = _uiState.value.inCallActionStatus.copy(
                    bluetoothOn = forcedBleState ?: !_uiState.value.inCallActionStatus.bluetoothOn,
                    speakerOn = if (forcedBleState ?: !_uiState.value.inCallActionStatus.bluetoothOn) false
                    else _uiState.value.inCallActionStatus.speakerOn
                )
            )
        }
    }

    /**
     * Runs the country lookup in viewModelScope, so calleeCountryModel is filled in later. A null
     * number or an empty country code leaves it null.
     */
    private fun getCalleeCountryModel(phoneNumber: String?) {
        if (phoneNumber != null) {
            viewModelScope.launch {
                val countryCode =
                    libPhoneNumberManager.getCountryCodeForPhoneNumber(phoneNumber = phoneNumber)
                calleeCountryModel = if (countryCode.isNullOrEmpty()) null else getCountryDomainModel(countryCode)
            }
        }
    }

    /**
     * A model is built only when the lookup succeeds with a country name. A missing name or an
     * error gives null, and a missing flag path is allowed.
     */
    private suspend fun getCountryDomainModel(countryCode: String): CountryDomainModel? {
        return when (val sourceResult = libPhoneNumberManager.getCountryByCountryCode(countryCode)) {
            is SourceResult.Success -> {
                val countryName = sourceResult.data?.countryName
                val countryFlagPath = sourceResult.data?.countryFlagPath
                countryName?.let {
                    CountryDomainModel(
                        it,
                        countryCode,
                        countryFlagPath
                    )
                }
            }
            is SourceResult.Error -> null
        }
    }

    /**
     * Null name and number are shown as empty strings, and the stored phone number is pushed into
     * the state together with the name.
     */
    fun onContactNameReceived(contactName: String?) {
        this.contactName = contactName
        _uiState.update {
            it.copy(
                phoneNumber = phoneNumber ?: "",
                contactName = contactName ?: ""
            )
        }
    }

    /**
     * When a device is routed, a permission grant disconnects it. Otherwise it connects a headset
     * and records permission analytics.
     */
    fun onBluetoothPermissionGranted() {
        if (bleDeviceConnected) {
            disconnectBleHeadset()
        } else {
            connectBleHeadset()
            onCallPermissionsAnalyticsEvent()
        }
    }

    fun updateDeepLinkFlag(fromDeeplinkFlag: Boolean) {
        this.fromDeeplinkFlag = fromDeeplinkFlag
    }

    fun onHangUpClicked() {
        if (isServiceBound) {
            viewModelScope.sendEvent(InCallEvent.HangUpCallHandlerService, _eventsFlow)
        }
    }

    /**
     * Saves the mute state before the tone is sent, because sending the tone mutes the microphone
     * to avoid echo.
     */
    fun onLoadAndPlayDTMFTone(digit: String) {
        if (!isServiceBound) return
        initialMicrophoneMuteState = _uiState.value.inCallActionStatus.muted
        viewModelScope.sendEvent(InCallEvent.MuteMicrophoneForEchoAndSendTone(digit), _eventsFlow)
    }

    /**
     * Unmutes only if the microphone was unmuted before the tone, so a mute set by the user
     * survives a keypad press.
     */
    fun onDTMFTonePlayed() {
        if (isServiceBound) {
            if (!initialMicrophoneMuteState) {
                viewModelScope.sendEvent(InCallEvent.MuteMicrophoneForEcho(false), _eventsFlow)
            }
        }
    }

    fun onCallAddedToHistory() {
        addedToHistory = true
    }

    /**
     * Marks the service as bound and immediately asks it to dial, using whatever number and name
     * are stored at that moment.
     */
    fun onServiceConnected() {
        isServiceBound = true
        viewModelScope.sendEvent(InCallEvent.CallToNumber(phoneNumber, contactName), _eventsFlow)
    }

    /**
     * Stores the number, resolves the contact name, moves the call to a connected headset if there
     * is one, and starts the country lookup.
     */
    fun onCallStarted(phoneNumber: String?, hasContactPermission: Boolean) {
        this.phoneNumber = phoneNumber
        fetchContactName(phoneNumber, hasContactPermission)
        verifyAndConnectBluetoothHeadset()
        getCalleeCountryModel(phoneNumber)
    }

    fun onServiceDisconnected() {
        isServiceBound = false
    }

    /**
     * When the adapter turns on, the user is sent to choose a headset. When it turns off during a
     * bound call, the device route is dropped and the route is forced off in both the local flag
     * and the UI state.
     */
    fun onBluetoothStateChanged(isEnabled: Boolean) {
        if (isEnabled) {
            Timber.d("Requesting user to select a BLE Headset to pair with")
            viewModelScope.sendEvent(
                InCallNavigationState.BluetoothSettingsScreen,
                _navigationState
            )
        } else {
            if (isServiceBound) {
                viewModelScope.sendEvent(
                    InCallEvent.ToggleBluetoothDevice(false),
                    _eventsFlow
                )
                toggleBluetooth(forcedBleState = false)
            }
        }
    }

    /**
     * Leaves a routed device first, then sets the local flag to true before the permission check.
     * When the permission result arrives as granted, onBluetoothPermissionGranted sees true and
     * takes the disconnect branch.
     */
    fun onLclDisconnected() {
        if (!isServiceBound) return
        if (bleDeviceConnected) {
            toggleBluetooth()
        }
        bleDeviceConnected = true
        viewModelScope.sendEvent(InCallEvent.CheckBluetoothPermissions, _eventsFlow)
    }

    /**
     * Clears the flag so that a granted permission after the delayed check takes the connect
     * branch in onBluetoothPermissionGranted.
     */
    fun onLclConnected() {
        if (isServiceBound) {
            bleDeviceConnected = false
            viewModelScope.sendEvent(InCallEvent.CheckBluetoothPermissionsWithDelay, _eventsFlow)
        }
    }

    fun onBluetoothDisconnected() {
        if (bleDeviceConnected) {
            onInCallAction(InCallAction.TurnOnBluetooth)
        }
    }

    /**
     * Counts as granted only when something was granted and nothing was refused. An empty result
     * asks again. Permission analytics are tracked in every case.
     */
    fun onPermissionsResult(
        grantedPermissions: Array<String>,
        refusedPermissions: Array<String>
    ) {
        if (refusedPermissions.isEmpty()
            && grantedPermissions.isNotEmpty()
        ) {
            onBluetoothPermissionGranted()
        } else {
            viewModelScope.sendEvent(InCallEvent.CheckBluetoothPermissions, _eventsFlow)
        }
        onCallPermissionsAnalyticsEvent()
    }

    /**
     * Durations are applied only while the service is active and not on hold, and only above 1.
     * For example, 1 is ignored and 2 is shown.
     */
    fun onHandleCallDuration(
        callDuration: Int,
        isServiceActive: Boolean?,
        isServiceOnHold: Boolean?
    ) {
        if (isServiceBound) {
            if (isServiceActive == true && isServiceOnHold != true && callDuration > 1) {
                onInCallAction(InCallAction.UpdateCallDuration(InCallStatus(duration = callDuration)))
            }
        }
    }

    /**
     * Sends the same call summary and support message notices as onCallAnswered, but only for a
     * bound, active service.
     */
    fun onServiceStartedAndCallInitialized(isCallServiceActive: Boolean) {
        if (isServiceBound && isCallServiceActive) {
            viewModelScope.sendEvent(
                InCallEvent.NotifyToShowCallSummaryStatus(
                    show = true,
                    previousActivityName = activityLifecycleManager.getPreviousActivityName()
                ),
                _eventsFlow
            )
            viewModelScope.sendEvent(
                InCallEvent.NotifyToShowSupportMessage(""),
                _eventsFlow
            )
        }
    }

    /**
     * A near reading turns the screen off and a far reading turns it on. A repeated reading sends
     * nothing.
     */
    fun onProximityChanged(isNear: Boolean) {
        if (isNear == prevIsNear) return
        prevIsNear = isNear
        viewModelScope.sendEvent(InCallEvent.ToggleScreenState(!isNear), _eventsFlow)
    }

    fun onPhoneNumberReceived(phoneNumber: String, hasContactPermission: Boolean) {
        this.phoneNumber = phoneNumber
        fetchContactName(phoneNumber, hasContactPermission)
    }

    /**
     * Checks run in order: login, then connectivity, then network speed. Only when all pass is the
     * service started. Each failure ends with a dialog and closes the screen, or logs the user
     * out.
     */
    fun onCallPermissionsGranted(isLoggedIn: Boolean) {
        if (!isLoggedIn) {
            logout()
        } else if (!networkProvider.isOnline()) {
            viewModelScope.sendEvent(InCallEvent.ShowNoNetworkDialogAndFinish, _eventsFlow)
        } else if (!networkProvider.isFastNetwork()) {
            viewModelScope.sendEvent(InCallEvent.ShowSlowNetworkDialogAndFinish, _eventsFlow)
        } else {
            viewModelScope.sendEvent(InCallEvent.StartServiceAndInitializeCall, _eventsFlow)
        }
    }

    /**
     * Marks the error so that a later onCallHangUp is ignored, and sends a snapshot of binding,
     * history and number with the error.
     */
    fun onCallError(error: String?, status: Int) {
        isErrorDetected = true
        viewModelScope.sendEvent(
            InCallEvent.CallError(
                error,
                status,
                isServiceBound,
                addedToHistory,
                phoneNumber
            ),
            _eventsFlow
        )
    }

    /**
     * Single entry point for user and internal actions. UpdateCallDuration also carries status
     * text updates from the call callbacks.
     */
    fun onInCallAction(action: InCallAction) {
        when (action) {
            InCallAction.MuteCall -> toggleMute()

            InCallAction.ShowKeypad -> toggleKeypad()

            InCallAction.TurnOnSpeaker -> toggleSpeaker()

            InCallAction.TurnOnBluetooth -> toggleBluetooth()

            is InCallAction.UpdateCallDuration -> handleCallDurationUpdate(action.status)

            InCallAction.PermissionExplanationDialogDismissed -> dismissPermissionExplanationDialog()

            // Hides the dialog and resumes the parked request only if it was the Bluetooth
            // permission check.
            InCallAction.PermissionExplanationDialogContinueClicked -> {
                dismissPermissionExplanationDialog()
                if (_requestedPermissionsEvent.value is InCallEvent.CheckBluetoothPermissions) {
                    _requestedPermissionsEvent.value = null
                    requestBluetoothPermissions()
                }
            }

            // The three purchase overlays get the same callee data and differ only in which screen
            // they open.
            InCallAction.AddCredits -> viewModelScope.sendEvent(
                InCallEvent.OpenPurchaseOverlay(
                    OverlayScreen.ADD_CREDITS,
                    calleeCountryModel,
                    phoneNumber,
                    contactName
                ),
                _eventsFlow
            )

            InCallAction.ShareCredit -> viewModelScope.sendEvent(
                InCallEvent.OpenPurchaseOverlay(
                    OverlayScreen.SHARE_CREDIT,
                    calleeCountryModel,
                    phoneNumber,
                    contactName
                ),
                _eventsFlow
            )

            InCallAction.MobileTopUp -> viewModelScope.sendEvent(
                InCallEvent.OpenPurchaseOverlay(
                    OverlayScreen.MOBILE_TOP_UP,
                    calleeCountryModel,
                    phoneNumber,
                    contactName
                ),
                _eventsFlow
            )

            // Selecting the minutes-left action does nothing.
            InCallAction.MinutesLeftClicked -> {}
        }
    }

    /**
     * Shows the calling text and keeps the in-call notice visible.
     */
    fun onCallRinging() {
        onInCallAction(
            InCallAction.UpdateCallDuration(
                InCallStatus(status = resourcesProvider.getString(R.string.call_calling))
            )
        )
        viewModelScope.sendEvent(InCallEvent.NotifyNeedToShowInCall(show = true), _eventsFlow)
    }

    /**
     * Records a successful call in preferences even when the service is not bound. Only the
     * notification update depends on the binding.
     */
    fun onCallAnswered() {
        if (isServiceBound) {
            viewModelScope.sendEvent(
                InCallEvent.UpdateNotification(R.string.call_connected),
                _eventsFlow
            )
        }
        injectedPreferences.setSuccessfulCall()
        onInCallAction(
            InCallAction.UpdateCallDuration(
                InCallStatus(status = resourcesProvider.getString(R.string.call_connecting))
            )
        )
        viewModelScope.sendEvent(InCallEvent.NotifyNeedToShowInCall(show = true), _eventsFlow)
        viewModelScope.sendEvent(
            InCallEvent.NotifyToShowCallSummaryStatus(
                show = true,
                previousActivityName = activityLifecycleManager.getPreviousActivityName()
            ),
            _eventsFlow
        )
        viewModelScope.sendEvent(
            InCallEvent.NotifyToShowSupportMessage(""),
            _eventsFlow
        )
    }

    fun onCallOnHold() {
        onInCallAction(
            InCallAction.UpdateCallDuration(
                InCallStatus(status = resourcesProvider.getString(R.string.call_hold))
            )
        )
        viewModelScope.sendEvent(InCallEvent.NotifyNeedToShowInCall(show = true), _eventsFlow)
    }

    /**
     * Sends a snapshot of call context for the hang-up handling, then shows the hang-up status
     * text.
     */
    fun onCallHangUp(hangUpOtherEnd: Boolean = false) {
        if (isErrorDetected) return
        viewModelScope.sendEvent(
            InCallEvent.CallHangUp(
                isServiceBound,
                addedToHistory,
                phoneNumber,
                fromDeeplinkFlag,
                hangUpOtherEnd,
                inAppMessageEnabled,
                contactName
            ),
            _eventsFlow
        )
        onInCallAction(
            InCallAction.UpdateCallDuration(
                InCallStatus(status = resourcesProvider.getString(R.string.call_hangup))
            )
        )
    }

    fun onCallPermissionsAnalyticsEvent() = analyticsManager.trackPermissionState()

    /**
     * The user id falls back to an empty string when no username is stored. The country code is
     * looked up synchronously from the reported number.
     */
    fun onUnsuccessfulCallAnalyticsEvent(
        sipCallID: String?,
        phoneNumber: String,
        status: String,
        error: String
    ) {
        val userName = preferences.username.orEmpty()
        val contactCountryCode = libPhoneNumberManager.getCountryCodeForPhoneNumber(phoneNumber)
        analyticsManager.track(
            AnalyticsEvent.CallUnsuccessful(
                sipCallId = sipCallID,
                calleeNumber = phoneNumber,
                errorCode = status,
                errorMessage = error,
                userId = userName,
                callType = CallType.WEB_RTC,
                callCountry = contactCountryCode
            )
        )
    }

    /**
     * Triggered by a headset button. It ends the call only while the service is bound.
     */
    fun onBluetoothHangUp() {
        if (!isServiceBound) return
        viewModelScope.sendEvent(InCallEvent.HangUpCallHandlerService, _eventsFlow)
    }

    fun onCallFromPushNotification(isMissedCall: Boolean) {
        if (isMissedCall) {
            analyticsManager.track(AnalyticsEvent.DeviceMissedCallPushNotificationClick)
        } else {
            analyticsManager.track(AnalyticsEvent.DevicePlacedCallPushNotificationClick)
        }
    }

    /**
     * Skips the update when the quality matches both the last UI value and the displayed one.
     * While offline, any reading is shown as DISCONNECTED. For example, a reading Q while offline
     * stores DISCONNECTED, so the next reading Q is processed again instead of being skipped.
     */
    fun onCallQualityChanged(quality: CallConnectionQuality) {
        if (lastUiQuality == quality && _uiState.value.connectionQuality == quality) return

        val uiQuality = if (networkProvider.isOnline()) quality else CallConnectionQuality.DISCONNECTED
        lastUiQuality = uiQuality

        _uiState.update { it.copy(connectionQuality = uiQuality) }
    }

    /**
     * The score is shown only in debuggable builds with the testing-panel flag on. Otherwise it is
     * dropped.
     */
    fun onCallQualityScoreChanged(score: Double?) {
        if (!resourcesProvider.isDebuggable() || !testingPanelCacheManager.isTestingCallScoreVisibilityFlagActivated()) return

        _uiState.update {
            it.copy(connectionQualityScore = score)
        }
    }

    /**
     * Returns the pending summary and clears it, so a second call returns null until a new summary
     * is set.
     */
    fun consumePendingCallSummary(): PendingCallSummary? {
        val summary = pendingCallSummary
        pendingCallSummary = null
        return summary
    }

    /**
     * Replaces any summary that has not been consumed yet.
     */
    fun setPendingCallSummary(callId: String, phoneNumber: String?, contactName: String?) {
        pendingCallSummary = PendingCallSummary(callId, phoneNumber, contactName)
    }

    /**
     * The bundle either sets whether to show the summary or carries a call id. If both keys are
     * present, only showCallSummary is read. For a call id, the current callee, network, binding
     * and call-manager details are sent with the stored show flag.
     */
    fun onInCallActivityEventReceived(bundle: Bundle) {
        if (bundle.containsKey("showCallSummary")) {
            needToShowCallSummary = bundle.getBoolean("showCallSummary")
        } else if (bundle.containsKey("callSummaryDataCallId")) {
            val callId = bundle.getString("callSummaryDataCallId")

            viewModelScope.sendEvent(
                InCallEvent.SetupCallSummaryData(
                    callId = callId,
                    needToShowCallSummary = needToShowCallSummary,
                    contactName = contactName,
                    phoneNumber = phoneNumber,
                    isNetworkOnline = networkProvider.isOnline(),
                    isServiceBound = isServiceBound,
                    callManagerSipCallId = callManager.sipCallID,
                    callManagerLastCalledNumber = callManager.lastCalledNumber
                ),
                _eventsFlow
            )
        }
    }
}
