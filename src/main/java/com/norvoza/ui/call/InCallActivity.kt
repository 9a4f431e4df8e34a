/*
 * Runs the in-call screen for one voice call: it starts and binds CallHandlerService, shows a
 * Compose call UI, and later either shows the call summary or returns to the main screen. Service
 * callbacks, broadcasts, sensor, Bluetooth and permission results are all passed to
 * InCallViewModel. The view model answers through two flows: navigationState and eventsFlow.
 * handleEvent turns each event into a service call, a manager call or navigation. The small
 * manager objects are built in setupManagers and stay nullable, so every call on them is a safe
 * call and does nothing if a manager was never created.
 */
package com.norvoza.ui.call

import android.Manifest
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.PersistableBundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.github.jksiezni.permissive.PermissionsResultListener
import com.github.jksiezni.permissive.Permissive
import com.github.jksiezni.permissive.Rationale
import com.norvoza.R
import com.norvoza.base.ActivityStateTracker
import com.norvoza.core.extensions.hasContactPermission
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.lifecycle.PermissionLifecycleObserver
import com.norvoza.core.sensors.CallProximitySensor
import com.norvoza.core.utils.LogUtils
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.manager.call.BluetoothStateListener
import com.norvoza.manager.call.CallAudioManager
import com.norvoza.manager.call.CallBluetoothStateManager
import com.norvoza.manager.call.CallDtmfToneManager
import com.norvoza.manager.call.CallIntentDataManager
import com.norvoza.manager.call.CallLockManager
import com.norvoza.manager.call.CallNotificationManager
import com.norvoza.manager.call.CallScreenStateManager
import com.norvoza.shared.domain.webrtc.model.CallConnectionQuality
import com.norvoza.ui.call.call_summary.CallSummaryFragment
import com.norvoza.ui.call.compose.InCallScreen
import com.norvoza.ui.call.overlay.InCallOverlayHostActivity
import com.norvoza.ui.call_history.CallHistoryViewModel
import com.norvoza.ui.call_summary.CallSummaryViewModel
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.dialogs.AskPermissionsFragment
import com.norvoza.ui.main.MainActivity
import com.norvoza.webrtc.CallEventListener
import com.norvoza.webrtc.CallHandlerService
import dagger.hilt.android.AndroidEntryPoint
import io.intercom.android.sdk.Intercom
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class InCallActivity :
    Hilt_InCallActivity(),
    CallEventListener,
    ServiceConnection,
    CallProximitySensor.ProximityListener,
    BluetoothStateListener,
    PermissionsResultListener {
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. Until the asynchronous bind
     * completes it is null, so every service call in this class is skipped during that window.
     */
    private var callHandlerService: CallHandlerService? = null
    private val viewModel: InCallViewModel by viewModels()
    private var callIntentDataManager: CallIntentDataManager? = null
    private var callBluetoothStateManager: CallBluetoothStateManager? = null
    private var callAudioManager: CallAudioManager? = null
    private var callNotificationManager: CallNotificationManager? = null
    private var callScreenStateManager: CallScreenStateManager? = null
    private var callProximitySensor: CallProximitySensor? = null
    private var callLockManager: CallLockManager? = null
    private var callDtmfToneManager: CallDtmfToneManager? = null
    private var localBroadcastManager: LocalBroadcastManager? = null
    private val callSummaryViewModel: CallSummaryViewModel by viewModels()
    private val callHistoryViewModel: CallHistoryViewModel by viewModels()

    /**
     * Registers for the in-call update action on the app-wide LocalBroadcastManager. The same
     * instance is stored again by setupBluetoothHangUpReceiver, and onDestroy unregisters both
     * receivers through it.
     */
    private fun setupInCallActivityEventReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext).apply {
            registerReceiver(
                inCallActivityEventReceiver,
                IntentFilter("ACTION_IN_CALL_UPDATES"),
            )
        }
    }

    /**
     * Polls the service once a second and pushes duration and state to the view model. While no
     * service is bound, the duration is 0 and the two flags are null.
     */
    private val callDurationUpdaterHandler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                try {
                    val callDuration = callHandlerService?.getCallDurationInSeconds() ?: 0
                    val isActive = callHandlerService?.isActive()
                    val isOnHold = callHandlerService?.isOnHold()
                    viewModel.onHandleCallDuration(callDuration, isActive, isOnHold)
                    // Reschedules itself every UPDATE_CALL_DURATION_DELAY (1000 ms) until the
                    // activity is finishing. If any call above throws, the catch skips this line
                    // and the polling stops.
                    if (!isFinishing) {
                        sendEmptyMessageDelayed(-1, UPDATE_CALL_DURATION_DELAY)
                    }
                    super.handleMessage(msg)
                } catch (e: Exception) {
                    LogUtils.captureSilencedExceptions(e)
                }
            }
        }

    /**
     * Registered with a filter for the same action, so the action check here repeats that filter.
     */
    private val bluetoothHangUpReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent?,
            ) {
                intent?.let {
                    if (it.action == "receiver_bluetooth_hang_up") {
                        viewModel.onBluetoothHangUp()
                    }
                }
            }
        }
    /**
     * Lazy, so it is built on first use in setupLifecycleObservers, after the activity exists. The
     * class name is passed as the registry key.
     */
    private val permissionLifecycleObserver by lazy {
        PermissionLifecycleObserver(
            activityResultRegistry,
            InCallActivity::class.java.name,
            this,
        )
    }

    /**
     * Forwards only intents that carry extras. An intent with no bundle is dropped without
     * reaching the view model.
     */
    private val inCallActivityEventReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent?,
            ) {
                intent?.let { intent ->
                    val bundle = intent.extras
                    bundle?.let {
                        viewModel.onInCallActivityEventReceived(bundle)
                    }
                }
            }
        }

    /**
     * Saves the number under the same "phone_number" key that getIntent uses. On recreation, this
     * bundle goes to CallIntentDataManager.extractDataFromIntent.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putString("phone_number", viewModel.phoneNumber)
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(
        outState: Bundle,
        outPersistentState: PersistableBundle,
    ) {
        outState.putString("phone_number", viewModel.phoneNumber)
        super.onSaveInstanceState(outState, outPersistentState)
    }

    /**
     * Assigned before super.onCreate because setupManagers reads activity to get the AudioManager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        activity = this
        super.onCreate(savedInstanceState)

        // A redirected launch returns here, before receivers, managers, observers or UI are set
        // up. onDestroy copes with that because each of its manager and broadcast calls is a safe
        // call.
        if (handlePstnRedirectIfNeeded(intent)) {
            return
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setupInCallActivityEventReceiver()
        // The order matters. The layout must be inflated before initializeUI and
        // showCallSummaryFragment look up its views. The managers must exist before
        // extractDataFromIntentAndSavedState uses callIntentDataManager.
        setContentView(R.layout.activity_in_call)
        setupManagers()
        setupIntercom()
        setupObservers()
        extractDataFromIntentAndSavedState(savedInstanceState)
        setupBluetoothHangUpReceiver()
        initializeUI()
    }

    /**
     * Shows a call summary that was deferred because it became ready while the activity was not
     * resumed (see checkAndNavigateToCallSummary).
     */
    override fun onResume() {
        super.onResume()
        viewModel.consumePendingCallSummary()?.let { pending ->
            showCallSummaryFragment(pending.callId, pending.phoneNumber, pending.contactName)
        }
    }

    /**
     * Returns true only when EXTRA_FROM_PSTN is true and the data is a tel: URI, in any letter
     * case. For example, tel:123 opens the dialer with "123". A missing extra, missing data or
     * another scheme returns false, and the normal call screen is built.
     */
    private fun handlePstnRedirectIfNeeded(intent: Intent?): Boolean {
        if (intent == null || intent.getBooleanExtra(EXTRA_FROM_PSTN, false).not()) {
            return false
        }

        val data = intent.data ?: return false
        if (!data.scheme.equals("tel", ignoreCase = true)) {
            return false
        }

        openNativeDialer(data.schemeSpecificPart.orEmpty())
        return true
    }

    /**
     * Hands the number to the system dialer and always finishes this activity. A blank number
     * finishes without opening anything. The finally block finishes even when no app can take
     * ACTION_DIAL.
     */
    private fun openNativeDialer(number: String) {
        if (number.isBlank()) {
            finish()
            return
        }

        val nativeDialIntent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.fromParts("tel", number, null)
        }

        try {
            startActivity(nativeDialIntent)
        } catch (throwable: Throwable) {
            Timber.e(throwable, "Failed to open native dialer from InCallActivity")
        } finally {
            finish()
        }
    }

    override fun getEdgeToEdgeMainContainer(): View = findViewById(R.id.flInCallRoot)

    /**
     * Only replaces the stored intent. The extras are read in onCreate, so a new intent changes
     * later reads of intent but is not extracted again here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * Removing all handler messages stops the once-a-second duration loop. Without this, the loop
     * could keep posting to a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        callDtmfToneManager?.release()
        callDurationUpdaterHandler.removeCallbacksAndMessages(null)
        localBroadcastManager?.unregisterReceiver(bluetoothHangUpReceiver)
        localBroadcastManager?.unregisterReceiver(inCallActivityEventReceiver)
    }

    // region CallEventListener Interface

    override fun onRinging() {
        viewModel.onCallRinging()
    }

    override fun onAnswered() {
        viewModel.onCallAnswered()
    }

    override fun onHold() {
        viewModel.onCallOnHold()
    }

    override fun onError(
        error: String?,
        status: Int,
    ) {
        viewModel.onCallError(error, status)
    }

    override fun onHangup() {
        viewModel.onCallHangUp()
    }

    /**
     * Same view-model path as a local hang-up, with the flag set to true. That flag later decides
     * whether handleCallHangUp plays the error tone.
     */
    override fun onHangupOtherEnd() {
        viewModel.onCallHangUp(true)
    }

    // endregion

    // region ServiceConnection Interface

    override fun onServiceConnected(
        name: ComponentName,
        service: IBinder,
    ) {
        // The binder comes from the bind in startServiceAndInitializeCall, which always targets
        // CallHandlerService. Registering this activity as listener is what routes onRinging,
        // onAnswered and the other CallEventListener callbacks here.
        val binder = service as CallHandlerService.LocalBinder
        callHandlerService = binder.service
        callHandlerService?.setCallEventListener(this)

        viewModel.onServiceConnected()
    }

    /**
     * Clearing the reference turns every later service call into a no-op until a new connection
     * arrives.
     */
    override fun onServiceDisconnected(name: ComponentName) {
        callHandlerService = null
        viewModel.onServiceDisconnected()
    }

    // endregion

    // region BluetoothStateListener interface

    override fun onBluetoothStateChanged(isEnabled: Boolean) {
        viewModel.onBluetoothStateChanged(isEnabled)
    }

    // endregion

    // region LCL interface

    override fun onLclDisconnected() {
        viewModel.onLclDisconnected()
    }

    override fun onLclConnected() {
        viewModel.onLclConnected()
    }

    // endregion

    override fun onBluetoothDisconnected() {
        viewModel.onBluetoothDisconnected()
    }

    // region PermissionsResultListener interface

    override fun onPermissionsResult(
        grantedPermissions: Array<String>,
        refusedPermissions: Array<String>,
    ) {
        // Receives the result of the Permissive request made in checkBluetoothPermissions.
        viewModel.onPermissionsResult(grantedPermissions, refusedPermissions)
    }

    // endregion

    // region ProximityListener Interface

    override fun onProximityChanged(isNear: Boolean) {
        viewModel.onProximityChanged(isNear)
    }

    override fun onCallQuality(quality: CallConnectionQuality) {
        viewModel.onCallQualityChanged(quality)
    }

    override fun onCallQualityScore(score: Double) {
        viewModel.onCallQualityScoreChanged(score)
    }

    // endregion

    private fun setupBluetoothHangUpReceiver() {
        // LocalBroadcastManager.getInstance returns one shared instance. Overwriting the field
        // keeps the same object that setupInCallActivityEventReceiver stored.
        localBroadcastManager =
            LocalBroadcastManager.getInstance(applicationContext).apply {
                registerReceiver(bluetoothHangUpReceiver, IntentFilter("receiver_bluetooth_hang_up"))
            }
    }

    /**
     * The view disposes its composition when the view tree's lifecycle is destroyed. The screen
     * recomposes on each uiState emission, and user actions go back to the view model, or to
     * loadAndPlayDTMFTone for keypad presses.
     */
    private fun initializeUI() {
        findViewById<ComposeView>(R.id.composeInCall).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Talk360Theme {
                    val uiState by viewModel.uiState.collectAsState()

                    InCallScreen(
                        state = uiState,
                        playDTMFTone = ::loadAndPlayDTMFTone,
                        onHangUpClick = viewModel::onHangUpClicked,
                        onInCallAction = viewModel::onInCallAction,
                    )
                }
            }
        }
    }

    /**
     * Every manager gets this activity as context. CallIntentDataManager also gets the view model
     * so it can push extracted call data into it.
     */
    private fun setupManagers() {
        callDtmfToneManager = CallDtmfToneManager(this)

        callNotificationManager = CallNotificationManager(this)

        callScreenStateManager = CallScreenStateManager(this)
        callLockManager = CallLockManager(this)

        callIntentDataManager = CallIntentDataManager(this, viewModel)

        callBluetoothStateManager = CallBluetoothStateManager(this).apply {
            setBluetoothStateListener(this@InCallActivity)
        }
        // If the system service is not an AudioManager, callAudioManager stays null and
        // audio-focus requests are skipped.
        callAudioManager = (activity.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.let {
            CallAudioManager(it)
        }
    }

    /**
     * Hides Intercom messages for the duration of the call. setIntercomInAppMessageVisibility
     * restores them on hang-up according to the view model's flag.
     */
    private fun setupIntercom() {
        Intercom.client().apply {
            setInAppMessageVisibility(Intercom.Visibility.GONE)
            hideIntercom()
        }
    }

    /**
     * Runs each branch only when its key exists. getIntent always puts "contact_name", even when
     * it is null, so onContactNameReceived can receive null. "is_missed_call" is present only when
     * a non-null value was given.
     */
    private fun extractDataFromIntentAndSavedState(savedInstanceState: Bundle?) {
        if (intent.hasExtra("is_missed_call")) {
            val isMissedCall = intent.getBooleanExtra("is_missed_call", false)
            viewModel.onCallFromPushNotification(isMissedCall)
        }

        if (intent.hasExtra("contact_name")) {
            val contactName = intent.getStringExtra("contact_name")
            viewModel.onContactNameReceived(contactName)
        }

        callIntentDataManager?.extractDataFromIntent(intent, savedInstanceState)
    }

    /**
     * All collectors start here in onCreate, before the intent is extracted, so the events raised
     * by that extraction already have a collector.
     */
    private fun setupObservers() {
        setupLifecycleObservers()
        observeNavigationState()
        observeEventsFlow()
        observeCallHistory()
        setupCallSummaryObservers()
    }

    private fun setupLifecycleObservers() {
        lifecycle.addObserver(permissionLifecycleObserver)
        lifecycle.addObserver(viewModel)
    }

    /**
     * Uses STARTED as the minimum state, so navigation happens only while the screen is at least
     * started.
     */
    private fun observeNavigationState() {
        viewModel.navigationState.observeWithLifecycle(
            lifecycleOwner = this,
            minActiveState = Lifecycle.State.STARTED,
        ) { navigationState ->
            when (navigationState) {
                InCallNavigationState.MainScreen -> finishActivityAndNavigateBack()
                InCallNavigationState.BluetoothSettingsScreen -> navigateToBluetoothSettings()
            }
        }
    }

    /**
     * Uses CREATED as the minimum state, lower than the STARTED used for navigation and the call
     * summary. This lets service and call events be handled while the activity is in the
     * background.
     */
    private fun observeEventsFlow() {
        viewModel.eventsFlow.observeWithLifecycle(
            lifecycleOwner = this,
            minActiveState = Lifecycle.State.CREATED,
        ) { event ->
            handleEvent(event)
        }
    }

    /**
     * The content of each saved-history event is consumed once. This tells the view model the call
     * is stored, so a later hang-up or error does not save it again (see addedToHistory).
     */
    private fun observeCallHistory() {
        callHistoryViewModel.savedHistory.observe(this) { event ->
            if (event.getContentIfNotConsumed() != null) {
                viewModel.onCallAddedToHistory()
            }
        }
    }

    /**
     * Dispatches every InCallEvent to one action. Events without parameters map to lifecycle or
     * service steps. Events with data carry the arguments their handler needs.
     */
    private fun handleEvent(event: InCallEvent) {
        when (event) {
            InCallEvent.FinishActivity -> finishActivity()
            InCallEvent.CheckBluetoothPermissions -> checkBluetoothPermissions()
            InCallEvent.CheckBluetoothPermissionsWithDelay -> checkBluetoothPermissionsWithDelay()
            InCallEvent.HangUpCallHandlerService -> hangUpCall()
            InCallEvent.UnbindCallHandlerService -> unbindCallHandlerService()
            InCallEvent.RegisterReceiversAndLocks -> registerReceiversAndLocks()
            InCallEvent.UnregisterReceiversAndLocks -> unregisterReceiversAndLocks()
            InCallEvent.ShowNoNetworkDialogAndFinish -> showNoNetworkDialogAndFinish()
            InCallEvent.ShowSlowNetworkDialogAndFinish -> showSlowNetworkDialogAndFinish()
            InCallEvent.StartServiceAndInitializeCall -> startServiceAndInitializeCall()
            InCallEvent.UnregisterProximitySensor -> unregisterProximitySensor()
            is InCallEvent.CheckCallPermissions -> checkCallPermissions(event.isLoggedIn)
            is InCallEvent.ToggleBluetoothDevice -> handleBluetoothAction(
                event.bluetoothOn,
            )

            is InCallEvent.ToggleSpeaker -> handleSpeakerAction(event.speakerOn)
            is InCallEvent.ToggleMute -> handleMuteAction(event.muted)
            is InCallEvent.ToggleScreenState -> handleScreenStateAction(event.isEnabled)
            is InCallEvent.MuteMicrophoneForEchoAndSendTone -> muteMicrophoneForEchoAndSendTone(
                event.digit,
            )

            is InCallEvent.MuteMicrophoneForEcho -> muteMicrophoneForEcho(event.mute)
            is InCallEvent.UpdateNotification -> updateNotification(event.messageResId)
            is InCallEvent.CallToNumber -> callToNumber(event.phoneNumber, event.contactName)

            is InCallEvent.NotifyToShowCallSummaryStatus -> notifyToShowCallSummaryStatus(
                event.show,
                event.previousActivityName,
            )

            is InCallEvent.NotifyToShowSupportMessage -> notifyToShowSupportMessage(event.message)
            is InCallEvent.NotifyNeedToShowInCall -> notifyNeedToShowInCall(event.show)
            is InCallEvent.CallError -> handleCallError(event)
            is InCallEvent.CallHangUp -> handleCallHangUp(event)
            is InCallEvent.OpenPurchaseOverlay -> openOverlayActivity(
                event.overlayScreen,
                event.calleeCountry,
                event.calleePhoneNumber,
                event.calleeContactName,
            )

            is InCallEvent.SetupCallSummaryData ->
                if (event.needToShowCallSummary && event.callId != null) {
                    // Only a summary request with an id loads summary data. For example,
                    // needToShowCallSummary true with callId null takes the else branch and leaves
                    // the screen.
                    callSummaryViewModel.setupCallSummaryData(event.callId)
                    checkAndNavigateToCallSummary(
                        callHandlerService,
                        event.phoneNumber,
                        event.contactName,
                        event.isNetworkOnline,
                        event.isServiceBound,
                        event.callManagerSipCallId,
                        event.callManagerLastCalledNumber,
                    )
                } else {
                    finishActivityAndNavigateBack()
                }
        }
    }

    /**
     * Maps the enum to the string key passed to InCallOverlayHostActivity. Adding an OverlayScreen
     * value requires a branch here, because the when must be exhaustive.
     */
    private fun openOverlayActivity(
        overlayScreen: OverlayScreen,
        calleeCountry: CountryDomainModel?,
        calleePhoneNumber: String?,
        calleeContactName: String?,
    ) {
        val overlayName =
            when (overlayScreen) {
                OverlayScreen.ADD_CREDITS -> "add_credits"
                OverlayScreen.SHARE_CREDIT -> "share_credit"
                OverlayScreen.MOBILE_TOP_UP -> "mobile_top_up"
            }

        InCallOverlayHostActivity.start(
            context = this,
            screen = overlayName,
            calleeCountry = calleeCountry,
            calleePhoneNumber = calleePhoneNumber,
            calleeContactName = calleeContactName,
        )
    }

    /**
     * The granted callback passes isLoggedIn back unchanged, so the view model can continue the
     * call flow for the right account state.
     */
    private fun checkCallPermissions(isLoggedIn: Boolean) {
        permissionLifecycleObserver.requestCallPermissions(
            permissionsCallback = {
                viewModel.onCallPermissionsGranted(isLoggedIn)
            },
            analyticsCallback = {
                viewModel.onCallPermissionsAnalyticsEvent()
            },
        )
    }

    /**
     * Starts the service as a foreground service only if it is not already listed as running, then
     * always binds. Binding is asynchronous, so callHandlerService is normally still null when
     * isActive is read below, and false is passed. isAtLeast(INITIALIZED) is false only in the
     * DESTROYED state.
     */
    private fun startServiceAndInitializeCall() {
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val isRunning =
            activityManager.getRunningServices(Int.MAX_VALUE).any {
                it.service.className == CallHandlerService::class.java.name
            }

        if (lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            if (!isRunning) {
                ContextCompat.startForegroundService(
                    this,
                    Intent(this, CallHandlerService::class.java),
                )
            }
            Intent(
                this,
                CallHandlerService::class.java,
            ).also { intent ->
                bindService(
                    intent,
                    this,
                    Context.BIND_AUTO_CREATE,
                )
            }
        }

        // Audio focus, the duration timer and the proximity sensor start whether or not the bind
        // above ran.
        manageAudioFocus(shouldRequestFocus = true)
        startCallStatusTimer()
        registerProximitySensor()
        viewModel.onServiceStartedAndCallInitialized(
            callHandlerService?.isActive() == true,
        )
    }

    /**
     * Requested when the call starts. Abandoned in handleCallHangUp and handleCallError.
     */
    private fun manageAudioFocus(shouldRequestFocus: Boolean) {
        if (shouldRequestFocus) {
            callAudioManager?.requestAudioFocus()
        } else {
            callAudioManager?.abandonAudioFocus()
        }
    }

    /**
     * Creates the sensor once and registers it on every call. The screen is made touchable first,
     * and later near or far readings then reach onProximityChanged.
     */
    private fun registerProximitySensor() {
        callScreenStateManager?.setScreenTouchable(true)
        if (callProximitySensor == null) {
            callProximitySensor = CallProximitySensor(this)
        }
        callProximitySensor?.register(this)
    }

    /**
     * Does nothing if the sensor was never created. Otherwise it leaves the screen touchable
     * before unregistering, so the screen is not left in the state the proximity handling put it
     * in.
     */
    private fun unregisterProximitySensor() {
        callProximitySensor?.let {
            callScreenStateManager?.setScreenTouchable(true)
            it.unRegister()
        }
    }

    /**
     * Reports the key's digit when the manager maps it. onDTMFTonePlayed is reported only when
     * playDTMFTone returns a value of 0 or more. A negative or null result is ignored.
     */
    private fun loadAndPlayDTMFTone(keyIndex: Int) {
        callDtmfToneManager?.getDTMFToneDigit(keyIndex)?.let {
            viewModel.onLoadAndPlayDTMFTone(it)
        }
        callDtmfToneManager?.playDTMFTone(keyIndex)?.let {
            if (it >= 0) {
                viewModel.onDTMFTonePlayed()
            }
        }
    }

    /**
     * Only the Bluetooth state receiver is toggled. The two LocalBroadcastManager receivers stay
     * registered until onDestroy.
     */
    private fun toggleBroadcastReceivers(shouldRegister: Boolean) {
        if (shouldRegister) {
            callBluetoothStateManager?.registerReceiver()
        } else {
            callBluetoothStateManager?.unregisterReceiver()
        }
    }

    /**
     * true acquires the locks and false releases them, as called from registerReceiversAndLocks
     * and unregisterReceiversAndLocks.
     */
    private fun toggleLocks(shouldReleaseLocks: Boolean) {
        if (shouldReleaseLocks) {
            callLockManager?.acquireLocks()
        } else {
            callLockManager?.releaseLocks()
        }
    }

    /**
     * The first update comes after 10 ms. The handler then repeats every 1000 ms, as shown in
     * callDurationUpdaterHandler.
     */
    private fun startCallStatusTimer() {
        Timber.d("Starting task to update call duration in view...")
        callDurationUpdaterHandler.sendEmptyMessageDelayed(
            -1,
            UPDATE_CALL_DURATION_INITIAL_DELAY,
        )
    }

    // region viewModel Functions

    private fun hangUpCall() {
        callHandlerService?.hangup()
    }

    /**
     * Unbinds only while a service reference is held. This activity's ServiceConnection is the one
     * passed to bindService.
     */
    private fun unbindCallHandlerService() {
        callHandlerService?.let { unbindService(this@InCallActivity) }
    }

    private fun registerReceiversAndLocks() {
        toggleBroadcastReceivers(true)
        toggleLocks(true)
    }

    private fun unregisterReceiversAndLocks() {
        toggleBroadcastReceivers(false)
        toggleLocks(false)
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * The dialog is requested before finish, and the activity closes right after either way.
     */
    private fun showNoNetworkDialogAndFinish() {
        callNotificationManager?.showNoNetworkDialog()
        finish()
    }

    private fun showSlowNetworkDialogAndFinish() {
        callNotificationManager?.showSlowNetworkDialog()
        finish()
    }

    /**
     * The inverted flag is passed on, so turning Bluetooth off records a disconnect made from the
     * app (true), and turning it on records false.
     */
    private fun handleBluetoothAction(bluetoothOn: Boolean) {
        callHandlerService?.toggleBluetoothDevice(bluetoothOn)
        callBluetoothStateManager?.updateBluetoothDisconnectedFromApp(!bluetoothOn)
    }

    private fun handleSpeakerAction(speakerOn: Boolean) {
        callHandlerService?.toggleSpeaker(speakerOn)
    }

    private fun handleMuteAction(muted: Boolean) {
        callHandlerService?.mute(muted)
    }

    private fun handleScreenStateAction(isEnabled: Boolean) {
        callScreenStateManager?.setScreenTouchable(isEnabled)
    }

    /**
     * Mutes the microphone before sending the digit, so the tone goes out with the mic muted. The
     * matching unmute comes through a separate MuteMicrophoneForEcho event.
     */
    private fun muteMicrophoneForEchoAndSendTone(digit: String) {
        muteMicrophoneForEcho(true)
        callHandlerService?.sendDTMFTone(digit)
    }

    private fun muteMicrophoneForEcho(mute: Boolean) {
        callHandlerService?.muteMicrophoneForDTMFEcho(mute)
    }

    private fun updateNotification(messageResId: Int) {
        callHandlerService?.updateNotification(getString(messageResId))
    }

    /**
     * Runs in lifecycleScope, so it is cancelled when the activity is destroyed. onCallStarted
     * runs after call returns and reads the number the service last dialed. Without a bound
     * service, both values sent are null or skipped.
     */
    private fun callToNumber(
        phoneNumber: String?,
        contactName: String?,
    ) {
        lifecycleScope.launch {
            callHandlerService?.call(phoneNumber, contactName)
            viewModel.onCallStarted(
                callHandlerService?.getLastCalledNumber(),
                this@InCallActivity.hasContactPermission(),
            )
        }
    }

    private fun notifyToShowCallSummaryStatus(
        show: Boolean,
        previousActivityName: String,
    ) {
        callNotificationManager?.notifyShowCallSummaryStatus(show, previousActivityName)
    }

    private fun notifyToShowSupportMessage(message: String) {
        callNotificationManager?.notifyShowSupportMessage(message)
    }

    private fun notifyNeedToShowInCall(show: Boolean) {
        callNotificationManager?.notifyNeedToVisibleInCallActivity(show)
    }

    /**
     * On API 31 and later, the runtime BLUETOOTH_CONNECT permission must be granted. If it is
     * missing, the request shows AskPermissionsFragment as rationale and the result arrives in
     * onPermissionsResult. On older versions, or when already granted, the view model is told
     * right away.
     */
    private fun checkBluetoothPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            !Permissive.checkPermission(
                this,
                Manifest.permission.BLUETOOTH_CONNECT,
            )
        ) {
            Permissive
                .Request(Manifest.permission.BLUETOOTH_CONNECT)
                .withRationale(AskPermissionsFragment())
                .whenPermissionsResultReceived(this)
                .execute(this)
        } else {
            viewModel.onBluetoothPermissionGranted()
        }
    }

    /**
     * Waits BLUETOOTH_CHECK_DELAY, which is 300 * 10 = 3000 ms. The posted check still runs if the
     * activity finishes before then.
     */
    private fun checkBluetoothPermissionsWithDelay() {
        Handler().postDelayed({ checkBluetoothPermissions() }, BLUETOOTH_CHECK_DELAY)
    }

    /**
     * Always releases audio focus and hides the in-call notification state. Saving history,
     * reporting the summary id, the purchase-overlay decision, Intercom visibility and unbinding
     * happen only if the service is bound, the call is not yet in history and the number is
     * non-empty.
     */
    private fun handleCallHangUp(action: InCallEvent.CallHangUp) {
        try {
            action.apply {
                if (hangupOtherEnd) {
                    callNotificationManager?.playErrorTone()
                }
                callNotificationManager?.notifyNeedToVisibleInCallActivity(false)
                manageAudioFocus(shouldRequestFocus = false)
                callHandlerService?.let { service ->
                    if (isServiceBound && addedToHistory.not() && !phoneNumber.isNullOrEmpty()) {
                        callHistoryViewModel.saveCallHistory(
                            service.getSipCallID(),
                            service.getCallDate(),
                            service.getHasBackendInfo(),
                            phoneNumber,
                            service.getCallDurationInSeconds(),
                            "",
                            contactName,
                        )
                        callNotificationManager?.notifyShowCallSummaryData(service.getSipCallID())

                        // A call that lasted any time clears the deep-link flag and never opens
                        // the overlay. For example, 42 seconds gives false, while 0 seconds passes
                        // the event's deepLinkFlag through.
                        val enablePurchaseOverlay =
                            if (service.getCallDurationInSeconds() > 0) {
                                viewModel.updateDeepLinkFlag(false)
                                false
                            } else {
                                deepLinkFlag
                            }
                        callNotificationManager?.notifyNeedToVisibleDialer(enablePurchaseOverlay)
                        setIntercomInAppMessageVisibility(inAppMessageEnabled)
                        unbindCallHandlerService()
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    /**
     * Leaves the activity as it is when the service is null, the network is offline or the service
     * is unbound. Only a missing last-called number or a missing id finishes it. When every id is
     * present, the summary is shown at once if the activity is resumed, or stored for onResume.
     */
    private fun checkAndNavigateToCallSummary(
        callHandlerService: CallHandlerService?,
        phoneNumber: String?,
        contactName: String?,
        isNetworkOnline: Boolean,
        isServiceBound: Boolean,
        callManagerSipCallId: String?,
        callManagerLastCalledNumber: String?,
    ) {
        try {
            if (callHandlerService != null && isNetworkOnline && isServiceBound) {
                val callId = callHandlerService.getSipCallID()
                if (callManagerLastCalledNumber != null) {
                    if (!callManagerSipCallId.isNullOrEmpty() &&
                        callManagerLastCalledNumber.isNotEmpty() &&
                        !callId.isNullOrEmpty()
                    ) {
                        // A fragment commit while not resumed, after state may have been saved,
                        // risks IllegalStateException. That is why the summary is deferred to
                        // onResume in that case.
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            showCallSummaryFragment(callId, phoneNumber, contactName)
                        } else {
                            viewModel.setPendingCallSummary(callId, phoneNumber, contactName)
                        }
                    } else {
                        Timber.e("Call Id does not exist")
                        finishActivityAndNavigateBack()
                    }
                } else {
                    Timber.e("Last called number does not exist")
                    finishActivityAndNavigateBack()
                }
            }
        } catch (e: IllegalStateException) {
            LogUtils.captureSilencedExceptions(e)
            finishActivityAndNavigateBack()
        }
    }

    /**
     * Releases the call resources, logs the failed attempt and saves it to history when that has
     * not happened yet, then always leaves the screen. The whole sequence is guarded, so a failure
     * at any step is logged instead of crashing.
     */
    private fun handleCallError(action: InCallEvent.CallError) {
        try {
            callNotificationManager?.notifyNeedToVisibleInCallActivity(false)
            manageAudioFocus(shouldRequestFocus = false)
            callHandlerService?.let { service ->
                if (action.phoneNumber != null) {
                    viewModel.onUnsuccessfulCallAnalyticsEvent(
                        service.getSipCallID(),
                        action.phoneNumber,
                        action.status.toString(),
                        action.error ?: "",
                    )

                    if (action.isServiceBound &&
                        action.addedToHistory.not() &&
                        action.phoneNumber!!.isNotEmpty()
                    ) {
                        // Unlike the hang-up path, this uses getCallID rather than getSipCallID,
                        // stores the error text and passes null as the contact name.
                        callHistoryViewModel.saveCallHistory(
                            service.getCallID(),
                            service.getCallDate(),
                            service.getHasBackendInfo(),
                            action.phoneNumber!!,
                            service.getCallDurationInSeconds(),
                            action.error,
                            null,
                        )
                    }
                }
            }
            // Traced: status 404 shows the support dialog, 487 skips it, and 200 skips it because
            // it is below 300.
            if (action.status >= 300 && action.status != 487) {
                callNotificationManager?.showContactSupportDialog(action.status)
            }
            finishActivityAndNavigateBack()
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    private fun setIntercomInAppMessageVisibility(inAppMessageEnabled: Boolean) {
        Intercom.client().apply {
            setInAppMessageVisibility(
                if (inAppMessageEnabled) {
                    Intercom.Visibility.VISIBLE
                } else {
                    Intercom.Visibility.GONE
                },
            )
        }
    }

    // endregion

    private fun finishActivityAndNavigateBack() {
        // Starts MainActivity only when the tracker reports it is not already active, so a running
        // main screen is not launched a second time.
        if (!ActivityStateTracker.isActivityActive(MainActivity::class.java.simpleName)) {
            startActivity(MainActivity.getIntent(this))
        }
        finish()
    }

    private fun navigateToBluetoothSettings() {
        // The request code is defined in the companion, but this class does not override
        // onActivityResult.
        startActivityForResult(Intent(Settings.ACTION_BLUETOOTH_SETTINGS), REQUEST_CODE_BLUETOOTH)
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    @SuppressWarnings("MissingSuperCall", "RedundantSuppression")
    override fun onBackPressed() {
        // Override to prevent back button action
    }

    /**
     * Swaps the Compose call UI for the fragment container, then replaces its content with the
     * summary fragment. The transaction is added to the back stack under the "CallSummary" tag.
     */
    private fun showCallSummaryFragment(
        callId: String,
        phoneNumber: String?,
        contactName: String?,
    ) {
        // Applies the edge-to-edge insets for the fragment layout before it is shown.
        applyEdgeToEdgeInsetsIfNeeded(true)

        val transaction = supportFragmentManager.beginTransaction()
        transaction.setReorderingAllowed(true)
        findViewById<View>(R.id.composeInCall).visibility = View.GONE
        findViewById<View>(R.id.incall_fragment_container).visibility = View.VISIBLE
        transaction.replace(
            R.id.incall_fragment_container,
            CallSummaryFragment.newInstance(
                callId,
                phoneNumber,
                contactName,
                isPstnFlow = false,
            ),
            "CallSummary",
        )
        transaction.addToBackStack("CallSummary")
        transaction.commit()
    }

    private fun setupCallSummaryObservers() {
        callSummaryViewModel.uiState.observeWithLifecycle(
            lifecycleOwner = this,
            minActiveState = Lifecycle.State.STARTED,
        ) { state ->
            // Only a not-found result, which sets callSummaryError, finishes; the initial empty
            // summary does not.
            if (state.callSummary.isFound.not() &&
                !state.callSummaryError.getContentIfNotConsumed().isNullOrEmpty()
            ) {
                finishActivityAndNavigateBack()
            }
        }
    }

    companion object {
        /**
         * Values in milliseconds: a 1000 ms polling period and a 10 ms first tick.
         */
        private const val UPDATE_CALL_DURATION_DELAY = 1000L
        private const val UPDATE_CALL_DURATION_INITIAL_DELAY = 10L
        private const val BLUETOOTH_CHECK_DELAY = 300 * 10L
        private const val REQUEST_CODE_BLUETOOTH = 101
        private const val EXTRA_FROM_PSTN = "com.norvoza.extra.FROM_PSTN"

        /**
         * Builds a call intent with the number and contact name always present. The missed-call
         * flag is added only when known, which is what the hasExtra check in
         * extractDataFromIntentAndSavedState depends on.
         */
        fun getIntent(
            context: Context,
            phoneNumber: String?,
            contactName: String? = null,
            isMissedCall: Boolean? = null,
        ) = getIntent(context).apply {
            putExtra("phone_number", phoneNumber)
            putExtra("contact_name", contactName)
            if (isMissedCall != null) {
                putExtra("is_missed_call", isMissedCall)
            }
        }

        /**
         * Intent with no extras. Used alone, it gives no number, contact name or missed-call flag
         * to extract in onCreate.
         */
        fun getIntent(context: Context) = Intent(context, InCallActivity::class.java)
    }
}
