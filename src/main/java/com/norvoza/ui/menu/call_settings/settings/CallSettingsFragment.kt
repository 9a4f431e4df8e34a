/*
 * Hosts the call settings Compose screen. The screen renders the view model's uiState and forwards
 * back presses and actions to it. The fragment then handles the view model's replies:
 * navigationState either finishes the activity or opens the smart call permission screen and waits
 * for its result. eventsFlow triggers the permission request, and only a grant is reported back.
 */
package com.norvoza.ui.menu.call_settings.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.norvoza.R
import com.norvoza.core.extensions.Do
import com.norvoza.core.extensions.compose
import com.norvoza.core.extensions.navigateSafe
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.lifecycle.PermissionLifecycleObserver
import com.norvoza.ui.call_history.CallHistoryFragment
import com.norvoza.ui.menu.call_settings.settings.compose.CallSettingsScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CallSettingsFragment : Fragment() {

    private val viewModel: CallSettingsViewModel by viewModels()

    /**
     * Lazy so that requireActivity() runs only after attachment, on first use in
     * setupLifecycleObservers; its registry key is the CallHistoryFragment class name, not this
     * fragment's.
     */
    private val permissionLifecycleObserver: PermissionLifecycleObserver by lazy {
        PermissionLifecycleObserver(
            activityResultRegistry = requireActivity().activityResultRegistry,
            key = CallHistoryFragment::class.java.name,
            activity = requireActivity()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = compose {
        // Recomposes the screen each time uiState emits a new value.
        val state by viewModel.uiState.collectAsState()

        CallSettingsScreen(
            state = state,
            onBack = viewModel::onBackClicked,
            onAction = viewModel::onCallSettingsScreenAction
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupObservers()
    }

    private fun setupObservers() {
        // Both observers go on the fragment lifecycle rather than viewLifecycleOwner, so they
        // follow the fragment and not each view instance.
        setupLifecycleObservers()
        observeNavigationState()
    }

    private fun setupLifecycleObservers() {
        lifecycle.addObserver(permissionLifecycleObserver)
        lifecycle.addObserver(viewModel)
    }

    private fun observeNavigationState() {
        viewModel.navigationState.observeWithLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        ) { navigationState ->
            Do exhaustive when (navigationState) {
                // Back leaves the whole activity instead of popping the nav back stack.
                CallSettingsNavigationState.NavigateBack -> {
                    requireActivity().finish()
                }

                is CallSettingsNavigationState.NavigateToSmartCallPermission -> {
                    findNavController().navigateSafe(
                        R.id.action_call_settings_to_smart_call_permission
                    )
                    // The listener is registered right after navigating, with this fragment as its
                    // owner. The permission screen's result under this key is delivered once this
                    // fragment is started again. The flag captured in this navigation state is
                    // passed in as the initial value.
                    parentFragmentManager.setFragmentResultListener(
                        "international_smart_call_permission_key",
                        this
                    ) { _, bundle ->
                        viewModel.onPermissionBundleReceived(
                            result = bundle,
                            initial = navigationState.isInternationalSmartCallEnabled
                        )
                    }
                }
            }
        }

        // Events are collected from CREATED, a wider window than the STARTED used for navigation.
        viewModel.eventsFlow.observeWithLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.CREATED
        ) { event ->
            handleEvent(event)
        }
    }

    private fun handleEvent(event: CallSettingsEvent) {
        Do exhaustive when (event) {
            CallSettingsEvent.RequestPermissions -> {
                requestSmartCallPermissions()
            }
        }
    }

    private fun requestSmartCallPermissions() {
        // A request that arrives while the fragment is hidden or detached is dropped, not queued.
        if (!isVisible) return
        permissionLifecycleObserver.requestSmartCallPermissions(
            callback = { callback ->
                if (callback) {
                    // Only a grant is reported; a denial never reaches the view model.
                    viewModel.onSmartCallPermissionsGranted()
                }
            }
        )
    }
}
