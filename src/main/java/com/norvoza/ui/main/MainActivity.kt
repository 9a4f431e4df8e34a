/*
 * Hosts the app's main screen: a bottom navigation bar over a navigation host, with Compose
 * overlays for consent, call-error and call-history dialogs. MainViewModel makes most decisions.
 * The activity forwards launch intents, broadcasts, lifecycle changes and taps to it, and acts on
 * two outputs: eventsFlow for one-off UI work such as dialogs, Intercom and badges, and
 * navigationState for screen changes and starting other activities. Local receivers live from
 * onCreate to onDestroy, the Intercom badge receiver from onResume to onPause, and the
 * call-summary collector from onStart to onStop.
 */
package com.norvoza.ui.main

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.ActionMode
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.review.ReviewManagerFactory
import com.norvoza.R
import com.norvoza.base.ActivityStateTracker
import com.norvoza.base.BaseActivity
import com.norvoza.core.constants.SIP_STATUS_NO_CREDIT_CODE
import com.norvoza.core.extensions.animateStartActivity
import com.norvoza.core.extensions.bind
import com.norvoza.core.extensions.isActivityInForeground
import com.norvoza.core.extensions.logout
import com.norvoza.core.extensions.navigateSafe
import com.norvoza.core.extensions.showFailedPurchaseDialog
import com.norvoza.core.extensions.showSlowInternetDialog
import com.norvoza.core.extensions.showSuccessfulPurchaseDialog
import com.norvoza.core.extensions.showToast
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.receiver.DeviceOutgoingPhoneCallReceiver
import com.norvoza.core.receiver.ReceiverDependencies
import com.norvoza.core.utils.IntercomUtils
import com.norvoza.core.utils.LogUtils
import com.norvoza.core.utils.Utils
import com.norvoza.data.network.ApiConstants
import com.norvoza.data.network.ApiException
import com.norvoza.databinding.MainActivityBinding
import com.norvoza.domain.features.call.model.PhoneCallAlertAction
import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.domain.manager.CleverTapCRMManager
import com.norvoza.interfaces.BackListenerActivityInterface
import com.norvoza.interfaces.BackPressedListener
import com.norvoza.interfaces.ContactsNavigator
import com.norvoza.ui.call.navigation.CallNavigator
import com.norvoza.ui.call_summary.CallSummaryActivity
import com.norvoza.ui.call_summary.CallSummaryNavigationEvent
import com.norvoza.ui.call_summary.CallSummaryUiState
import com.norvoza.ui.call_summary.CallSummaryViewModel
import com.norvoza.ui.compose.common.ConsentModeOverviewDialog
import com.norvoza.ui.compose.common.ConsentModePermissionsDialog
import com.norvoza.ui.compose.common.CreditLowDialog
import com.norvoza.ui.contact_list.ContactListViewModel
import com.norvoza.ui.dialer.DialerFragment
import com.norvoza.ui.dialogs.PushAlertDialog
import com.norvoza.ui.marketplace.mobile_topup.host.MobileTopUpHostActivity
import com.norvoza.ui.marketplace.mobile_topup.host.MobileTopUpHostStartPage
import com.norvoza.ui.menu.settings.host.SettingsHostActivity
import com.norvoza.ui.onboarding.OnboardingActivity
import com.norvoza.ui.purchase.host.PurchaseHostActivity
import com.norvoza.ui.purchase.host.PurchaseStartPage
import com.norvoza.ui.rate_finder.RateFinderHostActivity
import com.norvoza.ui.smart_call_intro.SmartCallIntroActivity
import com.norvoza.ui.voucher_shops.VoucherShopsActivity
import com.norvoza.ui.webview.activity.WebViewHostActivity
import com.norvoza.ui.webview.activity.WebViewHostStartPage
import com.norvoza.viewmodels.UpdatePendingInAppPurchaseViewModel
import com.norvoza.viewmodels.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomSpace
import io.intercom.android.sdk.UnreadConversationCountListener
import javax.inject.Inject
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), BackListenerActivityInterface, UnreadConversationCountListener, ContactsNavigator {
    /**
     * Holds most of this screen's state and decisions. setupDeviceCallStateReceiver also borrows
     * its injected managers and use cases, so this activity and the phone-state receiver share the
     * same instances.
     */
    internal val viewModel: MainViewModel by viewModels()

    /**
     * Supplies user-data updates, the Intercom hash and its own API errors, all observed in
     * setupViewModelObservers.
     */
    private val userViewModel: UserViewModel by viewModels()
    /**
     * Activity-scoped. This class only writes flags to it: the share-credit dialog flag and the
     * open-keyboard flag.
     */
    private val contactListViewModel: ContactListViewModel by viewModels()
    /**
     * setupCallSummaryData feeds it a call id from a SetupCallSummaryData event. Its uiState is
     * collected only between onStart and onStop.
     */
    private val callSummaryViewModel: CallSummaryViewModel by viewModels()
    /**
     * Reprocesses pending in-app purchases stored locally. Two of its LiveData outputs lead back
     * into processInAppPurchaseHistoryFromDB.
     */
    private val updatePendingInAppPurchaseViewModel: UpdatePendingInAppPurchaseViewModel by viewModels()
    /**
     * Set through setBackPressedListener. Passing null clears it.
     */
    private var backPressedListener: BackPressedListener? = null
    /**
     * Assigned in onCreate just before setContentView. Every use goes through safe calls, so a
     * null binding turns view updates into no-ops instead of crashes.
     */
    private var binding: MainActivityBinding? = null
    /**
     * Assigned only in setupNavigation. Reading it earlier throws
     * UninitializedPropertyAccessException, so the graph branch of navigateToDestination needs a
     * SetupNavigation event to have been handled first.
     */
    private lateinit var navController: NavController
    /**
     * The application-wide local broadcast manager. Each receiver registered on it in onCreate
     * must be unregistered in onDestroy with the same instance.
     */
    private lateinit var localBroadcastManager: LocalBroadcastManager
    @Inject
    lateinit var cleverTapCRMManager: CleverTapCRMManager

    @Inject
    lateinit var callNavigator: CallNavigator

    /**
     * Registered inside onCreate because the Activity Result API rejects registration once the
     * activity has started. navigateToCallSummaryScreen launches through it.
     */
    private lateinit var callSummaryActivityResultListener: ActivityResultLauncher<Intent>
    /**
     * Kept so onDestroy can unregister the exact instance that was registered; cleared afterwards.
     */
    private var deviceCallStateReceiver: BroadcastReceiver? = null
    /**
     * Handle of the uiState collector. onStop cancels it, and setupCallSummaryObservers cancels
     * any earlier one, so at most one collector runs.
     */
    private var callSummaryObserverJob: Job? = null

    /**
     * Reacts to ACTION_LOG_OUT with a not-authorized alert that cannot be dismissed by back or an
     * outside tap. Its only exit is OK, which hands the logout to the view model.
     */
    private val logoutReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The broadcast is dropped while the activity is finishing or lacks window focus, for
            // example when a dialog or another activity is on top. In that case no alert is shown
            // and no logout happens from this path.
            if (isFinishing || !hasWindowFocus()) return

            val builder = AlertDialog.Builder(this@MainActivity)
            builder.setTitle(R.string.error)
                .setMessage(R.string.api_err_not_authorized)
                .setCancelable(false)
                .setNeutralButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    viewModel.onLogoutOkClicked()
                }.show()
        }
    }

    /**
     * Unlike the other receivers, this one is registered with the platform, not the local manager,
     * and only while resumed. A missing key_message_count extra is read as 0.
     */
    private val intercomUnreadMessageCountReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val newMessageCount = intent.getIntExtra("key_message_count", 0)
            Timber.e("Received intent to update badge, new message count = %d", newMessageCount)
            viewModel.onIntercomUnreadCountChanged(newMessageCount)
        }
    }

    /**
     * Forwards the whole extras bundle of an ACTION_IN_CALL_UPDATES broadcast. A broadcast without
     * extras is ignored.
     */
    private val inCallActivityEventReceiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context?, i: Intent?) {
            i?.extras?.let { viewModel.onInCallActivityEventReceived(it) }
        }
    }

    /**
     * Listens on ACTION_PURCHASE_UPDATES. The voucher-shop check runs only if the broadcast's
     * showVoucherPartners extra is true and this activity is in the foreground. A missing extra
     * reads as false.
     */
    private val webViewUpdatesReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val extras = intent?.extras ?: return

            if (extras.getBoolean("showVoucherPartners") &&
                isActivityInForeground()
            ) {
                viewModel.checkIfAvailableShops()
            }
        }
    }

    /**
     * Any showSupportForm broadcast, whatever its extras, opens support through the same
     * view-model call used by the failed-purchase dialog's support button.
     */
    private val showSupportFormBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            viewModel.onContactSupportClicked()
        }
    }

    /**
     * Opens the string in keyAppsflyerDeeplinkResultUpdate as a Custom Tab. A missing extras
     * bundle or string does nothing.
     */
    private val appsFlyerDeepLinkResultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val extras = intent?.extras ?: return

            extras.getString("keyAppsflyerDeeplinkResultUpdate")?.let { deepLink ->
                Utils.launchCustomTabsIntent(deepLink, this@MainActivity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        activity = this
        // The splash screen must be installed before super.onCreate, as the splash-screen library
        // requires.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        // Five local receivers are registered before the views exist, so broadcasts that arrive
        // while setup continues are still caught.
        localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)
        localBroadcastManager.registerReceiver(
            logoutReceiver,
            IntentFilter("ACTION_LOG_OUT"),
        )
        localBroadcastManager.registerReceiver(
            inCallActivityEventReceiver,
            IntentFilter("ACTION_IN_CALL_UPDATES"),
        )
        localBroadcastManager.registerReceiver(
            appsFlyerDeepLinkResultReceiver,
            IntentFilter("ACTION_APPSFLYER_DEEPLINK_RESULT_UPDATE"),
        )
        localBroadcastManager.registerReceiver(
            showSupportFormBroadcastReceiver,
            IntentFilter("showSupportForm"),
        )
        localBroadcastManager.registerReceiver(
            webViewUpdatesReceiver,
            IntentFilter("ACTION_PURCHASE_UPDATES"),
        )

        binding = MainActivityBinding.inflate(
            layoutInflater,
        )
        setContentView(binding?.root)
        // The check calls read extras from the launch intent only. Intents delivered later go
        // through onNewIntent and are handled by the view model.
        checkSendOpenEventFlag()
        checkJetpackCredentialsFlag()
        checkDeviceCallNotifications()
        // Observers are attached before the receivers and launchers that follow, so events the
        // view model emits during the rest of onCreate are collected.
        setupObservers()
        // Must stay in onCreate; see the launcher field.
        setupCallSummaryResultListener()
        setupDeviceCallStateReceiver()
        checkAndTrackPermissionsIfUserJustLoggedIn()
        setupBackPressListener()
        applyEdgeToEdgeInsetsIfNeeded()
    }

    override fun onStart() {
        super.onStart()
        // Restarted on every start and cancelled in onStop, so call-summary state is acted on only
        // while the activity is visible.
        setupCallSummaryObservers()
    }

    override fun onStop() {
        // Cancelled and cleared before super.onStop, so the next onStart begins with no live
        // collector.
        callSummaryObserverJob?.cancel()
        callSummaryObserverJob = null
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so the Intercom listener and the badge receiver
        // are active only while resumed.
        registerIntercomUnreadMessageCountReceiver()
        // Runs on every resume. The intent it passes may be the one replaced in onNewIntent or the
        // one reset by a ClearIntent event.
        viewModel.onIntentReceived(intent)
        // Counts are not listened for while paused, so the badge is refreshed on each resume.
        viewModel.refreshUnreadBadge()
    }

    override fun onPause() {
        super.onPause()
        unregisterIntercomUnreadMessageCountReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        localBroadcastManager.unregisterReceiver(logoutReceiver)
        localBroadcastManager.unregisterReceiver(inCallActivityEventReceiver)
        localBroadcastManager.unregisterReceiver(appsFlyerDeepLinkResultReceiver)
        localBroadcastManager.unregisterReceiver(showSupportFormBroadcastReceiver)
        localBroadcastManager.unregisterReceiver(webViewUpdatesReceiver)
        // The phone-state receiver was registered with the platform, so it is released with
        // unregisterReceiver rather than the local manager.
        deviceCallStateReceiver?.let { unregisterReceiver(it) }
        deviceCallStateReceiver = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent, including the one in onResume and the push-dialog
        // text, see this intent instead of the launch intent.
        setIntent(intent)
        viewModel.onNewIntentReceived(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            2 -> {
                val tabName = data?.getStringExtra("main_screen_selected_tab")
                if (tabName?.isNotEmpty() == true && tabName == "tab_contacts") {
                    navigateToContactsForShareCredit()
                }
            }

            10 -> {
                val phone = data?.getStringExtra("phone_number")
                // Null when data is null. Only an explicit true skips the intro, so a missing
                // extra or missing data opens SHARE_CREDITS_INTRO.
                val areSliderIntroducedAlready = data?.getBooleanExtra("share_credit_intro_flag", false)
                // A null phone number is still stored in the bundle, as a null string value.
                val bundle = Bundle().apply {
                    putString("phone_number", phone)
                }
                startActivity(
                    WebViewHostActivity.getIntent(
                        this,
                        if (areSliderIntroducedAlready == true) {
                            WebViewHostStartPage.SHARE_CREDITS
                        } else {
                            WebViewHostStartPage.SHARE_CREDITS_INTRO
                        },
                        bundle,
                    ),
                )
            }

            11 -> {
                navigateToContactsForShareCredit()
            }
        }
    }

    /**
     * Sets the share-credit flag before changing screens, so the contacts screen can see it once
     * shown. If contacts is already the selected tab, a back press is dispatched instead of
     * reselecting it. Otherwise the tab is switched through the bottom bar. runOnUiThread lets
     * callers on any thread use it.
     */
    override fun navigateToContactsForShareCredit() {
        runOnUiThread {
            contactListViewModel.setShareCreditsDialogForFavoriteContacts(true)
            if (binding?.bnvBottomNavBar?.selectedItemId == R.id.contacts) {
                onBackPressedDispatcher.onBackPressed()
            } else {
                selectMenuItemInBottomBar(R.id.contacts)
            }
        }
    }

    // Callback method for when the action mode is about to start
    override fun onActionModeStarted(actionMode: ActionMode) {
        super.onActionModeStarted(actionMode)
    }

    // Callback method for when the action mode is about to end
    override fun onActionModeFinished(actionMode: ActionMode) {
        super.onActionModeFinished(actionMode)
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    /**
     * Returns false without calling super, so generic motion events such as mouse scroll are never
     * dispatched to this window's views.
     */
    override fun dispatchGenericMotionEvent(motionEvent: MotionEvent): Boolean {
        return false
    }

    /**
     * Returns false without calling super, so keyboard shortcut events never reach the window or
     * onKeyShortcut.
     */
    override fun dispatchKeyShortcutEvent(keyEvent: KeyEvent): Boolean {
        return false
    }

    override fun setBackPressedListener(listener: BackPressedListener?) {
        backPressedListener = listener
    }

    /**
     * Intercom calls this directly while the listener is attached, from onResume to onPause. This
     * route and the badge broadcast receiver both end in the same view-model method.
     */
    override fun onCountUpdate(newCount: Int) {
        Timber.e("Unread Intercom message count ==> %d", newCount)
        viewModel.onIntercomUnreadCountChanged(newCount)
    }

    /**
     * Returns the container handed to the base class for edge-to-edge handling. It is null once
     * the binding is gone.
     */
    override fun getEdgeToEdgeMainContainer(): View? {
        return binding?.clMainContainer
    }

    private fun checkSendOpenEventFlag() {
        // The open analytics event fires when sendOpenEvent is absent or false. The companion's
        // credentials overload sets it to true, so that launch skips this event and instead tracks
        // permission state in checkAndTrackPermissionsIfUserJustLoggedIn.
        val shouldSendOpenEvent = intent.getBooleanExtra("sendOpenEvent", false)
        if (shouldSendOpenEvent.not()) {
            viewModel.onOpenAnalyticsEvent()
        }
    }

    private fun checkAndTrackPermissionsIfUserJustLoggedIn() {
        // Reads the same sendOpenEvent extra as checkSendOpenEventFlag, so for any one launch
        // exactly one of the two analytics calls runs.
        val userJustLoggedIn = intent.getBooleanExtra("sendOpenEvent", false)
        if (userJustLoggedIn) {
            viewModel.analyticsManager.trackPermissionState()
        }
    }

    private fun checkJetpackCredentialsFlag() {
        // The companion stores the negation of fromCredentialsManager here. For example, passing
        // false yields true, and this hand-off to the view model runs.
        if (intent.getBooleanExtra("openCredentialsManager", false)) {
            viewModel.onJetpackCredentialsFlagReceived(this)
        }
    }

    private fun checkDeviceCallNotifications() {
        with(intent) {
            // Keyed on presence, not value. The companion adds is_missed_call only for a non-null
            // argument, so ordinary launches skip this. A missing phone number becomes an empty
            // string.
            if (hasExtra("is_missed_call")) {
                val isMissedCall = getBooleanExtra("is_missed_call", false)
                val phoneNumber = getStringExtra("phone_number") ?: ""
                viewModel.onDeviceCallPushNotificationReceived(
                    isMissedCall = isMissedCall,
                    phoneNumber = phoneNumber,
                )
            }
        }
    }

    private fun setupCallSummaryResultListener() {
        // Only a RESULT_OK result that carries data is acted on. The int extra is taken as an
        // ordinal of CallSummaryNavigationEvent, and a missing extra defaults to 0, the first
        // constant. For example, an extra of 2 selects values()[2].
        callSummaryActivityResultListener = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let {
                    val callEvent = it.getIntExtra("extra_summary_call_event", 0).let {
                        CallSummaryNavigationEvent.values()[it]
                    }
                    viewModel.onCallSummaryEvent(callEvent)
                }
            }
        }
    }

    private fun setupDeviceCallStateReceiver() {
        // A platform phone-state broadcast, so it is registered through the activity's
        // registerReceiver rather than the local manager.
        val filter = IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        DeviceOutgoingPhoneCallReceiver().apply {
            // All of the receiver's collaborators are taken from the view model's injected fields.
            // They are set before registering, so the first broadcast already has them.
            dependencies = (
                ReceiverDependencies(
                    permissionsProvider = viewModel.permissionsProvider,
                    preferences = viewModel.preferences,
                    devicePhoneCallNotificationManager = viewModel.devicePhoneCallNotificationManager,
                    getCountryCodeForPhoneNumberUseCase = viewModel.getCountryCodeForPhoneNumberUseCase,
                    getLocalRateByCountryUseCase = viewModel.getLocalRateByCountryUseCase,
                    checkPhoneNumberUseCase = viewModel.checkPhoneNumberUseCase,
                    checkSettingsFeatureFlagUseCase = viewModel.checkSettingsFeatureFlagUseCase,
                    libPhoneNumberManager = viewModel.libPhoneNumberManager,
                    analyticsManager = viewModel.analyticsManager,
                    contactDataManager = viewModel.contactDataManager,
                    internationalSmartCallManager = viewModel.internationalSmartCallManager,
                )
            )
        }.also {
            deviceCallStateReceiver = it
            registerReceiver(it, filter)
        }
    }

    private fun observeEventsFlow() {
        val event = viewModel.eventsFlow
        // Events are collected from CREATED upward, a lower bar than the STARTED used for
        // navigation state. One-off UI events therefore keep flowing while the activity is stopped
        // but not destroyed.
        val minimumState = Lifecycle.State.CREATED
        event.observeWithLifecycle(
            lifecycleOwner = this@MainActivity,
            minActiveState = minimumState,
        ) {
            handleEvent(it)
        }
    }

    /**
     * Maps each one-off MainEvent to UI work. Most branches only delegate. The ones with logic are
     * the Intercom visibility update, the push dialog and the call-summary setup.
     */
    private fun handleEvent(event: MainEvent) {
        when (event) {
            MainEvent.UpdateAuthorisedUserData -> {
                userViewModel.apply {
                    setUserCountry()
                    setLegacyPassword()
                    // Sends the language code of the current locale, for example "en" under an
                    // English locale.
                    setUserPreferredLanguage(
                        Utils.getLocale().language,
                    )
                }
            }

            MainEvent.FetchIntercomHash -> userViewModel.fetchIntercomHash()
            // Resets the stored intent, so later resumes no longer hand the same launch extras to
            // the view model.
            MainEvent.ClearIntent -> setIntent(null)
            is MainEvent.SetupNavigation -> setupNavigation(event.startDestinationId)
            is MainEvent.StartIntercom -> {
                // This start reports readiness back through onIntercomReady. The navigation-driven
                // startIntercom below instead opens the messenger once started.
                IntercomUtils.startIntercom(
                    userHash = event.hash,
                    userId = event.userName,
                    fetchUserHash = {
                        fetchUserHash()
                    },
                    onIntercomReady = {
                        viewModel.onIntercomReady()
                    },
                )
            }

            is MainEvent.UpdateBottomNavBadge -> updateBadge(event.count)
            MainEvent.ActivateInAppRating -> activateInAppRating()
            MainEvent.ShowSuccessfulPurchaseDialog -> displaySuccessfulPurchaseDialog()
            MainEvent.ShowFailedPurchaseDialog -> displayFailedPurchaseDialog()
            MainEvent.Logout -> this.logout()
            MainEvent.ShowSlowInternetDialog -> this.showSlowInternetDialog()
            MainEvent.ShowDialerTab -> {
                selectMenuItemInBottomBar(R.id.dialer)
            }

            MainEvent.ShowConsentModeOverviewDialog -> showConsentModeOverviewDialog()
            MainEvent.ShowConsentModePermissionsDialog -> showConsentModePermissionsDialog()
            MainEvent.HideConsentModeDialog -> hideConsentModeOverviewDialog()
            MainEvent.HidePhoneCallErrorDialog -> hidePhoneAlertDialogs()
            MainEvent.HideCallHistoryDetailModal -> hideCallHistoryDetailModal()
            is MainEvent.SetInAppMessageEnabled -> {
                val visibility = if (event.isEnabled) {
                    Intercom.Visibility.VISIBLE
                } else {
                    Intercom.Visibility.GONE
                }
                runOnUiThread {
                    // The bottom padding is the bar's current height, or 0 without a binding. It
                    // is set before the visibility change, and both run on the UI thread.
                    Intercom.client().setBottomPadding(binding?.bnvBottomNavBar?.height ?: 0)
                    Intercom.client().setInAppMessageVisibility(visibility)
                }
            }

            is MainEvent.CheckInAppPurchaseHistoryStatus -> {
                updatePendingInAppPurchaseViewModel.checkInAppPurchaseHistoryStatus(
                    event.list,
                )
            }

            is MainEvent.ShowCallHistoryDetailModal ->
                showCallHistoryDetailModal(event.selectedCall)

            is MainEvent.SetIntentAndShowPushDialog -> {
                // The new intent is stored first because the dialog text is then read from it.
                // When the dialer tab is selected, its balance is refreshed before the dialog
                // appears.
                setIntent(event.intent)
                if (binding?.bnvBottomNavBar?.selectedItemId == R.id.dialer) {
                    (getPrimaryNavigationFragment() as? DialerFragment)?.refreshUserBalance()
                }
                val title = intent.getStringExtra("pushDialogText")
                // A missing pushDialogText passes a null title. The tag is an empty string, so the
                // dialog cannot be found by tag later.
                PushAlertDialog.newInstance(title).show(supportFragmentManager, "")
            }

            is MainEvent.SetupCallSummaryData -> {
                // Needs both a true flag and a non-null call id; otherwise the event does nothing.
                if (event.needToShowCallSummary && event.callId != null) {
                    callSummaryViewModel.setupCallSummaryData(event.callId)
                }
            }

            is MainEvent.ShowPhoneCallErrorDialog -> {
                showCallErrorDialog(event.errorCode, event.isUserHasFreeMinutes)
            }
        }
    }

    /**
     * The start destination is set on the inflated graph before the graph is assigned, because
     * assigning a graph navigates to its start destination. The item listener set here replaces
     * the one installed by setupWithNavController. The view model therefore hears every tap before
     * the standard navigation, whose boolean result decides whether the item shows as selected.
     * The cast throws if fcvNavHostContainer does not hold a NavHostFragment.
     */
    private fun setupNavigation(startDestinationId: Int) {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fcvNavHostContainer) as NavHostFragment
        navController = navHostFragment.navController
        navController.navInflater.inflate(R.navigation.nav_graph).apply {
            setStartDestination(startDestinationId)
            navController.graph = this
        }
        findViewById<BottomNavigationView>(R.id.bnvBottomNavBar).apply {
            setupWithNavController(navController)
            setOnItemSelectedListener { item: MenuItem ->
                viewModel.onBottomNavigationItemSelected(item.itemId)
                NavigationUI.onNavDestinationSelected(
                    item,
                    navController,
                )
            }
        }
    }

    private fun setupObservers() {
        setupLifecycleObservers()
        observeNavigationState()
        observeEventsFlow()
        setupViewModelObservers()
    }

    private fun setupViewModelObservers() {
        // Both error observers follow one rule. A not-authorized status logs out. Any other error,
        // unless finishing, shows the slow-internet dialog when its message equals the no-network
        // string, and a toast otherwise. getContentIfNotConsumed keeps an error from being shown
        // twice when LiveData redelivers it.
        viewModel.error.observe(this) { event ->
            event.getContentIfNotConsumed()?.let { apiException: ApiException ->
                when (apiException.statusCode) {
                    ApiConstants.API_ERROR_CODE_NOT_AUTHORIZED -> logout()
                    else -> {
                        if (!isFinishing) {
                            if (apiException.localizedMessage == getString(R.string.api_err_no_network)) {
                                this@MainActivity.showSlowInternetDialog(apiException.localizedMessage)
                            } else {
                                showToast(apiException.localizedMessage)
                            }
                        }
                    }
                }
            }
        }

        // Closes the hash loop: a hash requested through fetchUserHash arrives here and goes back
        // to the view model.
        userViewModel.intercomHash.observe(this) {
            it.getContentIfNotConsumed()?.also { hash: String ->
                viewModel.onIntercomHashReceived(hash)
            }
        }

        userViewModel.error.observe(this) {
            it.getContentIfNotConsumed()?.let { apiException: ApiException ->
                when (apiException.statusCode) {
                    ApiConstants.API_ERROR_CODE_NOT_AUTHORIZED -> logout()
                    else -> {
                        if (!isFinishing) {
                            if (apiException.localizedMessage == getString(R.string.api_err_no_network)) {
                                this@MainActivity.showSlowInternetDialog(apiException.localizedMessage)
                            } else {
                                showToast(apiException.localizedMessage)
                            }
                        }
                    }
                }
            }
        }

        // Receipt updates and history-status updates both rerun processing of the purchases stored
        // in the local database.
        updatePendingInAppPurchaseViewModel.updateInAppPurchaseReceipt.observe(this) {
            Timber.d(">>>>>>>> processInAppPurchaseHistoryFromDB calling from updateInAppPurchaseReceipt....")
            updatePendingInAppPurchaseViewModel.processInAppPurchaseHistoryFromDB()
        }

        // Each history-task update sends an update_balance local broadcast so balance listeners
        // elsewhere can refresh.
        updatePendingInAppPurchaseViewModel.updateInAppPurchaseHistoryTask.observe(this) {
            LocalBroadcastManager.getInstance(applicationContext)
                .sendBroadcast(Intent("update_balance"))
        }

        updatePendingInAppPurchaseViewModel.statusInAppPurchaseHistoryUpdated.observe(this) {
            Timber.d(">>>>>>>> processInAppPurchaseHistoryFromDB calling from statusInAppPurchaseHistoryUpdated....")
            updatePendingInAppPurchaseViewModel.processInAppPurchaseHistoryFromDB()
        }

        userViewModel.userInfoUpdate.observe(this) {
            it.getContentIfNotConsumed()?.also { isPendingAssistanceMarketplace ->
                viewModel.onUserInfoUpdateReceived(isPendingAssistanceMarketplace)
            }
        }
    }

    private fun setupLifecycleObservers() {
        // MainViewModel is registered as a lifecycle observer, so it receives this activity's
        // lifecycle callbacks directly.
        lifecycle.addObserver(viewModel)
    }

    /**
     * Collected only while at least STARTED, so no screen change starts an activity from a stopped
     * activity. OnboardingScreen and InCallScreen finish this activity after starting the next
     * one. The other branches keep it in the back stack.
     */
    private fun observeNavigationState() {
        viewModel.navigationState.observeWithLifecycle(
            lifecycleOwner = this@MainActivity,
            minActiveState = Lifecycle.State.STARTED,
        ) {
            when (it) {
                is MainNavigationState.Destination -> navigateToDestination(
                    it.resId,
                    it.fragmentArgs,
                    it.useSingleTopWithPopUp,
                )
                is MainNavigationState.DialerScreen -> {
                    selectMenuItemInBottomBar(R.id.dialer)
                }
                is MainNavigationState.IntercomScreen -> startIntercom(
                    hash = it.intercomHash,
                    intercomSpace = it.intercomSpace,
                    userName = it.userName,
                    isIntercomRegistered = it.isInterComRegistered,
                )
                MainNavigationState.OnboardingScreen -> {
                    startActivity(OnboardingActivity.getIntent(this))
                    finish()
                }

                MainNavigationState.PurchaseHistoryScreen -> {
                    startActivity(
                        MobileTopUpHostActivity.getIntent(
                            context = this,
                            startNavPage = MobileTopUpHostStartPage.PurchaseHistory,
                        ),
                    )
                }

                MainNavigationState.AddCreditsScreen -> {
                    navigateToDestination(R.id.add_credits)
                }
                is MainNavigationState.CallSummaryScreen -> {
                    navigateToCallSummaryScreen(it.callId, it.callNumber, it.contactName)
                }
                is MainNavigationState.InCallScreen -> {
                    // The deep-link flag goes on the call intent before launch, and this activity
                    // then finishes.
                    callNavigator.getCallIntent(this, it.phoneNumber).apply {
                        putExtra("isFromDeepLink", it.showDialer)
                    }.also {
                        animateStartActivity(it)
                    }
                    finish()
                }
                is MainNavigationState.ExternalUrl -> {
                    navigateToExternalUrl(it.url)
                }
                MainNavigationState.DeviceLocaleSettings -> {
                    navigateToDeviceLocaleSettings()
                }
                MainNavigationState.SettingsScreen -> {
                    startActivity(SettingsHostActivity.getIntent(this))
                }
                MainNavigationState.SmartCallIntroScreen -> {
                    startActivity(SmartCallIntroActivity.getIntent(this))
                }
                MainNavigationState.VoucherPartnersScreen -> {
                    startActivity(VoucherShopsActivity.getIntent(this))
                }
                MainNavigationState.BringAFriendScreen -> {
                    navigateToBringAFriend()
                }

                MainNavigationState.MobileTopUpScreen -> startActivity(
                    MobileTopUpHostActivity.getIntent(
                        context = this,
                        startNavPage = MobileTopUpHostStartPage.Intro,
                    ),
                )

                MainNavigationState.InternationalSmartCallIntroScreen -> startActivity(
                    SettingsHostActivity.getIntent(
                        context = this,
                        openCarousel = true,
                    ),
                )

                is MainNavigationState.MobileTopUpFulfillmentScreen -> startActivity(
                    MobileTopUpHostActivity.getIntent(
                        context = this,
                        startNavPage = MobileTopUpHostStartPage.Fulfillment(it.transactionId),
                    ),
                )

                is MainNavigationState.MobileTopUpProductsScreen -> startActivity(
                    MobileTopUpHostActivity.getIntent(
                        context = this,
                        startNavPage = MobileTopUpHostStartPage.Products(it.phoneNumber, it.contactName),
                    ),
                )
            }
        }
    }

    /**
     * Skipped while finishing. The result comes back through callSummaryActivityResultListener,
     * and the last getIntent argument is always false here.
     */
    private fun navigateToCallSummaryScreen(callId: String, callNumber: String, contactName: String? = null) {
        if (isFinishing) return
        callSummaryActivityResultListener.launch(
            CallSummaryActivity.getIntent(
                this,
                callId,
                callNumber,
                contactName,
                false,
            ),
        )
    }

    private fun navigateToDeviceLocaleSettings() {
        // A device may have no activity for locale settings. That ActivityNotFoundException is
        // logged silently instead of crashing.
        val intent = Intent(Settings.ACTION_LOCALE_SETTINGS)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    /**
     * The nav host's child fragment manager tracks the shown destination as its primary navigation
     * fragment. The result is null before the host exists or when nothing is shown.
     */
    private fun getPrimaryNavigationFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.fcvNavHostContainer)?.childFragmentManager?.primaryNavigationFragment
    }

    /**
     * Cancels any earlier collector, then collects uiState in lifecycleScope until onStop cancels
     * it. A state is skipped when a primary fragment exists but is not added.
     * getContentIfNotConsumed consumes the error, so one not-found result pops once. An
     * IllegalStateException from popBackStack, such as after state has been saved, is logged
     * rather than thrown.
     */
    private fun setupCallSummaryObservers() {
        callSummaryObserverJob?.cancel()
        callSummaryObserverJob = callSummaryViewModel.uiState
            .onEach { state: CallSummaryUiState ->
                val primaryNavigationFragment = getPrimaryNavigationFragment()
                if (primaryNavigationFragment != null && primaryNavigationFragment.isAdded.not()) return@onEach

                // Only a not-found result, which sets callSummaryError, pops; the initial empty
                // summary, replayed on every start, does not.
                if (state.callSummary.isFound.not() &&
                    !state.callSummaryError.getContentIfNotConsumed().isNullOrEmpty()
                ) {
                    try {
                        if (primaryNavigationFragment != null) {
                            primaryNavigationFragment.parentFragmentManager.popBackStack()
                        }
                    } catch (exception: IllegalStateException) {
                        LogUtils.captureSilencedExceptions(exception)
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    private fun navigateToBringAFriend() {
        startActivity(
            WebViewHostActivity.getIntent(
                context = this,
                startNavPage = WebViewHostStartPage.BRING_A_FRIEND,
            ),
        )
    }

    /**
     * Counts above 0 show the number on the more_menu item, and 0 or a negative count removes the
     * badge. For example, 3 shows "3", then 0 clears it.
     */
    private fun updateBadge(newBadgeCount: Int) {
        if (newBadgeCount > 0) {
            binding?.bnvBottomNavBar?.getOrCreateBadge(R.id.more_menu)?.number = newBadgeCount
        } else {
            binding?.bnvBottomNavBar?.removeBadge(R.id.more_menu)
        }
    }

    private fun displaySuccessfulPurchaseDialog() {
        // After a successful purchase, OK requests the rating prompt and then opens the purchase
        // host again.
        showSuccessfulPurchaseDialog {
            activateInAppRating()
            navigateToDestination(R.id.add_credits)
        }
    }

    private fun displayFailedPurchaseDialog() {
        showFailedPurchaseDialog(
            onOkClicked = {
                navigateToDestination(R.id.add_credits)
            },
            onSupportClicked = {
                viewModel.onContactSupportClicked()
            },
        )
    }

    /**
     * An unsuccessful review request is silently ignored. On success the analytics event fires
     * when the flow is launched, even though the Play review API may choose not to show the sheet.
     */
    private fun activateInAppRating() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(this, reviewInfo)
                viewModel.onInAppReviewAnalyticsEvent()
                flow.addOnCompleteListener { _ ->
                    // Nothing to do once the review flow has finished.
                }
            }
        }
    }

    /**
     * Intercom is started only for a live activity, an unregistered user and a non-null user name.
     * Otherwise the requested space is shown straight away. The fetchUserHash callback tells the
     * view model first and then asks userViewModel for a fresh hash, which returns through the
     * intercomHash observer.
     */
    private fun startIntercom(
        hash: String,
        intercomSpace: IntercomSpace?,
        userName: String?,
        isIntercomRegistered: Boolean,
    ) {
        if (isFinishing || isIntercomRegistered || userName == null) {
            IntercomUtils.showIntercom(intercomSpace)
            return
        }
        IntercomUtils.startIntercom(
            userHash = hash,
            userId = userName,
            showIntercom = {
                IntercomUtils.showIntercom(intercomSpace)
            },
            fetchUserHash = {
                viewModel.onFetchIntercomHash()
                fetchUserHash()
            },
        )
    }

    private fun fetchUserHash() {
        userViewModel.fetchIntercomHash()
    }

    /**
     * Hides the overlay and rebinds it with an empty block, clearing the previous dialog content.
     */
    private fun hidePhoneAlertDialogs() {
        binding?.layoutPhoneCallAlertDialog?.let {
            it.isVisible = false
            it.bind {
            }
        }
    }

    /**
     * Shares layoutPhoneCallAlertDialog with showPhoneCallAlertDialog, so binding one replaces the
     * other. Both buttons report a PhoneCallAlertAction to the view model.
     */
    private fun showCreditLowAlertDialog() {
        binding?.layoutPhoneCallAlertDialog?.isVisible = true
        binding?.layoutPhoneCallAlertDialog?.bind {
            CreditLowDialog(
                onContinueWithoutCredit = {
                    viewModel.onPhoneCallAlertAction(PhoneCallAlertAction.NO_ACTION)
                },
                onRecharge = {
                    viewModel.onPhoneCallAlertAction(PhoneCallAlertAction.RECHARGE)
                },
            )
        }
    }

    /** Change [.navController] destination **/
    private fun navigateToDestination(
        resId: Int,
        args: Bundle? = null,
        useSingleTopWithPopUp: Boolean? = null,
    ) {
        // The IDs listed in the when open separate host activities instead of graph destinations.
        // Only unmatched IDs go through navController. For nav_redeem_voucher, when
        // InCallOverlayHostActivity is active, the request is broadcast to it and this activity
        // finishes instead of opening the purchase host.
        runOnUiThread {
            when (resId) {
                R.id.add_credits -> {
                    startActivity(
                        PurchaseHostActivity.getIntent(this, args = args),
                    )
                }

                R.id.nav_redeem_voucher -> {
                    if (ActivityStateTracker.isActivityActive(
                            "InCallOverlayHostActivity",
                        )
                    ) {
                        LocalBroadcastManager.getInstance(applicationContext)
                            .sendBroadcast(Intent("com.norvoza.ACTION_OPEN_OVERLAY_REDEEM_VOUCHER"))
                        finish()
                    } else {
                        startActivity(
                            PurchaseHostActivity.getIntent(
                                this,
                                startNavPage = PurchaseStartPage.REDEEM_VOUCHER,
                                args = args,
                            ),
                        )
                    }
                }

                R.id.rates -> {
                    startActivity(
                        WebViewHostActivity.getIntent(
                            context = this,
                            startNavPage = WebViewHostStartPage.RATES,
                            args = args,
                        ),
                    )
                }

                R.id.ratesScreen -> {
                    startActivity(
                        RateFinderHostActivity.getIntent(this),
                    )
                }

                R.id.bring_a_friend -> {
                    startActivity(
                        WebViewHostActivity.getIntent(
                            context = this,
                            startNavPage = WebViewHostStartPage.BRING_A_FRIEND,
                            args = args,
                        ),
                    )
                }

                R.id.affiliate -> {
                    startActivity(
                        WebViewHostActivity.getIntent(
                            context = this,
                            startNavPage = WebViewHostStartPage.AFFILIATE,
                            args = args,
                        ),
                    )
                }

                R.id.account -> {
                    startActivity(
                        WebViewHostActivity.getIntent(
                            context = this,
                            startNavPage = WebViewHostStartPage.ACCOUNT,
                            args = args,
                        ),
                    )
                }

                R.id.share_credit -> {
                    startActivity(
                        WebViewHostActivity.getIntent(
                            context = this,
                            startNavPage = WebViewHostStartPage.SHARE_CREDITS,
                            args = args,
                        ),
                    )
                }

                else -> {
                    // With useSingleTopWithPopUp true, the back stack is popped to the graph root
                    // while keeping the root, and an existing top instance is reused. Null or
                    // false navigates with default options.
                    val navOptions = if (useSingleTopWithPopUp == true) {
                        navOptions {
                            popUpTo(R.id.nav_graph) { inclusive = false }
                            launchSingleTop = true
                        }
                    } else {
                        null
                    }

                    navController.navigateSafe(resId, args, navOptions)
                }
            }
        }
    }

    /**
     * Setting selectedItemId fires the listener installed in setupNavigation, so the view model is
     * told and navigation happens as for a tap. It has no effect before the binding exists.
     */
    fun selectMenuItemInBottomBar(@IdRes resId: Int) {
        runOnUiThread {
            binding?.bnvBottomNavBar?.selectedItemId = resId
        }
    }

    /**
     * Switches tabs through the same bar listener, then records whether the contacts screen should
     * open the keyboard. The default is false.
     */
    fun navigateToContacts(openKeyboard: Boolean = false) {
        runOnUiThread {
            binding?.bnvBottomNavBar?.selectedItemId = R.id.contacts
            contactListViewModel.setOpenKeyboardFlag(openKeyboard)
        }
    }

    private fun registerIntercomUnreadMessageCountReceiver() {
        // Adding the listener here and removing it in onPause keeps one registration per resume.
        Intercom.client().addUnreadConversationCountListener(this)
        val intentFilter = IntentFilter("ringcredible.Badge")
        // From Android 13, a runtime-registered receiver must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED keeps out broadcasts from other apps. Earlier versions take no
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(intercomUnreadMessageCountReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(intercomUnreadMessageCountReceiver, intentFilter)
        }
    }

    private fun unregisterIntercomUnreadMessageCountReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. That exception is caught and logged.
        try {
            Intercom.client().removeUnreadConversationCountListener(this)
            unregisterReceiver(intercomUnreadMessageCountReceiver)
        } catch (exception: IllegalArgumentException) {
            LogUtils.captureSilencedExceptions(exception)
        }
    }

    /**
     * The overview and permissions dialogs share layoutConsentMode, so showing one replaces the
     * other. The view model records the overview view after the content is bound.
     */
    private fun showConsentModeOverviewDialog() {
        binding?.layoutConsentMode?.isVisible = true
        binding?.layoutConsentMode?.bind {
            ConsentModeOverviewDialog(
                onAcceptAllClicked = ConsentOverviewPreferencesHandler(viewModel),
                onManagePreferencesClicked = ManagePreferencesAction(viewModel),
                onTermsAndConditionsClicked = TermsAndConditionsAction(viewModel),
            )
        }
        viewModel.onViewOnboardingConsentModeScreen()
    }

    private fun showConsentModePermissionsDialog() {
        binding?.layoutConsentMode?.isVisible = true
        binding?.layoutConsentMode?.bind {
            ConsentModePermissionsDialog(
                onAcceptAllClicked = ConsentPermissionsPreferencesHandler(viewModel),
                onSavePreferencesClicked = ConsentPermissionsSecondPreferencesHandler(viewModel),
                onTermsAndConditionsClicked = PermissionsTermsAndConditionsAction(viewModel),
            )
        }
    }

    /**
     * A back press closes this modal before any other handling; see setupBackPressListener.
     */
    private fun showCallHistoryDetailModal(
        selectedCall: HistoryModel?,
    ) {
        binding?.layoutCallHistoryDetailModal?.isVisible = true
        binding?.layoutCallHistoryDetailModal?.bind {
            callHistoryDetailModalContent(
                selectedCall = selectedCall,
                mainActivity = this@MainActivity,
            )
        }
    }

    private fun showCallErrorDialog(errorCode: Int?, userHasFreeMinutes: Boolean?) {
        // Does nothing unless both the error code and the free-minutes flag are known.
        if (errorCode == null || userHasFreeMinutes == null) return

        // 402: payment required
        if (errorCode == SIP_STATUS_NO_CREDIT_CODE) {
            showCreditLowAlertDialog()
        } else {
            showPhoneCallAlertDialog(
                errorCode = errorCode,
                userHasFreeMinutes = userHasFreeMinutes,
            )
        }
    }

    private fun showPhoneCallAlertDialog(
        errorCode: Int,
        userHasFreeMinutes: Boolean,
    ) {
        binding?.layoutPhoneCallAlertDialog?.isVisible = true
        binding?.layoutPhoneCallAlertDialog?.bind {
            phoneCallAlertDialogContent(
                errorCode = errorCode,
                userHasFreeMinutes = userHasFreeMinutes,
                mainActivity = this@MainActivity,
            )
        }
    }

    @Suppress("SwallowedException")
    private fun navigateToExternalUrl(url: String) {
        try {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(browserIntent)
        } catch (e: ActivityNotFoundException) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    /**
     * Rebinds empty content and then hides the overlay, leaving no consent dialog behind.
     */
    private fun hideConsentModeOverviewDialog() {
        binding?.layoutConsentMode?.let {
            it.bind {
            }
            it.isVisible = false
        }
    }

    private fun hideCallHistoryDetailModal() {
        binding?.layoutCallHistoryDetailModal?.let {
            it.isVisible = false
            it.bind {
            }
        }
    }

    /**
     * The callback first closes the call-history modal if it is visible. Otherwise it disables
     * itself and re-dispatches, so the next enabled callback, or the default finish, handles the
     * press. It then re-enables itself for the next press.
     */
    private fun setupBackPressListener() {
        onBackPressedDispatcher.addCallback(
            owner = this,
            onBackPressedCallback = object : OnBackPressedCallback(
                true,
            ) {
                override fun handleOnBackPressed() {
                    if (binding?.layoutCallHistoryDetailModal?.isVisible == true) {
                        hideCallHistoryDetailModal()
                        return
                    }
                    if (isEnabled) {
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                        isEnabled = true
                    }
                }
            },
        )
    }

    /**
     * Every overload builds on the bare explicit intent. The extras they add are read by the check
     * methods in onCreate.
     */
    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }

        fun getIntent(context: Context, fromCredentialsManager: Boolean): Intent =
            getIntent(context).apply {
                putExtra("sendOpenEvent", true)
                // Stores the negation, so passing true gives openCredentialsManager false and no
                // credentials hand-off.
                putExtra("openCredentialsManager", fromCredentialsManager.not())
            }

        fun getIntent(context: Context, selectedTab: String): Intent =
            getIntent(context).apply {
                putExtra("bundle_open_selected_tab", selectedTab)
            }

        /**
         * getIntent(context) resolves to the one-argument overload rather than this one, because
         * that overload needs no defaults. A null phone number is still put as a null string
         * extra, while is_missed_call is added only when given.
         */
        fun getIntent(
            context: Context,
            phoneNumber: String? = null,
            isMissedCall: Boolean? = null,
        ): Intent = getIntent(context).apply {
            putExtra("phone_number", phoneNumber)
            isMissedCall?.let { putExtra("is_missed_call", it) }
        }
    }
}
