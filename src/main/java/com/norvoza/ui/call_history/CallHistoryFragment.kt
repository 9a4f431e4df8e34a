/*
 * Shows the call history screen in Compose from the view model's UI state and sends screen actions
 * back to the view model. One-shot events from the view model start permission requests or open
 * the detail modal through the activity-scoped MainViewModel. Navigation state and errors are
 * observed against the view lifecycle. Permission requests go through a lazily built
 * PermissionLifecycleObserver, which is added to the fragment lifecycle in onCreate together with
 * the view model. A granted call permission is reported back through onCallPermissionsGranted.
 */
package com.norvoza.ui.call_history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.norvoza.R
import com.norvoza.core.extensions.Do
import com.norvoza.core.extensions.animateStartActivity
import com.norvoza.core.extensions.compose
import com.norvoza.core.extensions.hideKeyboard
import com.norvoza.core.extensions.logout
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.extensions.showSlowInternetDialog
import com.norvoza.core.extensions.showToast
import com.norvoza.core.lifecycle.PermissionLifecycleObserver
import com.norvoza.data.network.ApiConstants
import com.norvoza.ui.call.navigation.CallNavigator
import com.norvoza.ui.call_history.compose.CallHistoryScreen
import com.norvoza.ui.main.MainActivity
import com.norvoza.ui.main.MainViewModel
import com.norvoza.ui.purchase.host.PurchaseHostActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CallHistoryFragment : Hilt_CallHistoryFragment() {

    @Inject
    lateinit var callNavigator: CallNavigator

    private val callHistoryViewModel: CallHistoryViewModel by viewModels()
    /**
     * Scoped to the host activity, so a selected call reaches whatever else shares this
     * MainViewModel.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both lifecycle observers are added here, before any view exists, and events are
        // collected from onCreate. Permission requests triggered by early events therefore use an
        // observer that is already attached.
        setupLifecycleObservers()
        observeEventsFlow()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = compose {
        // collectAsState recomposes the screen on every new uiState value.
        val uiState by callHistoryViewModel.uiState.collectAsState()
        CallHistoryScreen(
            uiState = uiState,
            onUiAction = callHistoryViewModel::onCallHistoryScreenAction
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These observers are bound to viewLifecycleOwner, which exists only after the view is
        // created. They are re-added each time the view is recreated.
        setupObservers()
    }

    override fun onPause() {
        super.onPause()
        requireActivity().hideKeyboard()
    }

    /**
     * Lazy because requireActivity throws before the fragment is attached. It is first touched
     * from onCreate, where the activity is available. The registry key is this class's name.
     */
    private val permissionLifecycleObserver: PermissionLifecycleObserver by lazy {
        PermissionLifecycleObserver(
            requireActivity().activityResultRegistry,
            CallHistoryFragment::class.java.name,
            requireActivity()
        )
    }

    private fun setupLifecycleObservers() {
        //Lifecycle observers
        lifecycle.addObserver(permissionLifecycleObserver)
        lifecycle.addObserver(callHistoryViewModel)
    }

    private fun requestPermissionsInitially() {
        // When the fragment is hidden, for example behind another tab, the event is dropped rather
        // than deferred.
        if (!isVisible) return
        // The grant result is ignored here, and only the analytics callback does anything.
        permissionLifecycleObserver.requestCallPermissions(
            permissionsCallback = { },
            analyticsCallback = { callHistoryViewModel.onCallPermissionsAnalyticsEvent() }
        )
    }

    private fun requestPermissionsWithCallLogsInitially() {
        if (!isVisible) return
        // Same flow as requestPermissionsInitially, but it asks for the call history permission
        // set.
        permissionLifecycleObserver.requestCallHistoryPermissions(
            permissionsCallback = { },
            analyticsCallback = { callHistoryViewModel.onCallPermissionsAnalyticsEvent() }
        )
    }

    private fun setupObservers() {
        setupViewModelObservers()
        observeNavigationState()
    }

    private fun setupViewModelObservers() {
        // Nothing is shown when getContentIfNotConsumed returns null.
        callHistoryViewModel.error.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotConsumed()?.let { exception ->
                when (exception.statusCode) {
                    // Not-authorized errors log out even when the fragment is not visible.
                    ApiConstants.API_ERROR_CODE_NOT_AUTHORIZED -> requireContext().logout()
                    else -> if (isVisible) {
                        // Only a message exactly equal to the no-network string opens the dialog.
                        // Any other message, including null, becomes a toast.
                        if (exception.localizedMessage ==
                            getString(R.string.api_err_no_network)
                        ) {
                            requireActivity().showSlowInternetDialog(exception.localizedMessage)
                        } else {
                            requireContext().showToast(exception.localizedMessage)
                        }
                    }
                }
            }
        }
    }

    /**
     * Events are delivered while the fragment is at least CREATED, which includes when it is
     * stopped. The isVisible guards in the handlers are what skip them then.
     */
    private fun observeEventsFlow() {
        // Runs from onCreate, so the fragment itself is the lifecycle owner here
        callHistoryViewModel.eventsFlow.observeWithLifecycle(
            this as LifecycleOwner,
            Lifecycle.State.CREATED
        ) { event ->
            handleEvent(event)
        }
    }

    private fun handleEvent(event: CallHistoryEvent) {
        Do exhaustive when (event) {
            CallHistoryEvent.RequestPermissionsInitially ->
                requestPermissionsInitially()

            CallHistoryEvent.RequestPermissionsWithCallLogsInitially ->
                requestPermissionsWithCallLogsInitially()

            is CallHistoryEvent.RequestPermissionsAndStartCall ->
                requestPermissionsAndCallNumber(event.phoneNumber, event.contactName)

            is CallHistoryEvent.ShowCallHistoryDetailModal ->
                mainViewModel.onCallHistoryItemSelected(event.selectedCall)
        }
    }

    private fun observeNavigationState() {
        // Navigation is only acted on while the view is at least STARTED.
        callHistoryViewModel.navigationState.observeWithLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        ) { state ->
            when (state) {
                is CallHistoryNavigationState.InCallScreen ->
                    navigateToInCall(state.phoneNumber, state.contactName)

                CallHistoryNavigationState.AddCreditsScreen -> navigateToAddCredits()
                CallHistoryNavigationState.ContactsScreen -> navigateToContacts()
            }
        }
    }

    //region <Permissions>
    private fun requestPermissionsAndCallNumber(phoneNumber: String, contactName: String?) {
        // The isVisible guard means no permission request is made and no call is placed while the
        // fragment is hidden.
        if (!isVisible) return
        permissionLifecycleObserver.requestCallPermissions(
            permissionsCallback = { isGranted ->
                if (isGranted) {
                    // A denial does nothing, so the call is started only after a grant.
                    callHistoryViewModel.onCallPermissionsGranted(phoneNumber, contactName)
                }
            },
            analyticsCallback = { callHistoryViewModel.onCallPermissionsAnalyticsEvent() }
        )
    }
    //endregion

    //region <Navigation>
    private fun navigateToInCall(phoneNumber: String, contactName: String?) {
        // requireContext would throw once the fragment is detached, so navigation is skipped then.
        if (isAdded) {
            val callIntent = callNavigator.getCallIntent(requireContext(), phoneNumber, contactName)
            requireActivity().animateStartActivity(callIntent)
        }
    }

    /**
     * The host activity is required to be a MainActivity, and the cast throws otherwise. The
     * contacts tab is selected instead of starting a new screen.
     */
    private fun navigateToContacts() {
        (requireActivity() as MainActivity).selectMenuItemInBottomBar(R.id.contacts)
    }

    private fun navigateToAddCredits() {
        requireActivity().run {
            // Inside run, this is the activity, which serves both as the intent's context and as
            // the caller of startActivity.
            startActivity(PurchaseHostActivity.getIntent(this))
        }
    }
    //endregion
}
