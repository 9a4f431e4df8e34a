/*
 * Shows the voucher shops Compose screen inside a navigation host, renders the view model's UI
 * state and turns its navigation events into back navigation. The view model observes the fragment
 * lifecycle from onCreate. The screen reports at-top changes to the activity's overlay drag
 * control, and dragging is switched back on when the view is destroyed.
 */
package com.norvoza.ui.voucher_shops.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.norvoza.core.extensions.Do
import com.norvoza.core.extensions.compose
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.ui.call.overlay.OverlayDragController
import com.norvoza.ui.voucher_shops.VoucherShopsNavigationState
import com.norvoza.ui.voucher_shops.VoucherShopsViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VoucherShopsFragment : Hilt_VoucherShopsFragment() {

    /**
     * Assigned in onViewCreated and read only by navigateBack.
     */
    private lateinit var navController: NavController

    private val viewModel by viewModels<VoucherShopsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupLifecycleObservers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = compose {
        val state by viewModel.uiState.collectAsState()
        // Has an effect only when the hosting activity implements OverlayDragController; otherwise
        // the flag is dropped.
        val setOverlayDraggable: (Boolean) -> Unit = { draggable ->
            (activity as? OverlayDragController)?.setOverlayDraggable(draggable)
        }
        VoucherShopsFragmentScreen(
            state,
            onBackPressed = viewModel::onBackPressed,
            onAtTopChanged = setOverlayDraggable
        )
    }

    override fun onDestroyView() {
        (activity as? OverlayDragController)?.setOverlayDraggable(true)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNavigationState()
        setupNavController()
    }

    private fun setupNavController() {
        // The cast throws if the parent fragment is not a NavHostFragment.
        navController = (parentFragment as NavHostFragment).navController
    }

    private fun setupLifecycleObservers() {
        // Registered in onCreate, so this happens once per fragment instance rather than once per
        // view.
        lifecycle.addObserver(viewModel)
    }

    private fun observeNavigationState() {
        viewModel.navigationState.observeWithLifecycle(this, Lifecycle.State.CREATED) {
            Do exhaustive when (it) {
                // NavigateBack pops this destination through navigateUp.
                VoucherShopsNavigationState.NavigateBack -> navigateBack()
            }
        }
    }

    private fun navigateBack() {
        navController.navigateUp()
    }
}
