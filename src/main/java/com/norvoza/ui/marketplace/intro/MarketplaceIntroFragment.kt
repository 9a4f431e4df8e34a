/*
 * Shows the marketplace intro as a Compose screen and turns the view model's navigation states
 * into Android navigation. Clicks go from the screen to the view model, which emits states that
 * the fragment observes once its view exists.
 */
package com.norvoza.ui.marketplace.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.norvoza.R
import com.norvoza.core.extensions.Do
import com.norvoza.core.extensions.compose
import com.norvoza.core.extensions.navigateSafe
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.ui.marketplace.intro.compose.MarketplaceIntroScreen
import dagger.hilt.android.AndroidEntryPoint

/**
 * Fragment for Marketplace intro screen.
 */
@AndroidEntryPoint
class MarketplaceIntroFragment : Hilt_MarketplaceIntroFragment() {

    /**
     * Scoped to this fragment by viewModels(), so the same instance survives configuration
     * changes.
     */
    private val viewModel: MarketplaceIntroViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return compose {
            // The screen only receives method references, so each click is forwarded straight to
            // the view model.
            MarketplaceIntroScreen(
                onBackClick = viewModel::onBackClicked,
                onGetStartedClick = viewModel::onGetStartedButtonClicked,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupObservers()
    }

    private fun setupObservers() {
        // Registered on the fragment's lifecycle rather than the view's, so it keeps observing
        // even while the view is destroyed.
        lifecycle.addObserver(viewModel)
        observeNavigationState()
    }

    private fun observeNavigationState() {
        // Navigation events are handled only while the fragment's view is at least STARTED, so they
        // are not acted on while it is stopped.
        viewModel.navigationState.observeWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { state ->
            Do exhaustive when (state) {
                // Going back closes the whole activity instead of popping the navigation back
                // stack.
                MarketplaceIntroNavigationState.NavigateBack -> requireActivity().finish()

                MarketplaceIntroNavigationState.NavigateToHome -> {
                    findNavController().navigateSafe(R.id.action_marketplace_intro_to_home)
                }
            }
        }
    }
}
