/*
 * Hosts the rate finder Compose screen inside a fragment, passing screen actions to the view model
 * and reacting to its navigation and error events. The view model is added as a lifecycle observer
 * in onCreate, before any view exists. Navigation is observed on the fragment lifecycle from
 * CREATED, and errors on the view lifecycle. Choosing a country opens a picker and registers a
 * fragment result listener that hands the returned bundle back to the view model.
 */
package com.norvoza.ui.rate_finder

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
import com.norvoza.core.extensions.compose
import com.norvoza.core.extensions.logout
import com.norvoza.core.extensions.navigateSafe
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.extensions.showSlowInternetDialog
import com.norvoza.core.extensions.showToast
import com.norvoza.data.network.ApiConstants
import com.norvoza.ui.purchase.host.PurchaseHostActivity
import com.norvoza.ui.rate_finder.compose.RateFinderScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RateFinderFragment : Hilt_RateFinderFragment() {

    private val rateFinderViewModel: RateFinderViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done in onCreate so the view model follows the fragment's own lifecycle rather than that
        // of each recreated view.
        setupLifecycleObservers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = compose {
        // collectAsState recomposes the screen each time uiState emits a new value.
        val state by rateFinderViewModel.uiState.collectAsState()
        RateFinderScreen(
            uiState = state,
            onAction = rateFinderViewModel::onRateFinderScreenAction
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    private fun setupObservers() {
        observeNavigationState()
        setupViewModelObservers()
    }

    private fun setupLifecycleObservers() {
        lifecycle.addObserver(rateFinderViewModel)
    }

    private fun observeNavigationState() {
        rateFinderViewModel.navigationState.observeWithLifecycle(
            this,
            Lifecycle.State.CREATED
        ) { navigationState ->
            when (navigationState) {
                RateFinderNavigationState.NavigateBack -> navigateBack()
                RateFinderNavigationState.BuyCreditsScreen -> navigateToBuyCredits()
                RateFinderNavigationState.CountrySelectorScreen -> {
                    findNavController().navigateSafe(R.id.action_rate_finder_to_country_picker)
                    // The listener is keyed by a request key the picker must also use, and is tied
                    // to this fragment's lifecycle, so a result arrives only while this fragment
                    // is at least STARTED; registering again for the same key replaces the earlier
                    // listener.
                    parentFragmentManager.setFragmentResultListener(
                        "country_picker_request_key",
                        this@RateFinderFragment
                    ) { _, bundle ->
                        rateFinderViewModel.onCountryBundleReceived(bundle)
                    }
                }
            }
        }
    }

    private fun setupViewModelObservers() {
        rateFinderViewModel.error.observe(viewLifecycleOwner) {
            // A null result is ignored, so an error whose content was already taken does nothing.
            val apiErrorDto = it.getContentIfNotConsumed()
            if (apiErrorDto != null) {
                when {
                    // An unauthorized status logs out even when the fragment is hidden.
                    apiErrorDto.statusCode == ApiConstants.API_ERROR_CODE_NOT_AUTHORIZED -> {
                        requireContext().logout()
                    }

                    // Any other error is dropped while the fragment is not visible.
                    isVisible -> {
                        // The no-network case is found by matching the message text against the
                        // string resource, so it depends on that exact wording.
                        if (apiErrorDto.localizedMessage == getString(R.string.api_err_no_network)) {
                            requireActivity().showSlowInternetDialog(apiErrorDto.localizedMessage)
                        } else {
                            requireContext().showToast(apiErrorDto.localizedMessage)
                        }
                    }
                }
            }
        }
    }

    private fun navigateBack() {
        // Back closes the whole host activity rather than popping the navigation stack.
        requireActivity().finish()
    }

    private fun navigateToBuyCredits() {
        // Buying credits opens a separate activity, so this screen stays beneath it.
        startActivity(PurchaseHostActivity.getIntent(requireActivity()))
    }
}
