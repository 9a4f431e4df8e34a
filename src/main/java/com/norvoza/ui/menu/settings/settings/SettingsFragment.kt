/*
 * Shows the settings screen as a Compose view inside a fragment, drawing SettingsViewModel's
 * uiState and passing back presses and screen actions to the view model. Once the view exists, the
 * fragment adds a permission observer and the view model to its lifecycle, then collects
 * navigation states while started and one-off events while created. Navigation states open the
 * language activity, move to the smart call permission screen and wait for its fragment result, or
 * finish the host activity. A RequestPermissions event starts a permission request, and a grant is
 * reported back to the view model.
 */
package com.norvoza.ui.menu.settings.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import com.norvoza.ui.menu.language.ChangeLanguageActivity
import com.norvoza.ui.menu.settings.settings.compose.SettingsScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
internal class SettingsFragment : Hilt_SettingsFragment() {

    private val viewModel: SettingsViewModel by viewModels()

    /**
     * Lazy, so requireActivity() is only reached after the fragment is attached; the first access
     * is in setupLifecycleObservers, during onViewCreated.
     */
    private val permissionLifecycleObserver by lazy {
        PermissionLifecycleObserver(
            requireActivity().activityResultRegistry,
            CallHistoryFragment::class.java.name,
            requireActivity(),
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = compose {
        val state by viewModel.uiState.collectAsState()
        // The second parameter of SettingsScreen is left at its default
        SettingsScreen(
            state,
            onBackPressed = viewModel::onBackClicked,
            onSettingsScreenAction = viewModel::onSettingsScreenAction,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    private fun setupObservers() {
        setupLifecycleObservers()
        observeNavigationState()
    }

    private fun setupLifecycleObservers() {
        // This runs on every onViewCreated, but LifecycleRegistry ignores an observer that is
        // already registered, so repeat calls add nothing.
        lifecycle.addObserver(permissionLifecycleObserver)
        lifecycle.addObserver(viewModel)
    }

    private fun observeNavigationState() {
        viewModel.navigationState.observeWithLifecycle(this, Lifecycle.State.STARTED) { destination ->
            Do exhaustive when (destination) {
                is SettingsNavigationState.LanguageScreen -> requireActivity().startActivity(
                    ChangeLanguageActivity.getIntent(
                        requireActivity(),
                        destination.countryDomainModel,
                    ),
                )

                is SettingsNavigationState.NavigateToSmartCallPermission -> {
                    findNavController().navigateSafe(R.id.action_call_settings_to_smart_call_permission)
                    // A listener is registered on each emission of this state; a newer
                    // registration under the same key replaces the older one. Each listener passes
                    // the view model the flag captured from its own destination.
                    parentFragmentManager.setFragmentResultListener("international_smart_call_permission_key", this) { _, bundle ->
                        val isEnabled = destination.isInternationalSmartCallEnabled
                        viewModel.onPermissionBundleReceived(bundle, isEnabled)
                    }
                }

                SettingsNavigationState.NavigateBack -> requireActivity().finish()
            }
        }

        // Events are collected from CREATED, while navigation waits for STARTED, so a
        // RequestPermissions event can arrive while the fragment is hidden.
        viewModel.eventsFlow.observeWithLifecycle(this, Lifecycle.State.CREATED, ::handleEvent)
    }

    private fun handleEvent(event: SettingsEvent) {
        Do exhaustive when (event) {
            SettingsEvent.RequestPermissions -> requestSmartCallPermissions()
        }
    }

    private fun requestSmartCallPermissions() {
        // A request that arrives while the fragment is hidden is dropped and not retried. A denied
        // result leaves the view model uncalled.
        if (isVisible) {
            permissionLifecycleObserver.requestSmartCallPermissions { isGranted ->
                if (isGranted) viewModel.onSmartCallPermissionsGranted()
            }
        }
    }
}
