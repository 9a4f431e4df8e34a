/*
 * Runs the screen for a phone-network call. It binds to PstnCallHandlerService and receives call
 * events through the PstnCallEventListener callbacks. It forwards those events, along with
 * connectivity, proximity and local-broadcast updates, to PstnCallViewModel. The view model
 * answers through navigationState and eventsFlow, which this activity turns into concrete work:
 * starting and binding the service, asking for permissions, opening the native dialer or call,
 * saving call history and showing the call summary. While a call is timed, a main-looper Handler
 * polls the service once per second for the duration, and every exit path clears call
 * notifications and stops an idle service.
 */
package com.norvoza.ui.call.pstn

import android.Manifest
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.os.PersistableBundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norvoza.R
import com.norvoza.base.ActivityStateTracker
import com.norvoza.core.extensions.Do
import com.norvoza.core.extensions.hasContactPermission
import com.norvoza.core.extensions.hasValidatedInternet
import com.norvoza.core.extensions.isInternetAvailable
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.sensors.CallProximitySensor
import com.norvoza.core.utils.LogUtils
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.manager.call.CallLockManager
import com.norvoza.manager.call.CallNotificationManager
import com.norvoza.manager.call.CallScreenStateManager
import com.norvoza.ui.call.InCallActivity
import com.norvoza.ui.call.OverlayScreen
import com.norvoza.ui.call.call_summary.CallSummaryFragment
import com.norvoza.ui.call.navigation.PstnSessionParcel
import com.norvoza.ui.call.overlay.InCallOverlayHostActivity
import com.norvoza.ui.call.pstn.compose.PstnCallScreen
import com.norvoza.ui.call_history.CallHistoryViewModel
import com.norvoza.ui.call_summary.CallSummaryViewModel
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.main.MainActivity
import com.norvoza.webrtc.pstn.PstnCallEventListener
import com.norvoza.webrtc.pstn.PstnCallHandlerService
import dagger.hilt.android.AndroidEntryPoint
import io.intercom.android.sdk.Intercom
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * One instance serves three roles: the service's event listener, the ServiceConnection passed to
 * bindService and unbindService, and the proximity listener. The binding state lives in
 * isServiceBound and callHandlerService. onServiceConnected sets it, and onServiceDisconnected or
 * unbindCallHandlerService clears it.
 */
@AndroidEntryPoint
class PstnCallActivity :
    Hilt_PstnCallActivity(),
    PstnCallEventListener,
    ServiceConnection,
    CallProximitySensor.ProximityListener {
    companion object {
        /**
         * Boolean extra added to the ACTION_CALL intent in makeDirectCall; this class only writes
         * it.
         */
        private const val EXTRA_FROM_PSTN = "com.norvoza.extra.FROM_PSTN"
        /**
         * Request codes passed to requestPermissions. onRequestPermissionsResult dispatches on
         * them, so the two codes must stay distinct.
         */
        private const val REQUEST_CALL_PHONE = 1234
        /**
         * Bounds used by handleCallError. Any status of 300 or more, except 487, shows the
         * contact-support dialog. For example, 404 shows it, while 487 and 200 do not.
         */
        private const val ERROR_CODE_300 = 300
        private const val ERROR_CODE_487 = 487
        private const val REQUEST_CONTACTS_FOR_INBOUND = 2234
        /**
         * Wait inside isNetworkAvailable between the first internet check and the second one.
         */
        private const val DELAY_NETWORK_STABILIZE_MS = 350L
        /**
         * Gap between duration polls; the Handler re-posts itself after this delay for as long as
         * the timer runs.
         */
        private const val DURATION_EMPTY_NEXT_DELAY_MS = 1000L

        /**
         * Builds the intent for a new call. Both extras are written even when null, and a null
         * value still makes hasExtra("contact_name") true, so onContactNameReceived can then get
         * null.
         */
        fun getIntent(
            context: Context,
            phoneNumber: String?,
            contactName: String? = null
        ): Intent =
            getIntent(context).apply {
                putExtra("phone_number", phoneNumber)
                putExtra("contact_name", contactName)
            }

        /**
         * Builds the intent that resumes an existing session. extractDataFromIntentAndSavedState
         * uses this parcel in place of PstnCallIntentDataManager when it is present.
         */
        fun getIntent(
            context: Context,
            session: PstnSessionParcel
        ): Intent =
            getIntent(context).apply {
                putExtra("current_pstn_session", session)
            }

        /**
         * Bare intent with no extras; the two overloads above add their extras to it.
         */
        fun getIntent(context: Context): Intent = Intent(context, PstnCallActivity::class.java)
    }

    val viewModel: PstnCallViewModel by viewModels()
    private val callHistoryViewModel: CallHistoryViewModel by viewModels()
    private val callSummaryViewModel: CallSummaryViewModel by viewModels()

    /**
     * Non-null only while bound. Every use goes through a null check or a safe call, because this
     * is null before onServiceConnected and after an unbind or disconnect.
     */
    private var callHandlerService: PstnCallHandlerService? = null

    private var callIntentDataManager: PstnCallIntentDataManager? = null
    private var callNotificationManager: CallNotificationManager? = null
    /**
     * unbindCallHandlerService returns early when this is false, so unbindService is not called
     * twice for one binding.
     */
    private var isServiceBound = false
    private var callLockManager: CallLockManager? = null
    private var callScreenStateManager: CallScreenStateManager? = null
    private var callProximitySensor: CallProximitySensor? = null
    /**
     * Set on the first openNativeDialer call and never reset in this class, so one activity
     * instance opens the dialer at most once.
     */
    private var dialerLaunched = false
    /**
     * Assigned before the registration attempt, so unregisterPstnConnectivityCallback uses the
     * same manager even when registration failed.
     */
    private var connectivityManager: ConnectivityManager? = null
    /**
     * Assigned in setupInCallActivityEventReceiver during onCreate; onDestroy relies on that
     * having happened.
     */
    private lateinit var localBroadcastManager: LocalBroadcastManager
    /**
     * Guards the polling chain. maybeStartCallStatusTimer starts the chain only while this is
     * false, the Handler re-posts only while it is true, and stopCallStatusTimer resets it.
     */
    private var callTimerStarted = false

    /**
     * Registered for "ACTION_PSTN_CALL_UPDATES". Intents without extras are dropped.
     * notifyShowCallSummaryData sends the same action through the application-wide
     * LocalBroadcastManager, so that broadcast also arrives here.
     */
    private val inCallActivityEventReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent?) {
                i?.extras?.let {
                    viewModel.onInCallActivityEventReceived(it)
                }
            }
        }

    /**
     * Follows the default network. onLost and onUnavailable report a loss, and availability is
     * decided only in onCapabilitiesChanged.
     */
    private val networkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onLost(network: Network) {
                viewModel.onNetworkLost()
            }

            override fun onAvailable(network: Network) {
                // Connection state is assessed in onCapabilitiesChanged
            }

            override fun onUnavailable() {
                viewModel.onNetworkLost()
            }

            override fun onCapabilitiesChanged(
                network: Network,
                caps: NetworkCapabilities
            ) {
                // Both capabilities are required. A network that offers internet but has not
                // passed validation, such as a captive portal, counts as unavailable.
                val isInternetAvailable =
                    caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                viewModel.onNetworkCapabilitiesChanged(isInternetAvailable)
            }
        }

    /**
     * Each message reads the service's duration, hands it to the view model, and reschedules
     * itself one second later while the activity is not finishing and callTimerStarted is set. If
     * the service is gone, the handler returns before rescheduling, which ends the chain. An
     * exception is captured and also skips the reschedule.
     */
    private val callDurationUpdaterHandler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                try {
                    val service = callHandlerService ?: return
                    val callDurationInSeconds = service.getCallDurationInSeconds()
                    viewModel.onHandleCallDuration(callDurationInSeconds)
                    if (!isFinishing && callTimerStarted) {
                        sendEmptyMessageDelayed(-1, DURATION_EMPTY_NEXT_DELAY_MS)
                    }
                } catch (e: Exception) {
                    LogUtils.captureSilencedExceptions(e)
                }
            }
        }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved under the same key the launch intent uses. savedInstanceState is later passed to
        // PstnCallIntentDataManager.extractDataFromIntent when the activity is re-created.
        outState.putString("phone_number", viewModel.phoneNumber)
        super.onSaveInstanceState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // Same save for the persistable variant, so either path keeps the number.
        outState.putString("phone_number", viewModel.phoneNumber)
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate. notifyStatus later passes this value to
        // LocalBroadcastManager.getInstance.
        activity = this
        super.onCreate(savedInstanceState)
        // Asks the window to ignore touches that come from face contact during the call.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES)

        // Enable edge-to-edge display and handle window insets
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Setup local receiver for in-call activity events
        setupInCallActivityEventReceiver()

        // Supplies flInCallRoot, composeInCall and incall_fragment_container, which later steps
        // look up by id. The layout must be set before initializeUI and showCallSummaryFragment
        // run.
        setContentView(R.layout.activity_in_call)

        // Managers must exist before extractDataFromIntentAndSavedState runs, because that method
        // uses callIntentDataManager.
        setupManagers()
        setupIntercom()
        setupObservers()
        extractDataFromIntentAndSavedState(savedInstanceState)
        registerPstnConnectivityCallback()
        initializeUI()
    }

    /**
     * Hands the root container of activity_in_call to the edge-to-edge handling.
     */
    override fun getEdgeToEdgeMainContainer(): View? = findViewById(R.id.flInCallRoot)

    /**
     * Only stores the new intent. extractDataFromIntentAndSavedState runs only from onCreate, so
     * the extras of an intent delivered here are not processed by this class.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onDestroy() {
        // Teardown stops the connectivity callback, the local receiver and the polling. It then
        // clears notifications and stops the service if no call is active or on hold.
        super.onDestroy()
        unregisterPstnConnectivityCallback()
        localBroadcastManager.unregisterReceiver(inCallActivityEventReceiver)
        stopCallStatusTimer()
        clearCallNotificationsAndServiceIfIdle()
    }

    override fun onResume() {
        // A summary stored by setPendingCallSummary while the activity was below RESUMED is shown
        // on the next resume.
        super.onResume()
        // Check if we have a pending call summary to show
        viewModel.consumePendingCallSummary()?.let { summary ->
            showCallSummaryFragment(summary.callId, summary.phoneNumber, summary.contactName)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back press is intentionally ignored on this screen
        Timber.d("PSTN: Back press ignored on PstnCallActivity")
    }

    // PstnCallEventListener implementation
    override fun onCallStarted() {
        // The number comes from the service and is null if the service is not bound.
        viewModel.onCallStarted(callHandlerService?.lastCalledNumber, hasContactPermission())
    }

    override fun onRinging() {
        viewModel.onCallRinging()
        // The timer starts at ringing or at answer, whichever first finds service.callDate set.
        // Later calls do nothing because of the callTimerStarted check.
        maybeStartCallStatusTimer()
    }

    override fun onAnswered() {
        // Passes false when the service is unbound, because the safe call yields null and null is
        // not equal to true.
        viewModel.onCallAnswered(callHandlerService?.isActive() == true)
        maybeStartCallStatusTimer()
    }

    override fun onHold() {
        viewModel.onCallOnHold()
    }

    override fun onError(
        error: String?,
        status: Int
    ) {
        // Passes the current system-level internet check along with the error and the status.
        viewModel.onCallError(error, status, isInternetAvailable())
        stopCallStatusTimer()
    }

    override fun onInternetConnectionLost() {
        viewModel.onNetworkLost()
    }

    override fun onHangup() {
        // The local hang-up and the remote hang-up below take the identical path: notify the view
        // model, then stop polling.
        viewModel.onCallHangUp()
        stopCallStatusTimer()
    }

    override fun onHangupOtherEnd() {
        viewModel.onCallHangUp()
        stopCallStatusTimer()
    }

    override fun onConnected() {
        viewModel.onSocketConnected()
    }

    override fun onServiceConnected(
        name: ComponentName,
        service: IBinder
    ) {
        // The cast assumes the service returns a PstnLocalBinder; any other binder throws
        // ClassCastException. The listener is registered next, so call callbacks reach this
        // activity only after this point.
        val binder = service as PstnCallHandlerService.PstnLocalBinder
        callHandlerService = binder.getService()
        callHandlerService?.setCallEventListener(this)
        isServiceBound = true
        viewModel.onServiceConnected()
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // Clearing the references turns later safe calls on the service into no-ops until a new
        // connection arrives.
        callHandlerService = null
        isServiceBound = false
        viewModel.onServiceDisconnected()
    }

    override fun onProximityChanged(isNear: Boolean) {
        viewModel.onProximityChanged(isNear)
    }

    private fun setupInCallActivityEventReceiver() {
        // Uses the application-context instance; onDestroy unregisters the receiver from this same
        // manager.
        localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)
        localBroadcastManager.registerReceiver(
            inCallActivityEventReceiver,
            IntentFilter("ACTION_PSTN_CALL_UPDATES")
        )
    }

    private fun registerPstnConnectivityCallback() {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // A failed registration is captured, and the screen keeps running without connectivity
        // updates.
        try {
            connectivityManager = cm
            cm.registerDefaultNetworkCallback(networkCallback)
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    private fun unregisterPstnConnectivityCallback() {
        try {
            // Unregistering a callback that was never registered throws IllegalArgumentException,
            // which is captured here.
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    private fun initializeUI() {
        val composeView = findViewById<ComposeView>(R.id.composeInCall)
        composeView.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed.
            // collectAsState recomposes PstnCallScreen on every uiState emission, and both click
            // handlers go straight to the view model.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Talk360Theme {
                    val uiState = viewModel.uiState.collectAsState().value
                    PstnCallScreen(
                        state = uiState,
                        onHangUpClick = { viewModel.onHangUpClicked() },
                        onInCallAction = { callActionType -> viewModel.onInCallAction(callActionType) }
                    )
                }
            }
        }
    }

    private fun setupManagers() {
        this.callNotificationManager = CallNotificationManager(this)
        this.callScreenStateManager = CallScreenStateManager(this)
        this.callLockManager = CallLockManager(this)
        // PstnCallIntentDataManager receives the view model, so it can push intent data into it
        // directly.
        this.callIntentDataManager = PstnCallIntentDataManager(this, viewModel)
    }

    private fun setupIntercom() {
        // Hides the Intercom launcher and in-app messages while the call screen is shown.
        Intercom.client().apply {
            setInAppMessageVisibility(Intercom.Visibility.GONE)
            hideIntercom()
        }
    }

    private fun extractDataFromIntentAndSavedState(savedInstanceState: Bundle?) {
        // Sets the mode first, then seeds the network state from a direct check, because
        // networkCallback has not reported anything yet at this point.
        viewModel.setPstnMode()
        // Initialize network state for Call Again button
        viewModel.onNetworkCapabilitiesChanged(hasValidatedInternet())
        if (intent.hasExtra("contact_name")) {
            viewModel.onContactNameReceived(intent.getStringExtra("contact_name"))
        }
        // On API 33 and later the typed getParcelableExtra is used. Older versions use the untyped
        // call with a safe cast, which yields null when the extra is some other type.
        val existingSession: PstnSessionParcel? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "current_pstn_session",
                    PstnSessionParcel::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("current_pstn_session") as? PstnSessionParcel
            }
        // When a session parcel exists, the intent's number and the saved state are not passed to
        // callIntentDataManager. Only the contact name was already applied above.
        if (existingSession != null) {
            viewModel.onExistingPstnSessionReceived(existingSession, hasContactPermission())
        } else {
            this.callIntentDataManager?.extractDataFromIntent(intent, savedInstanceState)
        }
    }

    private fun setupObservers() {
        // The view model is added as a lifecycle observer here, so it receives this activity's
        // lifecycle events.
        setupLifecycleObservers()
        observeNavigationState()
        observeEventsFlow()
        observeCallHistory()
    }

    private fun setupLifecycleObservers() {
        lifecycle.addObserver(viewModel)
    }

    private fun observeNavigationState() {
        // Each navigation state leads to exactly one action. Two of them, the return to the
        // previous screen and the switch to InCallActivity, end this activity.
        viewModel.navigationState.observeWithLifecycle(this, Lifecycle.State.STARTED) { state ->
            Do exhaustive when (state) {
                PstnCallNavigationState.FinishActivityAndNavigateBack -> {
                    finishActivityAndNavigateBack()
                }

                is PstnCallNavigationState.OpenNativeDialer -> {
                    openNativeDialer(state.phoneNumber)
                }

                is PstnCallNavigationState.StartNativeCall -> {
                    makeDirectCall(state.phoneNumber)
                }

                is PstnCallNavigationState.NavigateToWebRtcCall -> {
                    // Clean up notifications and service before navigating to InCallActivity
                    clearCallNotificationsAndServiceIfIdle()
                    // finish() follows startActivity, so InCallActivity replaces this screen
                    // instead of sitting on top of it.
                    val intent = InCallActivity.getIntent(this, state.phoneNumber)
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    private fun observeEventsFlow() {
        // Collected with CREATED as the minimum state, while navigation uses STARTED.
        viewModel.eventsFlow.observeWithLifecycle(this, Lifecycle.State.CREATED) { action ->
            handleEvent(action)
        }
    }

    private fun observeCallHistory() {
        // A result triggers onCallAddedToHistory only when getContentIfNotConsumed returns
        // non-null. The saves themselves come from handleCallError and handleCallHangUp.
        callHistoryViewModel.savedHistory.observe(this) { result ->
            result.getContentIfNotConsumed()?.let {
                viewModel.onCallAddedToHistory()
            }
        }
    }

    private fun handleEvent(action: PstnCallEvent) {
        // Routes every PstnCallEvent to one handler. Most handlers call the service or a manager
        // through safe calls, so they do nothing while those are null.
        Do exhaustive when (action) {
            is PstnCallEvent.HangUpCallHandlerService -> handleUserHangUp()
            is PstnCallEvent.UnbindCallHandlerService -> unbindCallHandlerService()
            is PstnCallEvent.RequestCallPermissions -> requestCallPermissions()
            is PstnCallEvent.RequestInboundContactPermissions -> requestInboundContactPermissions()
            is PstnCallEvent.NotifyNeedToShowInCall -> notifyNeedToShowInCall(action.show)
            is PstnCallEvent.UnregisterReceiversAndLocks -> unregisterReceiversAndLocks()
            is PstnCallEvent.UnregisterProximitySensor -> unregisterProximitySensor()
            is PstnCallEvent.RegisterReceiversAndLocks -> registerReceiversAndLocks()
            is PstnCallEvent.SetupCallSummaryData -> {
                // The summary is set up only when it is requested and a call id exists. In every
                // other case the screen is left at once.
                if (action.needToShowCallSummary && action.callId != null) {
                    callSummaryViewModel.setupCallSummaryData(action.callId)
                    checkAndNavigateToCallSummary(
                        action.callId,
                        action.phoneNumber,
                        action.contactName,
                        action.isNetworkOnline,
                        action.callManagerSipCallId,
                        action.callManagerLastCalledNumber
                    )
                } else {
                    finishActivityAndNavigateBack()
                }
            }

            is PstnCallEvent.ToggleScreenState -> handleScreenStateAction(action.isEnabled)
            is PstnCallEvent.NotifyToShowSupportMessage -> notifyToShowSupportMessage(action.message)
            is PstnCallEvent.NotifyToShowCallSummaryStatus -> {
                // Passes the flag and the previous activity name to CallNotificationManager
                // unchanged.
                notifyToShowCallSummaryStatus(action.show, action.previousActivityName)
            }
            is PstnCallEvent.UpdateNotification -> updateNotification(action.messageResId)
            is PstnCallEvent.CallError -> handleCallError(action)
            is PstnCallEvent.CallHangUp -> handleCallHangUp(action)
            is PstnCallEvent.StartServiceAndCall -> startPstnService()
            is PstnCallEvent.StartPstnCall ->
                startPstnCall(
                    action.callId,
                    action.inboundMsisdn,
                    action.signalingGatewayHost,
                    action.contactName
                )
            is PstnCallEvent.OpenPurchaseOverlay -> openOverlayActivity(action.overlayScreen, action.calleeCountry, action.calleePhoneNumber, action.calleeContactName)
        }
    }

    private fun openOverlayActivity(
        overlayScreen: OverlayScreen,
        calleeCountry: CountryDomainModel?,
        calleePhoneNumber: String?,
        calleeContactName: String?,
    ) {
        // Maps each overlay enum value to the string key that InCallOverlayHostActivity.start
        // receives.
        val overlayScreenType =
            when (overlayScreen) {
                OverlayScreen.ADD_CREDITS ->
                    "add_credits"
                OverlayScreen.SHARE_CREDIT ->
                    "share_credit"
                OverlayScreen.MOBILE_TOP_UP ->
                    "mobile_top_up"
            }
        InCallOverlayHostActivity.start(
            this,
            overlayScreenType,
            calleeCountry,
            calleePhoneNumber,
            calleeContactName
        )
    }

    /**
     * Returns false at once if the view model's state says offline. Otherwise it waits 350 ms and
     * requires the state and hasValidatedInternet to both still be true. For example, a state that
     * is online at first but loses validation during the wait gives false.
     */
    private suspend fun isNetworkAvailable(): Boolean {
        val appInternetStatus = viewModel.uiState.value.isInternetAvailable
        if (!appInternetStatus) {
            return false
        }
        delay(DELAY_NETWORK_STABILIZE_MS) // Small delay to allow network connectivity to stabilize.
        return viewModel.uiState.value.isInternetAvailable && hasValidatedInternet()
    }

    private fun handleCallError(action: PstnCallEvent.CallError) {
        // Runs in lifecycleScope because isNetworkAvailable suspends. When that check returns
        // false, the coroutine ends at once: no analytics, no history save, and the activity stays
        // open.
        lifecycleScope.launch {
            try {
                if (!isNetworkAvailable()) return@launch
                callNotificationManager?.notifyNeedToVisibleInCallActivity(false)
                val service = callHandlerService
                val calledNumber = action.phoneNumber
                val callId = viewModel.getCurrentCallId()
                viewModel.onUnsuccessfulCallAnalyticsEvent(
                    sipCallID = callId,
                    phoneNumber = calledNumber.orEmpty(),
                    status = action.status.toString(),
                    error = action.error ?: ""
                )
                // History is saved only for a bound service and a known number, and only when the
                // call was not already added to history.
                if (service != null &&
                    !calledNumber.isNullOrEmpty() &&
                    action.isServiceBound &&
                    !action.addedToHistory
                ) {
                    callHistoryViewModel.saveCallHistory(
                        callId,
                        service.callDate,
                        service.hasBackendInfo,
                        calledNumber,
                        service.getCallDurationInSeconds(),
                        action.error,
                        null
                    )
                }
                // Example: status 404 shows the support dialog; 487, or any status below 300,
                // skips it.
                if (action.status >= ERROR_CODE_300 && action.status != ERROR_CODE_487) {
                    callNotificationManager?.showContactSupportDialog(action.status)
                }
                // The screen is left even when the history save above was skipped.
                finishActivityAndNavigateBack()
            } catch (e: Exception) {
                LogUtils.captureSilencedExceptions(e)
            }
        }
    }

    private fun startPstnCall(callId: String, inboundMsisdn: String?, signalingGatewayHost: String, contactName: String?) {
        // Does nothing if the service is not bound yet.
        callHandlerService?.startPstnSession(callId, inboundMsisdn, signalingGatewayHost, contactName)
    }

    private fun startPstnService() {
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Since API 26, getRunningServices lists only the caller's own services, which is enough
        // to find PstnCallHandlerService.
        val runningServices = activityManager.getRunningServices(Integer.MAX_VALUE)
        val serviceAlreadyRunning =
            runningServices.any {
                it.service.className == PstnCallHandlerService::class.java.name
            }
        // isAtLeast(INITIALIZED) is false only in the DESTROYED state. A foreground start is
        // skipped if the service is already listed as running, but binding with BIND_AUTO_CREATE
        // happens in both cases.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            if (!serviceAlreadyRunning) {
                ContextCompat.startForegroundService(
                    this,
                    Intent(this, PstnCallHandlerService::class.java)
                )
            }
            val serviceIntent = Intent(this, PstnCallHandlerService::class.java)
            bindService(serviceIntent, this, BIND_AUTO_CREATE)
        }
        // The sensor is registered whether or not the lifecycle check above passed.
        registerProximitySensor()
        // Inform ViewModel that the service was started
        viewModel.onServiceStartedAndCallInitialized(callHandlerService?.isActive() == true)
    }

    private fun registerProximitySensor() {
        // The screen is made touchable before the sensor starts, so proximity events begin from a
        // known state.
        callScreenStateManager?.setScreenTouchable(true)
        // The sensor is created once and reused. unregisterProximitySensor keeps the instance, so
        // a later registration reuses it.
        if (callProximitySensor == null) {
            callProximitySensor = CallProximitySensor(this)
        }
        callProximitySensor?.register(this)
    }

    private fun unregisterProximitySensor() {
        // Restores touch before stopping the sensor, so the screen is not left untouchable after
        // proximity tracking ends.
        if (callProximitySensor != null) {
            callScreenStateManager?.setScreenTouchable(true)
            callProximitySensor?.unRegister()
        }
    }

    private fun toggleLocks(register: Boolean) {
        // true acquires the call locks through CallLockManager, and false releases them.
        if (register) {
            callLockManager?.acquireLocks()
        } else {
            callLockManager?.releaseLocks()
        }
    }

    private fun handleUserHangUp() {
        val service = callHandlerService
        // Unbound: leave the screen. Bound but with no active or held call: let the view model
        // handle it. Otherwise: hang up through the service.
        if (!isServiceBound || service == null) {
            finishActivityAndNavigateBack()
        } else {
            if (!service.isActive() && !service.isOnHold()) {
                viewModel.onHangUpWithoutActiveCall()
            } else {
                hangUpCall()
            }
        }
    }

    private fun hangUpCall() {
        callHandlerService?.hangup()
    }

    private fun unbindCallHandlerService() {
        // Exceptions from unbindService are captured, and the flags below are cleared in every
        // case after that point.
        if (!isServiceBound) return
        try {
            unbindService(this)
        } catch (throwable: Throwable) {
            LogUtils.captureSilencedExceptions(throwable)
        }
        isServiceBound = false
        callHandlerService = null
    }

    private fun registerReceiversAndLocks() {
        // The register event acquires the call locks, and the matching unregister event below
        // releases them.
        toggleLocks(true)
    }

    private fun unregisterReceiversAndLocks() {
        toggleLocks(false)
    }

    private fun handleScreenStateAction(isEnabled: Boolean) {
        callScreenStateManager?.setScreenTouchable(isEnabled)
    }

    private fun updateNotification(messageResId: Int) {
        // Resolves the resource id to text before passing it to the service's notification.
        callHandlerService?.updateNotification(getString(messageResId))
    }

    private fun notifyToShowCallSummaryStatus(
        show: Boolean,
        previousActivityName: String
    ) {
        callNotificationManager?.notifyShowCallSummaryStatus(show, previousActivityName)
    }

    private fun notifyToShowSupportMessage(message: String) {
        callNotificationManager?.notifyShowSupportMessage(message)
    }

    private fun notifyNeedToShowInCall(show: Boolean) {
        callNotificationManager?.notifyNeedToVisibleInCallActivity(show)
    }

    private fun finishActivityAndNavigateBack() {
        // Ensure call notifications and service are cleaned up before leaving the screen
        clearCallNotificationsAndServiceIfIdle()
        if (!ActivityStateTracker.isActivityActive("MainActivity")) {
            val intent = MainActivity.getIntent(this)
            startActivity(intent)
        }
        finish()
    }

    private fun requestCallPermissions() {
        // Uses the platform permission request; the answer arrives in onRequestPermissionsResult
        // under REQUEST_CALL_PHONE.
        requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), REQUEST_CALL_PHONE)
    }

    private fun requestInboundContactPermissions() {
        requestPermissions(
            arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS),
            REQUEST_CONTACTS_FOR_INBOUND
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            REQUEST_CALL_PHONE -> {
                // Only the first result is checked, because only one permission was requested. An
                // empty array, which is what a cancelled request gives, counts as denied.
                val granted =
                    grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                if (granted) {
                    viewModel.onPstnCallPermissionsGranted()
                } else {
                    viewModel.onPstnCallPermissionsDenied()
                }
            }

            REQUEST_CONTACTS_FOR_INBOUND -> {
                // Both contact permissions must be granted. For example, results [granted, denied]
                // or an empty array lead to onInboundContactPermissionsDenied.
                val all = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                if (all) viewModel.onInboundContactPermissionsGranted() else viewModel.onInboundContactPermissionsDenied()
            }
        }
    }

    private fun makeDirectCall(number: String) {
        // A blank number returns before any view-model call or intent.
        if (number.isBlank()) return
        // With CALL_PHONE granted, the call starts directly. Every failure (no handler,
        // SecurityException, anything else) cancels the attempt in the view model and falls back
        // to the dialer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            viewModel.onNativeCallAttemptStarted()
            val intent = Intent(Intent.ACTION_CALL)
            intent.data = Uri.parse("tel:$number")
            intent.putExtra(EXTRA_FROM_PSTN, true)
            // resolveActivity is null when no installed app handles ACTION_CALL.
            if (intent.resolveActivity(packageManager) != null) {
                try {
                    startActivity(intent)
                } catch (se: SecurityException) {
                    Timber.e(se, "PSTN: SecurityException while making direct call")
                    viewModel.onNativeCallAttemptCancelled()
                    openNativeDialer(number)
                } catch (t: Throwable) {
                    Timber.e(t, "PSTN: Failed to make direct call")
                    viewModel.onNativeCallAttemptCancelled()
                    openNativeDialer(number)
                }
            } else {
                viewModel.onNativeCallAttemptCancelled()
                openNativeDialer(number)
            }
        } else {
            // Permission not granted; fallback to dialer so the call can still be placed.
            openNativeDialer(number)
        }
    }

    private fun openNativeDialer(number: String) {
        // Also returns when the dialer was already opened once. dialerLaunched is set before the
        // start attempt, so a failed start still blocks later tries.
        if (number.isBlank() || dialerLaunched) return
        dialerLaunched = true
        val intent = Intent(Intent.ACTION_DIAL)
        // ACTION_DIAL needs no permission. Uri.fromParts encodes the number as the scheme-specific
        // part of a tel URI.
        intent.data = Uri.fromParts("tel", number, null)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            viewModel.onOpenNativeDialer()
            startActivity(intent)
            Timber.i("PSTN: Opened native dialer with number: %s", number)
        } catch (t: Throwable) {
            Timber.e(t, "PSTN: Failed to open native dialer")
        }
    }

    private fun maybeStartCallStatusTimer() {
        // Polling needs a bound service and a call date; without either, a later ringing or answer
        // callback can try again.
        val service = callHandlerService ?: return
        val hasDate = service.callDate != null
        if (!callTimerStarted && hasDate) {
            callTimerStarted = true
            // Start immediately and then repeat at interval; ensure only one message chain
            callDurationUpdaterHandler.removeMessages(-1)
            callDurationUpdaterHandler.sendEmptyMessage(-1)
        }
    }

    private fun stopCallStatusTimer() {
        callTimerStarted = false
        // A null token removes every pending message and callback of this Handler. Resetting the
        // flag lets the next ringing or answer callback start the timer again.
        callDurationUpdaterHandler.removeCallbacksAndMessages(null)
    }

    private fun handleCallHangUp(action: PstnCallEvent.CallHangUp) {
        // Runs synchronously, unlike handleCallError. The in-call notification flag is always
        // cleared. History, the summary broadcast, hiding the dialer and unbinding happen only
        // when the service is bound, the call is not yet in history and the number is known.
        try {
            callNotificationManager?.notifyNeedToVisibleInCallActivity(false)
            val service = callHandlerService
            val calledNumber = action.phoneNumber
            if (service != null && action.isServiceBound && !action.addedToHistory && !calledNumber.isNullOrEmpty()) {
                val callId = viewModel.getCurrentCallId()
                callHistoryViewModel.saveCallHistory(
                    callId,
                    service.callDate,
                    service.hasBackendInfo,
                    calledNumber,
                    service.getCallDurationInSeconds(),
                    "",
                    action.contactName
                )
                notifyShowCallSummaryData(callId)
                callNotificationManager?.notifyNeedToVisibleDialer(false)
                // Unbinding comes last, after every read of service fields for the history record.
                unbindCallHandlerService()
            }
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    /**
     * Uses the same action that inCallActivityEventReceiver listens for.
     */
    private fun getActionIntent(): Intent = Intent("ACTION_PSTN_CALL_UPDATES")

    fun notifyShowCallSummaryData(callId: String?) {
        // The call id travels under the "callSummaryDataCallId" extra, and a null id is still
        // sent.
        val callSummaryIntent = getActionIntent().putExtra("callSummaryDataCallId", callId)
        notifyStatus(callSummaryIntent)
    }

    private fun notifyStatus(intent: Intent) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
    }

    private fun checkAndNavigateToCallSummary(
        sipCallId: String?,
        phoneNumber: String?,
        contactName: String?,
        isNetworkOnline: Boolean,
        callManagerSipCallId: String?,
        callManagerLastCalledNumber: String?
    ) {
        // Offline: leave at once. A null sipCallId: return without leaving. Example: online,
        // sipCallId "a1", callManagerSipCallId "a1" and callManagerLastCalledNumber "555" lead to
        // the summary, while an empty callManagerSipCallId leads to finishing.
        if (!isNetworkOnline) {
            Timber.e("Network is not available, cannot show call summary")
            finishActivityAndNavigateBack()
            return
        }
        if (sipCallId == null) {
            return
        }
        try {
            if (callManagerLastCalledNumber != null) {
                if (callManagerSipCallId.isNullOrEmpty() ||
                    callManagerLastCalledNumber.isEmpty() ||
                    sipCallId.isEmpty()
                ) {
                    Timber.e("Call Id does not exist")
                    finishActivityAndNavigateBack()
                } else {
                    // Fragment transactions committed after the state is saved throw
                    // IllegalStateException. Below RESUMED, the summary is deferred to onResume,
                    // and the catch handles any remaining case by leaving the screen.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        showCallSummaryFragment(sipCallId, phoneNumber, contactName)
                    } else {
                        viewModel.setPendingCallSummary(sipCallId, phoneNumber, contactName)
                    }
                }
            } else {
                Timber.e("Last called number does not exist")
                finishActivityAndNavigateBack()
            }
        } catch (e: IllegalStateException) {
            LogUtils.captureSilencedExceptions(e)
            finishActivityAndNavigateBack()
        }
    }

    private fun showCallSummaryFragment(
        callId: String,
        phoneNumber: String?,
        contactName: String?
    ) {
        // Apply edge-to-edge insets when displaying call summary
        applyEdgeToEdgeInsetsIfNeeded(true)

        val transaction = supportFragmentManager.beginTransaction()
        transaction.setReorderingAllowed(true)
        // The Compose call screen is hidden and the fragment container shown, so only the summary
        // is visible.
        findViewById<View>(R.id.composeInCall).visibility = View.GONE
        findViewById<View>(R.id.incall_fragment_container).visibility = View.VISIBLE
        val callSummaryFragment =
            CallSummaryFragment.newInstance(callId, phoneNumber, contactName, true)
        // Replace with the "CallSummary" tag and back-stack name; setReorderingAllowed lets the
        // fragment manager optimize this single transaction.
        transaction.replace(R.id.incall_fragment_container, callSummaryFragment, "CallSummary")
        transaction.addToBackStack("CallSummary")
        transaction.commit()
    }

    private fun clearCallNotificationsAndServiceIfIdle() {
        try {
            // Two separate try blocks, so a failure while clearing notifications does not skip the
            // service check below.
            callNotificationManager?.notifyNeedToVisibleInCallActivity(false)
            callNotificationManager?.notifyNeedToVisibleDialer(false)
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
        }
        try {
            val service = callHandlerService
            // The service is stopped only when bound and neither active nor on hold. While
            // unbound, callHandlerService is null and nothing is stopped.
            if (service != null && !service.isActive() && !service.isOnHold()) {
                stopService(Intent(this, PstnCallHandlerService::class.java))
            }
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
        }
    }
}
