/*
 * Hosts the permission screen in Compose and acts on the view model's navigation events. Two
 * events open system settings pages for this package, one pops back, and one posts the granted
 * state as a fragment result before popping. The view model is also added as an observer of the
 * fragment's lifecycle, so it receives events such as the resume after the user returns from
 * settings.
 */
package com.norvoza.ui.menu.settings.permission_request

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.norvoza.core.constants.BundleKey
import com.norvoza.core.extensions.Do
import com.norvoza.core.extensions.compose
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.ui.menu.settings.permission_request.compose.SmartCallPermissionScreen
import dagger.hilt.android.AndroidEntryPoint

/**
 * Asks for the draw-over-other-apps permission that international smart call needs: the phone's
 * overlay settings first, the app's details page once the permission stays restricted. When the
 * permission is there on resume, the result goes back to the settings screen.
 */
@AndroidEntryPoint
class SmartCallPermissionFragment : Hilt_SmartCallPermissionFragment() {

    /**
     * Owned by this fragment and created through the Hilt factory set up in the base class.
     */
    private val viewModel: SmartCallPermissionViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = compose {
        val state by viewModel.uiState.collectAsState()
        SmartCallPermissionScreen(
            state = state,
            onBackPressed = viewModel::onBackClicked,
            onPrimaryClicked = viewModel::onPrimaryButtonClicked,
            onSecondaryClicked = viewModel::onSecondaryButtonClicked,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs for each new view, but the lifecycle registry ignores an observer that has
        // already been added.
        lifecycle.addObserver(viewModel)
        viewModel.navigationState.observeWithLifecycle(this, Lifecycle.State.STARTED) { destination ->
            Do exhaustive when (destination) {
                // The package: URI points the overlay settings page at this app rather than at the
                // full app list.
                SmartCallPermissionNavigationState.NavigateToPhoneSettings -> startActivity(
                    Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri()),
                )

                SmartCallPermissionNavigationState.NavigateToAppSettings -> startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri()),
                )

                SmartCallPermissionNavigationState.NavigateBack -> findNavController().popBackStack()

                is SmartCallPermissionNavigationState.SetResultAndNavigateBack -> {
                    // The result is set before popping. The settings screen's listener for this
                    // request key receives isEnabled once that screen is started again.
                    setFragmentResult(
                        BundleKey.REQUEST_KEY_SMART_CALL_PERMISSION,
                        bundleOf(BundleKey.RESULT_KEY_SMART_CALL_PERMISSION to destination.isEnabled),
                    )
                    findNavController().popBackStack()
                }
            }
        }
    }

    /**
     * For the package name a.b this yields package:a.b; requireContext throws if the fragment is
     * detached.
     */
    private fun packageUri(): Uri = Uri.parse("package:${requireContext().packageName}")
}
