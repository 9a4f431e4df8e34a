/*
 * Runs the screen for a call placed over the phone network (PSTN). It gets a gateway session for a
 * destination number, or restores an existing one, then asks the hosting screen through events to
 * start and bind a call handler service, and later sends the session's inbound number to the
 * native dialer. Screen state lives in one StateFlow. One-shot commands and navigation go through
 * two buffered channels, which are exposed as flows. Lifecycle callbacks register and release
 * receivers, locks and the proximity sensor, while service and call callbacks such as ringing,
 * answered and hang-up write status text and duration into the state. A typical order is
 * onPhoneNumberReceived or onExistingPstnSessionReceived, then onServiceConnected, then
 * onServiceStartedAndCallInitialized, which runs the permission and info-dialog steps before
 * StartNativeCall.
 */
package com.norvoza.ui.call.pstn

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.norvoza.R
import com.norvoza.core.contacts.Talk360InboundContactSaver
import com.norvoza.core.exception.extractHttpStatusOrNull
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.NetworkProvider
import com.norvoza.core.provider.PermissionsProvider
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.sharedprefs.InjectedPreferences
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.domain.features.marketplace.CheckMarketplaceFeatureFlagUseCase
import com.norvoza.domain.features.user.model.UserModel
import com.norvoza.domain.manager.ActivityLifecycleManager
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.domain.manager.CacheManager
import com.norvoza.domain.manager.ContactDataManager
import com.norvoza.domain.manager.PstnGatewayManager
import com.norvoza.domain.manager.PstnSessionManager
import com.norvoza.domain.manager.RemoteConfigManager
import com.norvoza.manager.libphonenumber.LibPhoneNumberManager
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.shared.analytics.CallType
import com.norvoza.shared.data.model.base.SourceResult as BaseSourceResult
import com.norvoza.shared.domain.pstn.model.CurrentPstnSessionModel
import com.norvoza.shared.domain.pstn.model.PstnRoamingCallType
import com.norvoza.shared.domain.pstn.model.PstnSessionModel
import com.norvoza.ui.call.InCallStatus
import com.norvoza.ui.call.OverlayScreen
import com.norvoza.ui.call.navigation.PstnSessionParcel
import com.norvoza.viewmodels.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Works as a view model and also as a lifecycle observer, so the onCreate to onPause overrides run
 * only once the instance is added to an owner's lifecycle. The user cache manager is only used to
 * read its cache flow once. resourcesProvider goes to the base class and supplies the status
 * strings used below.
 */
class PstnCallViewModel @Inject constructor(
    private val networkProvider: NetworkProvider,
    resourcesProvider: ResourcesProvider,
    private val contactDataManager: ContactDataManager,
    private val activityLifecycleManager: ActivityLifecycleManager,
    private val libPhoneNumberManager: LibPhoneNumberManager,
    private val pstnSessionManager: PstnSessionManager,
    private val pstnGatewayManager: PstnGatewayManager,
    private val injectedPreferences: InjectedPreferences,
    private val checkMarketplaceFeatureFlagUseCase: CheckMarketplaceFeatureFlagUseCase,
    private val permissionsProvider: PermissionsProvider,
    private val preferences: Preferences,
    private val analyticsManager: AnalyticsManager,
    private val remoteConfigManager: RemoteConfigManager,
    private val inboundContactSaver: Talk360InboundContactSaver,
    userDataCacheManager: CacheManager<UserModel>,
) : BaseViewModel(resourcesProvider),
    DefaultLifecycleObserver {

    /**
     * Every change goes through update or copy of the current value, so any field a copy does not
     * name keeps its previous value.
     */
    private val _uiState: MutableStateFlow<PstnCallUiState> =
        MutableStateFlow(PstnCallUiState.initial())
    /**
     * A read-only view over the same mutable flow, so the screen cannot write state directly.
     */
    val uiState: StateFlow<PstnCallUiState> get() = _uiState.asStateFlow()

    /**
     * Uses a buffered channel, so sendEvent can queue one-shot commands before the screen collects
     * them. receiveAsFlow gives each event to a single collector. Unlike the state flow, nothing
     * is replayed to a late collector.
     */
    private val _eventsFlow = Channel<PstnCallEvent>(Channel.BUFFERED)
    val eventsFlow: Flow<PstnCallEvent> = _eventsFlow.receiveAsFlow()

    /**
     * Navigation commands have their own channel, so the screen can collect them apart from the
     * service and permission events.
     */
    private val _navigationState = Channel<PstnCallNavigationState>(Channel.BUFFERED)
    val navigationState: Flow<PstnCallNavigationState> = _navigationState.receiveAsFlow()

    /**
     * Flow of cached user data. It is collected from onCreate to drive the marketplace flag.
     */
    private val cachedUserData = userDataCacheManager.cache
    private val _requestedPermissionsEvent = MutableStateFlow<PstnCallEvent?>(null)
    /**
     * Holds the last connectivity value after debouncing. It is written only by the network
     * callbacks below.
     */
    private val rawOnline = MutableStateFlow(false)
    /**
     * True while the permission chain started by startSmartCallPermissionsFlow is still running.
     * The rationale dialog's continue button sends a request only while this is set. Either result
     * for the inbound contact permission clears it.
     */
    private val pendingPermissionsFlow = MutableStateFlow(false)

    /**
     * Holds the destination being called. It is set by onCallStarted,
     * onPhoneNumberReceivedInternal, session restore or a parcel, and it is copied into the error,
     * hang-up, overlay and call summary events.
     */
    internal var phoneNumber: String? = null
    internal var contactName: String? = null

    /**
     * Holds the gateway session, with its call id, inbound number and signaling host. It stays
     * null until a session is started or restored, and while it is null the service start, dialer
     * and socket steps return early.
     */
    private var pstnSession: PstnSessionModel? = null
    /**
     * Guard that lets startPstnSession send only one start request. It is reset only when the
     * server asks for roaming consent, so the retry with consent can pass.
     */
    private var pstnSessionStarted: Boolean = false
    /**
     * Decides whether the permission, info-dialog and native-dialer steps run after the service
     * starts. A new session leaves it true. A restored or parcelled session sets it from whether
     * that session is still pending, so a call that is already running does not dial again.
     */
    private var shouldOpenNativeDialer: Boolean = true

    /**
     * Tracks whether the call handler service is bound. onDestroy sends an unbind only when this
     * is true. The summary and support messages are sent only while it holds.
     */
    private var isServiceBound: Boolean = false
    /**
     * Set when the call is answered, or from the showCallSummary bundle key. It is copied into
     * SetupCallSummaryData.
     */
    private var needToShowCallSummary: Boolean = false
    /**
     * Last proximity reading, kept so that repeated identical sensor values can be ignored.
     */
    private var prevIsNear: Boolean = false
    private var addedToHistory: Boolean = false
    /**
     * Set by onCallError when its flag is true. While it is set, onCallHangUp sends nothing. A
     * successful session start or a socket connection clears it.
     */
    private var isErrorDetected: Boolean = false
    private var fromDeeplinkFlag: Boolean = false
    private var calleeCountryModel: CountryDomainModel? = null
    /**
     * Timer started by onNativeCallAttemptStarted. It is cancelled when a duration arrives, when
     * the attempt is cancelled, or in onDestroy.
     */
    private var myCallDidNotStartJob: Job? = null
    /**
     * Pending switch to online. It is restarted on each validated-online callback, so only a
     * connection that stays up gets reported.
     */
    private var onlineDebounceJob: Job? = null
    /**
     * Inbound number waiting to be saved as a contact until the inbound contact permission result
     * arrives. It is cleared whether the permission is granted or denied.
     */
    private var pendingInboundMsisdnToSave: String? = null

    /**
     * A call summary kept until the screen asks for it. consumePendingCallSummary returns it once
     * and then clears it.
     */
    var pendingCallSummary: PendingCallSummary? = null
        private set

    /**
     * Holds the number and the contact permission flag while the explanation dialog is open. They
     * are replayed when the user continues.
     */
    private var pendingStart: PstnPendingStart? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // The collector runs in the view model scope, so it lives until the view model is cleared,
        // not until the owner stops.
        checkMarketplaceFlag()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // Checked again on every resume. If the local preference or the remote switch turns the
        // feature off while the screen is in the background, the screen closes when it comes back.
        checkSmartCallFeatureState()
    }

    /**
     * Cancels the pending "call did not start" timer and unbinds the call handler service.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Cancelling here stops the delayed "my call did not start" prompt from firing after the
        // owner is destroyed.
        myCallDidNotStartJob?.cancel()
        myCallDidNotStartJob = null
        // Sends the unbind only when a bind was recorded, and resets the flag so a later callback
        // does not unbind twice.
        if (isServiceBound) {
            sendEvent(viewModelScope, PstnCallEvent.UnbindCallHandlerService, _eventsFlow)
            isServiceBound = false
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        sendEvent(viewModelScope, PstnCallEvent.RegisterReceiversAndLocks, _eventsFlow)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

        sendEvent(viewModelScope, PstnCallEvent.UnregisterReceiversAndLocks, _eventsFlow)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        sendEvent(viewModelScope, PstnCallEvent.UnregisterProximitySensor, _eventsFlow)
    }

    private fun checkSmartCallFeatureState() {
        // Both the local preference and the remote config switch must be on. For example, enabled
        // locally but hidden remotely still finishes the activity and navigates back.
        val smartCallEnabled = preferences.isSmartCallEnabled
        val shouldShowSmartCallFeature = remoteConfigManager.shouldShowSmartCallFeature()
        if (!smartCallEnabled || !shouldShowSmartCallFeature) {
            sendEvent(viewModelScope, PstnCallNavigationState.FinishActivityAndNavigateBack, _navigationState)
        }
    }

    private fun checkMarketplaceFlag() {
        viewModelScope.launch {
            cachedUserData.collect { data ->
                onUserDataReceived(data)
            }
        }
    }

    /**
     * Handles user data received from cache and updates the marketplace state.
     * The marketplace is shown if the user has the marketplace feature AND the global flag is enabled.
     */
    @VisibleForTesting
    internal fun onUserDataReceived(data: UserModel?) {
        // A null value means the cache holds no user yet. The marketplace flag keeps its current
        // value until data arrives.
        if (data == null) return

        val marketplaceFlag = checkMarketplaceFeatureFlagUseCase.invoke()

        // The feature shows only when the user's own flag and the global flag are both true. For
        // example, user true with global false hides it.
        _uiState.update { state ->
            state.copy(showMarketplaceFeature = data.hasMarketplace && marketplaceFlag)
        }
    }

    private fun handleCallDurationUpdate(status: InCallStatus) {
        _uiState.update { state ->
            val duration = status.duration ?: _uiState.value.status.duration
            val callStatus = status.status ?: _uiState.value.status.status
            // isCallStarted follows whether this update carried a duration. Status-only updates
            // such as calling, hold and hang-up set it back to false. Any update with a duration
            // sets it true and hides the "did not start" prompt.
            val callStarted = status.duration != null
            state.copy(
                status = InCallStatus(duration, callStatus),
                isCallStarted = callStarted,
                showMyCallDidNotStart = if (callStarted) false else state.showMyCallDidNotStart,
            )
        }
        // Once a duration arrives the call is running, so the delayed "did not start" timer is no
        // longer needed.
        if (status.duration != null) {
            myCallDidNotStartJob?.cancel()
            myCallDidNotStartJob = null
        }
    }

    private fun fetchContactName(
        phoneNumber: String?,
        hasContactPermission: Boolean,
    ) {
        // A name already known, for example one restored from the stored session, is kept and no
        // lookup is made.
        if (!contactName.isNullOrEmpty()) return
        // Without contact permission the name becomes null. onContactNameReceived then shows it as
        // an empty string, while still writing the current phone number into state.
        onContactNameReceived(
            if (hasContactPermission) {
                phoneNumber?.let { contactDataManager.getContactName(it) }
            } else {
                null
            },
        )
    }

    private fun getCalleeCountryModel(phoneNumber: String?) {
        // The country is filled in later by a coroutine. A purchase overlay opened before the
        // lookup finishes carries a null callee country.
        phoneNumber?.let { number ->
            viewModelScope.launch {
                val countryCode = libPhoneNumberManager.getCountryCodeForPhoneNumber(number)
                // A null or empty country code clears the country model instead of looking it up.
                calleeCountryModel = if (countryCode.isNullOrEmpty()) {
                    null
                } else {
                    getCountryDomainModel(countryCode)
                }
            }
        }
    }

    private suspend fun getCountryDomainModel(countryCode: String): CountryDomainModel? {
        val country = libPhoneNumberManager.getCountryByCountryCode(countryCode)
        // Any result other than success gives null, and so does a success without a country name.
        // The flag path may be null even when a model is built.
        return if (country is SourceResult.Success) {
            val countryName = country.data?.countryName
            val countryPath = country.data?.countryFlagPath

            countryName?.let {
                CountryDomainModel(countryName, countryCode, countryPath)
            }
        } else {
            null
        }
    }

    private fun startPstnSession(roamingConsent: Boolean = false) {
        val destination = phoneNumber
        // Returns without a request when a session has already started, or when the destination is
        // null or blank.
        if (pstnSessionStarted || destination.isNullOrBlank()) return

        // The flag is set before launching, so a second call made while the request is still in
        // flight is dropped as well.
        pstnSessionStarted = true

        viewModelScope.launch {
            when (val result = pstnSessionManager.startSession(destination, roamingConsent)) {
                is BaseSourceResult.Success -> {
                    pstnSession = result.data
                    // A success without session data is handled as an error with status 403 and
                    // with the error flag set, so the later hang-up callback sends nothing.
                    if (pstnSession == null) {
                        onCallError("PSTN session data is null", 403, true)
                        return@launch
                    }
                    isErrorDetected = false
                    // Shows the calling text with no duration, which also marks the call as not
                    // started.
                    onInCallAction(
                        PstnCallAction.UpdateCallDuration(
                            InCallStatus(duration = null, status = resourcesProvider.getString(R.string.call_calling)),
                        ),
                    )
                    // Asks the screen to start and bind the service. onServiceConnected then reads
                    // the session stored above.
                    sendEvent(viewModelScope, PstnCallEvent.StartServiceAndCall, _eventsFlow)
                }
                is BaseSourceResult.Error -> {
                    // The status is taken from the error's message. 412 on a first attempt without
                    // consent means roaming consent is needed and opens the dialog. A 412 on the
                    // retry with consent goes to the error path instead.
                    val status = result.message.extractHttpStatusOrNull()
                    if (status == HTTP_PRECONDITION_FAILED && !roamingConsent) {
                        // Reset so the retry from the roaming dialog can pass the guard in this
                        // method.
                        pstnSessionStarted = false
                        _uiState.update { it.copy(showRoamingDialog = true) }
                    } else {
                        // A null message is sent as an empty string. The error flag is set, so the
                        // hang-up callback stays silent.
                        onCallError(result.message.localizedMessage ?: "", status, true)
                    }
                }
            }
        }
    }

    private fun startSmartCallPermissionsFlow(inboundMsisdn: String) {
        // Stored first, so the later permission callbacks can save the number if they run.
        pendingInboundMsisdnToSave = inboundMsisdn

        val hasOutgoingPermission = permissionsProvider.isPstnCallPermissionsGranted()
        val hasInboundContactPermission = permissionsProvider.isPstnInboundContactPermissionsGranted()

        // When both permission groups are already granted, the contact is saved and the
        // info-dialog step runs at once, with no request.
        if (hasOutgoingPermission && hasInboundContactPermission) {
            saveInboundNumberAsTalk360Contact(inboundMsisdn)
            showPstnCallInfoDialog()
            return
        }

        // These are the permissions that need an explanation. When there are any, the explanation
        // dialog lists them with duplicates removed, and the real request waits for its continue
        // button. Otherwise the system request is sent now.
        val missing = permissionsProvider.providePstnSmartCallPermissionsToExplain()
        if (missing.isNotEmpty()) {
            _requestedPermissionsEvent.value = PstnCallEvent.RequestCallPermissions
            pendingPermissionsFlow.value = true
            _uiState.update { it.copy(permissionsToExplain = missing.distinct()) }
        } else {
            pendingPermissionsFlow.value = true
            sendEvent(viewModelScope, PstnCallEvent.RequestCallPermissions, _eventsFlow)
        }
    }

    private fun dismissPermissionExplanationDialog() {
        _uiState.update { it.copy(permissionsToExplain = emptyList()) }
    }

    private fun showPstnCallInfoDialog() {
        // The dialog is shown only while the stored flag is false. After that, this goes straight
        // to the native call step.
        if (preferences.hasPstnCallInfoDialogBeenShown) {
            onPstnCallInfoDialogAction()
            return
        }
        // The flag is written when the dialog is shown, not when the user acknowledges it.
        preferences.hasPstnCallInfoDialogBeenShown = true
        _uiState.value = _uiState.value.copy(infoDialogModel = PstnCallUiState.pstnCallInfoDialogData())
    }

    private fun onPstnCallInfoDialogAction() {
        // Clears the dialog first. Without a session there is no number, and nothing else happens.
        _uiState.value = _uiState.value.copy(infoDialogModel = null)
        val inboundMsisdn = pstnSession?.inboundMsisdn ?: return
        // The native call dials the session's inbound number, not the destination held in
        // phoneNumber.
        sendEvent(viewModelScope, PstnCallNavigationState.StartNativeCall(inboundMsisdn), _navigationState)
    }

    fun onContactNameReceived(contactName: String?) {
        // Stores the value as given, including null, so a later fetchContactName will look the
        // name up again. Missing values are shown as empty strings.
        this.contactName = contactName
        _uiState.update { state ->
            state.copy(phoneNumber = phoneNumber ?: "", contactName = contactName ?: "")
        }
    }

    /**
     * Updates the flag indicating if the call was triggered from a deep link.
     */
    fun updateDeepLinkFlag(fromDeeplinkFlag: Boolean) {
        this.fromDeeplinkFlag = fromDeeplinkFlag
    }

    /**
     * Triggers the event to hang up the call via the call handler service.
     */
    fun onHangUpClicked() {
        sendEvent(viewModelScope, PstnCallEvent.HangUpCallHandlerService, _eventsFlow)
    }

    /**
     * Marks the call as added to history.
     */
    fun onCallAddedToHistory() {
        addedToHistory = true
    }

    /**
     * Marks the service as bound and starts the PSTN call for the current session.
     */
    fun onServiceConnected() {
        // Without a session this returns before the binding is recorded, so isServiceBound stays
        // false.
        val session = pstnSession ?: return
        isServiceBound = true

        // Hands the service the call id, inbound number, gateway host and any contact name known
        // at this point.
        sendEvent(
            viewModelScope,
            PstnCallEvent.StartPstnCall(
                session.callId,
                session.inboundMsisdn,
                session.signalingGatewayHost,
                contactName,
            ),
            _eventsFlow,
        )
    }

    /**
     * Starts the call and retrieves callee country model.
     */
    fun onCallStarted(phoneNumber: String?, hasContactPermission: Boolean) {
        // The number is stored before the lookups, because fetchContactName and the overlay events
        // read it.
        this.phoneNumber = phoneNumber
        fetchContactName(phoneNumber, hasContactPermission)
        getCalleeCountryModel(phoneNumber)
    }

    /**
     * Updates the service connection state when the call service is disconnected.
     */
    fun onServiceDisconnected() {
        isServiceBound = false
    }

    /**
     * Updates the UI with the current call duration using [InCallStatus].
     */
    fun onHandleCallDuration(callDuration: Int) {
        onInCallAction(PstnCallAction.UpdateCallDuration(InCallStatus(duration = callDuration)))
    }

    /**
     * Notifies the UI when the call service is connected and active.
     */
    fun onServiceStartedAndCallInitialized(isCallServiceActive: Boolean) {
        // The summary and support messages need both a bound and an active service. The dialer
        // step below runs either way.
        if (isServiceBound && isCallServiceActive) {
            sendEvent(
                viewModelScope,
                PstnCallEvent.NotifyToShowCallSummaryStatus(
                    show = true,
                    previousActivityName = activityLifecycleManager.getPreviousActivityName(),
                ),
                _eventsFlow,
            )
            sendEvent(viewModelScope, PstnCallEvent.NotifyToShowSupportMessage(""), _eventsFlow)
        }

        // Stays true for a new session. A restored or parcelled session that is no longer pending
        // skips the permission and dialer flow.
        if (shouldOpenNativeDialer) {
            pstnSession?.inboundMsisdn?.let { inboundMsisdn ->
                startSmartCallPermissionsFlow(inboundMsisdn)
            }
        }
    }

    /**
     * Handles proximity sensor changes.
     */
    fun onProximityChanged(isNear: Boolean) {
        // Repeated identical readings are ignored. Near turns the screen off and far turns it on,
        // through ToggleScreenState(!isNear).
        if (isNear == prevIsNear) return
        prevIsNear = isNear
        sendEvent(viewModelScope, PstnCallEvent.ToggleScreenState(!isNear), _eventsFlow)
    }

    /**
     * Handles the received phone number, showing the smart call explanation first if it has not been shown yet.
     */
    fun onPhoneNumberReceived(phoneNumber: String, hasContactPermission: Boolean) {
        // On first use the start is deferred: the explanation dialog is shown and the arguments
        // are kept until the user continues or dismisses.
        if (!preferences.hasSmartCallExplanationDialogBeenShown) {
            _uiState.update { it.copy(showExplanationDialog = true) }
            pendingStart = PstnPendingStart(phoneNumber, hasContactPermission)
            analyticsManager.track(AnalyticsEvent.SmartCallExplanationShown)
            return
        }
        // Once the explanation has been seen, the start goes ahead directly.
        onPhoneNumberReceivedInternal(phoneNumber, hasContactPermission)
    }

    private fun onPhoneNumberReceivedInternal(phoneNumber: String, hasContactPermission: Boolean) {
        viewModelScope.launch {
            val currentSessionResult = pstnSessionManager.getCurrentSession()
            // Only a success with session data can lead to a restore.
            if (currentSessionResult is BaseSourceResult.Success && currentSessionResult.data != null) {
                val currentSession = currentSessionResult.data!!
                // A session that has ended is ignored and a new one is started. A lookup error is
                // logged and also falls through to a new session.
                if (!currentSession.isSessionEnded()) {
                    Timber.i(
                        "PSTN: Active session detected in onPhoneNumberReceived() - " +
                            "callId=%s inboundMsisdn=%s gateway=%s",
                        currentSession.callId,
                        currentSession.inboundMsisdn,
                        currentSession.signalingGatewayHost,
                    )
                    // The restore replaces starting a new session, so no new session is requested.
                    restoreExistingSession(currentSession, hasContactPermission)
                    return@launch
                }
            } else if (currentSessionResult is BaseSourceResult.Error) {
                Timber.e(
                    currentSessionResult.message,
                    "PSTN: Failed to retrieve current session in onPhoneNumberReceived()",
                )
            }

            Timber.i("PSTN: No active session from BE. Starting new session for %s", phoneNumber)
            // Qualified because the parameter has the same name as the property. startPstnSession
            // reads the property.
            this@PstnCallViewModel.phoneNumber = phoneNumber
            fetchContactName(phoneNumber, hasContactPermission)
            // Saved with the name known at this point, or an empty string, so a later restore can
            // reuse the number and name.
            injectedPreferences.saveOngoingPstnSession(phoneNumber, contactName ?: "")
            startPstnSession()
        }
    }

    /**
     * Restores an existing PSTN session from the backend.
     */
    private fun restoreExistingSession(currentSession: CurrentPstnSessionModel, hasContactPermission: Boolean) {
        // The stored number wins over the server's destination. The server destination is used
        // only when nothing is stored.
        val ongoingSession = injectedPreferences.getOngoingPstnSession()

        val restoredPhoneNumber = ongoingSession?.phoneNumber ?: currentSession.destination
        val restoredContactName = ongoingSession?.contactName

        phoneNumber = restoredPhoneNumber
        contactName = restoredContactName

        // A stored non-empty name is shown directly. An empty or missing one triggers a lookup,
        // which fetchContactName allows because the name is still null or empty.
        if (!restoredContactName.isNullOrEmpty()) {
            _uiState.update { it.copy(phoneNumber = restoredPhoneNumber, contactName = restoredContactName) }
        } else {
            fetchContactName(restoredPhoneNumber, hasContactPermission)
        }

        // Rebuilds the session from the server's current session, so the service start and the
        // dialer use the same call id, number and host.
        pstnSession = PstnSessionModel(
            inboundMsisdn = currentSession.inboundMsisdn,
            callId = currentSession.callId,
            signalingGatewayHost = currentSession.signalingGatewayHost,
        )
        // Marked as started, so a later startPstnSession cannot open a second session.
        pstnSessionStarted = true

        // A session that is no longer pending is already in progress, so the permission and
        // native-dialer steps are skipped.
        shouldOpenNativeDialer = currentSession.isSessionPending()

        sendEvent(viewModelScope, PstnCallEvent.StartServiceAndCall, _eventsFlow)
    }

    private fun saveInboundNumberAsTalk360Contact(inboundMsisdn: String) {
        // The number is saved under a fixed display name with the app's contact icon.
        inboundContactSaver.upsertInboundNumberAsTalk360Contact(
            inboundMsisdn,
            "Example Calls",
            R.drawable.ic_talk360_contact,
        )
    }

    /**
     * Handles call errors.
     */
    fun onCallError(error: String?, status: Int, updateFlag: Boolean) {
        // A false flag leaves any earlier error flag as it was, so only errors flagged true
        // silence the hang-up callback.
        if (updateFlag) isErrorDetected = true
        // The event carries the binding state, the history flag and the number, so the screen can
        // decide how to close.
        sendEvent(
            viewModelScope,
            PstnCallEvent.CallError(
                error,
                status,

                isServiceBound,
                addedToHistory,
                phoneNumber,
            ),
            _eventsFlow,
        )
    }

    /**
     * Handles in-call actions such as adding credit, sharing credits, or mobile top-up.
     * Also updates the UI state based on the action performed.
     */
    fun onInCallAction(action: PstnCallAction) {
        when (action) {
            // The three purchase actions differ only in the overlay screen. Each passes the callee
            // country, number and name known at that moment.
            PstnCallAction.AddCredits -> sendEvent(
                viewModelScope,
                PstnCallEvent.OpenPurchaseOverlay(
                    overlayScreen = OverlayScreen.ADD_CREDITS,
                    calleeCountry = calleeCountryModel,
                    calleePhoneNumber = phoneNumber,
                    calleeContactName = contactName,
                ),
                _eventsFlow,
            )

            PstnCallAction.ShareCredit -> sendEvent(
                viewModelScope,
                PstnCallEvent.OpenPurchaseOverlay(
                    overlayScreen = OverlayScreen.SHARE_CREDIT,
                    calleeCountry = calleeCountryModel,
                    calleePhoneNumber = phoneNumber,
                    calleeContactName = contactName,
                ),
                _eventsFlow,
            )

            PstnCallAction.MobileTopUp -> sendEvent(
                viewModelScope,
                PstnCallEvent.OpenPurchaseOverlay(
                    overlayScreen = OverlayScreen.MOBILE_TOP_UP,
                    calleeCountry = calleeCountryModel,
                    calleePhoneNumber = phoneNumber,
                    calleeContactName = contactName,
                ),
                _eventsFlow,
            )

            is PstnCallAction.UpdateCallDuration -> {
                handleCallDurationUpdate(action.status)
            }
            // Dismissing the explanation without continuing skips the permission request and opens
            // the native dialer with the inbound number.
            PstnCallAction.PermissionExplanationDialogDismissed -> {
                dismissPermissionExplanationDialog()
                pstnSession?.inboundMsisdn?.let { inboundMsisdn ->
                    sendEvent(
                        viewModelScope,
                        PstnCallNavigationState.OpenNativeDialer(inboundMsisdn),
                        _navigationState,
                    )
                }
            }
            PstnCallAction.PermissionExplanationDialogContinueClicked -> {
                dismissPermissionExplanationDialog()
                // Requests permissions only while the chain is still pending, so a late tap after
                // the results have arrived does nothing.
                if (pendingPermissionsFlow.value) {
                    sendEvent(viewModelScope, PstnCallEvent.RequestCallPermissions, _eventsFlow)
                }
            }
            PstnCallAction.InfoDialogButtonClicked -> onPstnCallInfoDialogAction()
            PstnCallAction.MyCallDidNotStartClicked -> {
                // Without a session this returns and the prompt stays visible.
                val inboundMsisdn = pstnSession?.inboundMsisdn ?: return
                _uiState.update { it.copy(showMyCallDidNotStart = false) }
                sendEvent(viewModelScope, PstnCallNavigationState.StartNativeCall(inboundMsisdn), _navigationState)
            }
            PstnCallAction.RoamingDialogContinuePstnClicked -> onRoamingDialogContinuePstnClicked()
            PstnCallAction.RoamingDialogSwitchToInternetCallClicked -> onRoamingDialogSwitchToInternetCallClicked()
            // Continuing marks the explanation as seen and replays the deferred start. Without a
            // pending start it runs with an empty number and no contact permission.
            PstnCallAction.ExplanationDialogContinueClicked -> {
                _uiState.update { it.copy(showExplanationDialog = false) }
                preferences.hasSmartCallExplanationDialogBeenShown = true
                val savedPhoneNumber = pendingStart?.phoneNumber ?: ""
                val savedHasContactPermission = pendingStart?.hasContactPermission ?: false
                onPhoneNumberReceivedInternal(savedPhoneNumber, savedHasContactPermission)
                // Clearing after the call is harmless, because the values were already passed in.
                pendingStart = null
                analyticsManager.track(AnalyticsEvent.SmartCallExplanationContinueClicked)
            }
            PstnCallAction.ExplanationDialogDismiss -> {
                _uiState.update { it.copy(showExplanationDialog = false) }
                // Dismissing keeps the flag false, so the explanation shows again next time, and
                // the screen closes.
                preferences.hasSmartCallExplanationDialogBeenShown = false
                pendingStart = null
                sendEvent(viewModelScope, PstnCallNavigationState.FinishActivityAndNavigateBack, _navigationState)
            }
        }
    }

    /**
     * Notifies the UI when the call is ringing.
     */
    fun onCallRinging() {
        // Keeps the current duration with the ringing text. If a duration already exists,
        // isCallStarted stays true.
        onInCallAction(
            PstnCallAction.UpdateCallDuration(
                InCallStatus(
                    duration = _uiState.value.status.duration,
                    status = resourcesProvider.getString(R.string.call_ringing),
                ),
            ),
        )
        _uiState.update { it.copy(showMyCallDidNotStart = false) }
        sendEvent(viewModelScope, PstnCallEvent.NotifyNeedToShowInCall(true), _eventsFlow)
    }

    /**
     * Handles the event when the call is successfully answered.
     */
    fun onCallAnswered(isCallServiceActive: Boolean) {
        // Only a bound and active service counts here. Only then are the summary flag and the
        // successful call recorded.
        if (isServiceBound && isCallServiceActive) {
            sendEvent(
                viewModelScope,
                PstnCallEvent.NotifyToShowCallSummaryStatus(
                    show = true,
                    previousActivityName = activityLifecycleManager.getPreviousActivityName(),
                ),
                _eventsFlow,
            )
            sendEvent(viewModelScope, PstnCallEvent.NotifyToShowSupportMessage(""), _eventsFlow)
            needToShowCallSummary = true
            injectedPreferences.setSuccessfulCall()
        }
    }

    /**
     * Notifies the UI when the call is on hold.
     */
    fun onCallOnHold() {
        // The update carries status text only, so the duration is kept and isCallStarted becomes
        // false.
        onInCallAction(
            PstnCallAction.UpdateCallDuration(
                InCallStatus(
                    status = resourcesProvider.getString(R.string.call_hold),
                ),
            ),
        )
        sendEvent(viewModelScope, PstnCallEvent.NotifyNeedToShowInCall(true), _eventsFlow)
    }

    /**
     * Notifies the UI to hang up the call and update the call status.
     */
    fun onCallHangUp() {
        // After a flagged error the call's end is reported only through CallError, and no hang-up
        // event or status follows.
        if (isErrorDetected) return
        sendEvent(
            viewModelScope,
            PstnCallEvent.CallHangUp(
                isServiceBound = isServiceBound,
                addedToHistory = addedToHistory,
                phoneNumber = phoneNumber,
                deepLinkFlag = fromDeeplinkFlag,
                contactName = contactName,
            ),
            _eventsFlow,
        )
        // The hang-up text comes after the event. Its duration is null, so the last duration stays
        // on screen.
        onInCallAction(
            PstnCallAction.UpdateCallDuration(
                InCallStatus(
                    status = resourcesProvider.getString(R.string.call_hangup),
                ),
            ),
        )
    }

    /**
     * Receives events from the in-call activity and updates the state accordingly.
     */
    fun onInCallActivityEventReceived(bundle: Bundle) {
        // A bundle with showCallSummary only updates the flag. Otherwise a call id key triggers
        // the summary data. A bundle with neither key does nothing.
        if (bundle.containsKey("showCallSummary")) {
            needToShowCallSummary = bundle.getBoolean("showCallSummary")
        } else {
            if (bundle.containsKey("callSummaryDataCallId")) {
                // The value may be null. It is passed through to both call id fields.
                val callId = bundle.getString("callSummaryDataCallId")
                val showCallSummary = needToShowCallSummary
                // The same id fills both callId and callManagerSipCallId. phoneNumber fills both
                // phoneNumber and callManagerLastCalledNumber.
                sendEvent(
                    viewModelScope,
                    PstnCallEvent.SetupCallSummaryData(
                        callId = callId,
                        needToShowCallSummary = showCallSummary,
                        phoneNumber = phoneNumber,
                        contactName = contactName,

                        isNetworkOnline = networkProvider.isOnline(),
                        isServiceBound = isServiceBound,
                        callManagerSipCallId = callId,
                        callManagerLastCalledNumber = phoneNumber,
                    ),
                    _eventsFlow,
                )
            }
        }
    }

    fun setPstnMode() {
        // Turns off all four in-call action buttons: top-up, credit, share and alternative share.
        _uiState.update {
            it.copy(
                inCallActionStatus =
                (it.inCallActionStatus.copy(topUpEnabled = false, creditEnabled = false, shareEnabled = false, shareEnabledAlternative = false)),
            )
        }
    }

    fun onPstnInternetChanged(isOnline: Boolean) {
        // Stores availability for the screen.
        _uiState.update { it.copy(isInternetAvailable = isOnline) }
        _uiState.update {
            it.copy(
                inCallActionStatus = it.inCallActionStatus.copy(
                    topUpEnabled = false,
                    creditEnabled = false,
                    shareEnabled = false,
                    shareEnabledAlternative = false,
                ),
            )
        }
    }

    fun onSocketConnected() {
        // Keeps the current duration and shows the connecting text.
        onInCallAction(PstnCallAction.UpdateCallDuration(InCallStatus(duration = _uiState.value.status.duration, status = resourcesProvider.getString(R.string.call_connecting))))

        // Without a session no socket is set up and the error flag is left unchanged.
        val callId = pstnSession?.callId ?: return
        pstnGatewayManager.setupSocket(callId)
        isErrorDetected = false
    }

    fun getCurrentCallId(): String? = pstnSession?.callId

    /**
     * Deletes the PSTN session when there is no active call, then navigates back.
     */
    fun onHangUpWithoutActiveCall() {
        // With no session there is nothing to delete, so the screen closes at once.
        val callId = pstnSession?.callId
        if (callId == null) {
            sendEvent(viewModelScope, PstnCallNavigationState.FinishActivityAndNavigateBack, _navigationState)
            return
        }
        viewModelScope.launch {
            // The deletion result is only logged. The screen closes on both success and error.
            when (val result = pstnSessionManager.deleteSession(callId)) {
                is BaseSourceResult.Success -> {
                    Timber.i("PSTN: Session deleted successfully for callId=%s (no active call)", callId)
                }
                is BaseSourceResult.Error -> {
                    Timber.e(result.message, "PSTN: Failed to delete session for callId=%s (no active call)", callId)
                }
            }

            sendEvent(viewModelScope, PstnCallNavigationState.FinishActivityAndNavigateBack, _navigationState)
        }
    }

    /**
     * Handles an existing session received as a parcel.
     */
    fun onExistingPstnSessionReceived(session: PstnSessionParcel, hasContactPermission: Boolean) {
        // The parcel supplies the destination and the session. Marking the session started blocks
        // a second start request.
        phoneNumber = session.destination
        pstnSession = PstnSessionParcel.mapParcelToDomain(session)
        pstnSessionStarted = true
        fetchContactName(phoneNumber, hasContactPermission)
        getCalleeCountryModel(phoneNumber)
        // Decides whether the permission and native-dialer steps run once the service starts.
        shouldOpenNativeDialer = session.isSessionPending()
        sendEvent(viewModelScope, PstnCallEvent.StartServiceAndCall, _eventsFlow)
    }

    fun setPendingCallSummary(callId: String, phoneNumber: String?, contactName: String?) {
        // Replaces any summary that was stored earlier.
        pendingCallSummary = PendingCallSummary(callId = callId, phoneNumber = phoneNumber, contactName = contactName)
    }

    fun consumePendingCallSummary(): PendingCallSummary? {
        val pending = pendingCallSummary
        pendingCallSummary = null
        return pending
    }

    /**
     * Called when PSTN call permissions are granted. Continues by requesting
     * the inbound contact permissions.
     */
    fun onPstnCallPermissionsGranted() {
        sendEvent(viewModelScope, PstnCallEvent.RequestInboundContactPermissions, _eventsFlow)
    }

    /**
     * Called when PSTN call permissions are denied. Still requests the inbound contact
     * permissions before the info dialog is shown.
     */
    fun onPstnCallPermissionsDenied() {
        sendEvent(viewModelScope, PstnCallEvent.RequestInboundContactPermissions, _eventsFlow)
    }

    /**
     * Restarts the timer on each attempt. If 3000 ms pass with no duration update setting
     * isCallStarted, the "my call did not start" prompt appears.
     */
    fun onNativeCallAttemptStarted() {
        _uiState.update { it.copy(showMyCallDidNotStart = false) }
        myCallDidNotStartJob?.cancel()
        myCallDidNotStartJob = viewModelScope.launch {
            delay(MY_CALL_DID_NOT_START_DELAY_MS)
            if (!_uiState.value.isCallStarted) {
                _uiState.update { it.copy(showMyCallDidNotStart = true) }
            }
        }
    }

    fun onNativeCallAttemptCancelled() {
        myCallDidNotStartJob?.cancel()
        myCallDidNotStartJob = null
        _uiState.update { it.copy(showMyCallDidNotStart = false) }
    }

    /**
     * Tracks an unsuccessful PSTN call.
     */
    fun onUnsuccessfulCallAnalyticsEvent(sipCallID: String?, phoneNumber: String, status: String, error: String) {
        // A missing username is tracked as an empty string. The call type is always PSTN.
        val username = preferences.username ?: ""
        val countryCode = libPhoneNumberManager.getCountryCodeForPhoneNumber(phoneNumber)
        analyticsManager.track(
            AnalyticsEvent.CallUnsuccessful(
                sipCallId = sipCallID,
                calleeNumber = phoneNumber,
                errorCode = status,
                errorMessage = error,
                userId = username,
                callType = CallType.PSTN,
                callCountry = countryCode,
            ),
        )
    }

    fun onNetworkCapabilitiesChanged(validatedOnline: Boolean) {
        // Going online waits 700 ms, and each new online callback restarts the wait. Going offline
        // applies at once and cancels any pending switch. For example, online at 0 ms and offline
        // at 300 ms never shows the screen as online.
        if (validatedOnline) {
            onlineDebounceJob?.cancel()
            onlineDebounceJob = viewModelScope.launch {
                delay(NETWORK_ONLINE_DEBOUNCE_MS)
                rawOnline.value = true
                onPstnInternetChanged(isOnline = true)
            }
        } else {
            onlineDebounceJob?.cancel()
            rawOnline.value = false
            onPstnInternetChanged(isOnline = false)
        }
    }

    /**
     * Same effect as an offline capability change.
     */
    fun onNetworkLost() {
        onlineDebounceJob?.cancel()
        rawOnline.value = false
        onPstnInternetChanged(isOnline = false)
    }

    fun onInboundContactPermissionsGranted() {
        // A null or blank number is not saved. The info-dialog step follows either way and leads
        // to the native call.
        pendingInboundMsisdnToSave?.takeIf { it.isNotBlank() }?.let { saveInboundNumberAsTalk360Contact(it) }
        pendingInboundMsisdnToSave = null
        pendingPermissionsFlow.value = false
        showPstnCallInfoDialog()
    }

    /**
     * No contact is saved, but the call flow still continues to the info-dialog step.
     */
    fun onInboundContactPermissionsDenied() {
        pendingInboundMsisdnToSave = null
        pendingPermissionsFlow.value = false
        showPstnCallInfoDialog()
    }

    fun onRoamingDialogSwitchToInternetCallClicked() {
        _uiState.update { it.copy(showRoamingDialog = false) }
        analyticsManager.track(AnalyticsEvent.ClickPstnRoamingDecision(PstnRoamingCallType.WEB_RTC))
        // A null number is sent as an empty string.
        sendEvent(viewModelScope, PstnCallNavigationState.NavigateToWebRtcCall(phoneNumber ?: ""), _navigationState)
    }

    fun onRoamingDialogContinuePstnClicked() {
        _uiState.update { it.copy(showRoamingDialog = false) }
        analyticsManager.track(AnalyticsEvent.ClickPstnRoamingDecision(PstnRoamingCallType.PSTN))
        // Retries with consent. The start guard was reset when the 412 arrived.
        startPstnSession(roamingConsent = true)
    }

    fun onOpenNativeDialer() {
        // Only records analytics. Navigation happens elsewhere.
        analyticsManager.track(AnalyticsEvent.PstnNativeDialerRedirected)
    }

    companion object {
        /**
         * HTTP status Precondition Failed, which this code treats as the request for roaming
         * consent.
         */
        private const val HTTP_PRECONDITION_FAILED = 412
        /**
         * Delay before an online change is shown.
         */
        private const val NETWORK_ONLINE_DEBOUNCE_MS = 700L
        /**
         * Wait before the "my call did not start" prompt appears.
         */
        private const val MY_CALL_DID_NOT_START_DELAY_MS = 3_000L
    }
}
