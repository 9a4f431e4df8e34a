/*
 * Hosts the Compose contact details screen and carries out what its view model asks for. The
 * contact and per-minute rates come from the launching intent and are passed to
 * ContactDetailsViewModel. That view model exposes a navigation state flow and a one-shot event
 * flow, and the activity turns them into activity launches, dialogs, permission requests,
 * Intercom, toasts and activity results. Two other view models, for the user and for the call
 * summary, are shared through viewModels(). In-call updates arrive as local broadcasts, and call
 * summary results come back through an activity result launcher. Both are registered at the end of
 * onCreate and routed to the view model.
 */
package com.norvoza.ui.contact_details

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norvoza.R
import com.norvoza.core.extensions.animateStartActivity
import com.norvoza.core.extensions.compose
import com.norvoza.core.extensions.logout
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.extensions.showMultipleChoiceDialog
import com.norvoza.core.extensions.showToast
import com.norvoza.core.lifecycle.PermissionLifecycleObserver
import com.norvoza.core.utils.IntercomUtils
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.ui.call.navigation.CallNavigator
import com.norvoza.ui.call_summary.CallSummaryActivity
import com.norvoza.ui.call_summary.CallSummaryNavigationEvent
import com.norvoza.ui.call_summary.CallSummaryViewModel
import com.norvoza.ui.contact_details.compose.ContactDetailsScreen
import com.norvoza.ui.marketplace.mobile_topup.host.MobileTopUpHostActivity
import com.norvoza.ui.marketplace.mobile_topup.host.MobileTopUpHostStartPage
import com.norvoza.ui.webview.activity.WebViewHostActivity
import com.norvoza.ui.webview.activity.WebViewHostStartPage
import com.norvoza.viewmodels.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import io.intercom.android.sdk.IntercomSpace
import javax.inject.Inject

@AndroidEntryPoint
class ContactDetailsActivity : Hilt_ContactDetailsActivity() {

    companion object {
        /**
         * Key for the phone number extra in the result intent built by
         * setSharedCreditsResultAndFinish; the next constant keys the intro-visited flag.
         */
        const val EXTRA_PHONE_NUMBER = "phone_number"
        const val EXTRA_SHARE_CREDIT_INTRO_FLAG = "share_credit_intro_flag"

        fun getIntent(context: Context, contactModel: ContactModel): Intent {
            return Intent(context, ContactDetailsActivity::class.java).apply {
                putExtra("CONTACT", contactModel)
                val ratesPerMin = contactModel.ratesPerMin.map { it?.first?.toString() ?: it?.second?.toString() }
                putExtra("RATES_PER_MIN", ArrayList(ratesPerMin))
            }
        }
    }

    @Inject
    lateinit var callNavigator: CallNavigator

    private val viewModel: ContactDetailsViewModel by viewModels()

    private val userViewModel: UserViewModel by viewModels()

    private val callSummaryViewModel: CallSummaryViewModel by viewModels()

    private lateinit var callSummaryActivityResultListener: ActivityResultLauncher<Intent>

    private lateinit var localBroadcastManager: LocalBroadcastManager

    /**
     * Lazy, so it is built on first use, which is when setupLifecycleObservers adds it to the
     * lifecycle during onCreate. It takes the activity's result registry, the class name as a key
     * and the activity itself.
     */
    private val permissionLifecycleObserver: PermissionLifecycleObserver by lazy {
        PermissionLifecycleObserver(
            activityResultRegistry,
            ContactDetailsActivity::class.java.name,
            this,
        )
    }

    /**
     * Forwards only broadcasts that carry extras. It listens for "ACTION_IN_CALL_UPDATES" once
     * setupCallSummaryResultListener registers it.
     */
    private val inCallActivityEventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.extras?.let {
                viewModel.onInCallActivityEventReceived(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so it is already set while the base class's onCreate
        // runs.
        activity = this
        super.onCreate(savedInstanceState)
        initializeUI()
        setupObservers()
        extractContactAndRates()
        // Runs last, but still inside onCreate, before the activity starts. The launcher and the
        // broadcast receiver are both ready before any navigation state is acted on.
        setupCallSummaryResultListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Relies on localBroadcastManager having been set in onCreate, since the field is
        // lateinit.
        localBroadcastManager.unregisterReceiver(inCallActivityEventReceiver)
    }

    private fun initializeUI() {
        compose {
            val uiState by viewModel.uiState.collectAsState()
            // Keyed on the view model, so the same function reference is handed to
            // ContactDetailsScreen on every recomposition.
            val onActionUpdated = remember(viewModel) { viewModel::onContactDetailsScreenAction }
            ContactDetailsScreen(uiState, onActionUpdated)
        }
    }

    private fun extractContactAndRates() {
        var contact: ContactModel? = null
        var ratesPerMin: List<Double?>? = null
        intent?.let {
            // The typed getParcelableExtra overload exists only from API 33; older devices use the
            // untyped call.
            contact = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra("CONTACT", ContactModel::class.java)
            } else {
                it.getParcelableExtra("CONTACT")
            }

            ratesPerMin = it.getStringArrayListExtra("RATES_PER_MIN")?.map { minute -> minute?.toDouble() }
        }
        // finish() does not return. onViewModelReady below still runs, with a null contact in this
        // case.
        if (contact == null) {
            finish()
        }

        viewModel.onViewModelReady(contact, ratesPerMin)
    }

    private fun setupObservers() {
        setupLifecycleObservers()
        observeNavigationState()
        observeEventsFlow()
    }

    private fun setupLifecycleObservers() {
        lifecycle.run {
            // The view model is itself a lifecycle observer, so it receives this activity's
            // lifecycle callbacks.
            addObserver(viewModel)
            addObserver(permissionLifecycleObserver)
        }
    }

    private fun observeEventsFlow() {
        // Events are collected with CREATED as the state argument, while navigation below uses
        // STARTED. So dialogs, toasts and permission requests are handled from an earlier state
        // than screen changes.
        viewModel.eventsFlow.observeWithLifecycle(
            this@ContactDetailsActivity,
            Lifecycle.State.CREATED,
        ) { handleEvent(it) }
    }

    private fun observeNavigationState() {
        viewModel.navigationState.observeWithLifecycle(this@ContactDetailsActivity, Lifecycle.State.STARTED) { state ->
            when (state) {
                ContactDetailsNavigationState.BringAFriendScreen -> navigateToBringAFriend()

                is ContactDetailsNavigationState.CallSummaryScreen -> callSummaryActivityResultListener.launch(
                    CallSummaryActivity.getIntent(
                        this@ContactDetailsActivity,
                        state.callId,
                        state.callNumber,
                        state.contactName,
                        false,
                    ),
                )

                is ContactDetailsNavigationState.InCallScreen -> navigateToInCall(state.currentPhoneNumber, state.contactName)

                is ContactDetailsNavigationState.MobileTopUpScreen ->
                    startActivity(
                        MobileTopUpHostActivity.getIntent(
                            this@ContactDetailsActivity,
                            MobileTopUpHostStartPage.Products(
                                state.phoneNumber,
                                state.contactName,
                            ),
                        ),
                    )

                ContactDetailsNavigationState.SetOkResultAndNavigateBack -> setOkResultAndFinish()

                is ContactDetailsNavigationState.SetSharedCreditsResultAndNavigateBack -> setSharedCreditsResultAndFinish(
                    phoneNumber = state.phoneNumber,
                    hasUserVisitedShareCreditIntro = state.hasUserVisitedShareCreditIntro,
                )
                is ContactDetailsNavigationState.IntercomScreen -> startIntercom(
                    hash = state.intercomHash,
                    intercomSpace = state.intercomSpace,
                    userName = state.userName,
                    isIntercomRegistered = state.isInterComRegistered,
                )
            }
        }
    }

    private fun startIntercom(
        hash: String,
        intercomSpace: IntercomSpace? = null,
        userName: String?,
        isIntercomRegistered: Boolean,
    ) {
        // If the activity is finishing, Intercom is already registered, or there is no user name,
        // Intercom is simply shown. Otherwise IntercomUtils.startIntercom is called with the hash
        // and user name. Its first callback shows Intercom, and its second tells the view model
        // and refreshes the hash through userViewModel.
        when {
            isFinishing || isIntercomRegistered || userName == null -> {
                IntercomUtils.showIntercom(intercomSpace)
            }
            else -> {
                IntercomUtils.startIntercom(
                    hash,
                    userName,
                    { IntercomUtils.showIntercom(intercomSpace) },
                    {
                        viewModel.onFetchIntercomHash()
                        fetchUserHash()
                    },
                )
            }
        }
    }

    private fun fetchUserHash() {
        userViewModel.fetchIntercomHash()
    }

    private fun navigateToBringAFriend() {
        startActivity(
            WebViewHostActivity.getIntent(
                this,
                WebViewHostStartPage.BRING_A_FRIEND,
            ),
        )
    }

    private fun setOkResultAndFinish() {
        setResult(RESULT_OK)
        finish()
    }

    private fun setSharedCreditsResultAndFinish(phoneNumber: String, hasUserVisitedShareCreditIntro: Boolean) {
        val intent = Intent()
        intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
        intent.putExtra(EXTRA_SHARE_CREDIT_INTRO_FLAG, hasUserVisitedShareCreditIntro)
        // The custom result code 10 differs from RESULT_OK, so the caller can tell a shared-credit
        // return from a plain OK. Both values travel as extras.
        setResult(10, intent)
        finish()
    }

    private fun handleEvent(it: ContactDetailsEvent) {
        when (it) {
            is ContactDetailsEvent.SetupCallSummaryData -> {
                // Call summary data is prepared only when the event asks for it and carries a call
                // id; otherwise the event does nothing.
                if (it.needToShowCallSummary && it.callId != null) {
                    callSummaryViewModel.setupCallSummaryData(it.callId)
                }
            }

            is ContactDetailsEvent.ShowShareCreditDialog -> showShareCreditDialog(it.contacts)
            ContactDetailsEvent.ShowGenericError -> showToast(getString(R.string.error_general), Toast.LENGTH_SHORT)

            // The same call that fetchUserHash makes, issued directly here.
            ContactDetailsEvent.FetchIntercomHash -> userViewModel.fetchIntercomHash()
            ContactDetailsEvent.Logout -> logout()

            ContactDetailsEvent.RequestCallPermissions -> requestCallPermissions()
            ContactDetailsEvent.RequestCallPermissionsInitially -> requestCallPermissionsInitially()
        }
    }

    private fun showShareCreditDialog(contacts: List<String>) {
        // Only the position of the chosen entry is passed on, so the view model must resolve it
        // against the same contacts list it sent.
        showMultipleChoiceDialog(
            getString(R.string.favorite_share_credit_action_sheet_message),
            contacts.toTypedArray(),
        ) { index, _ ->
            viewModel.onShareDialogContactSelected(index)
        }
    }

    private fun navigateToInCall(number: String?, contactName: String?) {
        val intent = callNavigator.getCallIntent(
            this,
            number,
            contactName,
        )
        animateStartActivity(intent)
    }

    private fun requestCallPermissionsInitially() {
        // The first callback runs on grant and is empty here, so an initial request only reports
        // analytics. requestCallPermissions below also tells the view model when permissions are
        // granted.
        permissionLifecycleObserver.requestCallPermissions(
            {},
            { viewModel.onCallPermissionsAnalyticsEvent() },
        )
    }

    private fun requestCallPermissions() {
        permissionLifecycleObserver.requestCallPermissions(
            { viewModel.onCallPermissionsGranted() },
            { viewModel.onCallPermissionsAnalyticsEvent() },
        )
    }

    private fun setupCallSummaryResultListener() {
        // registerForActivityResult is called during onCreate, before the activity is started,
        // which the AndroidX result API requires.
        callSummaryActivityResultListener = this.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.let {
                    viewModel.onCallSummaryEvent(
                        CallSummaryNavigationEvent.values()[it.getIntExtra("extra_summary_call_event", 0)],
                    )
                }
            }
        }

        // Obtained from the application context, so the manager is not tied to this activity
        // instance; the receiver is still removed in onDestroy.
        localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)
        localBroadcastManager.registerReceiver(inCallActivityEventReceiver, IntentFilter("ACTION_IN_CALL_UPDATES"))
    }
}
