/*
 * Hosts a Compose country picker in a fragment, sending UI events to CountryPickerViewModel and
 * acting on the navigation states it emits. When the hosting activity is
 * InCallOverlayHostActivity, transitions are cleared, the default top bar is hidden and a close
 * action is offered; otherwise slide-up transitions are inflated. A chosen country goes back
 * through the fragment result API, then the nav controller pops this screen. The view model is
 * registered as a lifecycle observer before navigation states are collected.
 */
package com.norvoza.ui.country_picker

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.norvoza.R
import com.norvoza.core.extensions.Do
import com.norvoza.core.extensions.compose
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.ui.call.overlay.InCallOverlayHostActivity
import com.norvoza.ui.country_picker.compose.CountryPickerScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CountryPickerFragment : Hilt_CountryPickerFragment() {

    private val viewModel by viewModels<CountryPickerViewModel>()

    private lateinit var navController: NavController

    /**
     * Lazy because requireActivity() throws before the fragment is attached; the first read is in
     * onCreate, when an activity is present.
     */
    private val isOverlayHost: Boolean by lazy {
        requireActivity() is InCallOverlayHostActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing every transition makes the picker appear and leave instantly inside the overlay
        // host.
        if (isOverlayHost) {
            enterTransition = null
            exitTransition = null
            reenterTransition = null
            returnTransition = null
            sharedElementEnterTransition = null
            sharedElementReturnTransition = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = compose {
        val uiState by viewModel.uiState.collectAsState()
        CountryPickerScreen(
            state = uiState,
            useDefaultTopBar = !isOverlayHost,
            onQueryUpdated = viewModel::onQueryEntered,
            onCountryItemSelected = viewModel::onCountryItemSelected,
            onBackPressed = viewModel::onBackClicked,
            onClosePressed = if (isOverlayHost) viewModel::onCloseClicked else null,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNavController()
        setupTransitions()
        setupObservers()
    }

    private fun setupNavController() {
        // The cast requires the direct parent to be a NavHostFragment; any other parent makes it
        // throw ClassCastException.
        navController = (parentFragment as NavHostFragment).navController
    }

    private fun setupTransitions() {
        if (!isOverlayHost) {
            val transition = TransitionInflater.from(requireContext())
            enterTransition = transition.inflateTransition(R.transition.slide_up)
            exitTransition = transition.inflateTransition(R.transition.slide_up)
        }
    }

    private fun setupObservers() {
        // The view model gets the fragment's own lifecycle callbacks, not those of its view.
        lifecycle.addObserver(viewModel)
        observeNavigationState()
    }

    private fun observeNavigationState() {
        val navigationState = viewModel.navigationState
        // Navigation states are handled only while the fragment is at least CREATED.
        navigationState.observeWithLifecycle(this, Lifecycle.State.CREATED) { navState ->
            Do exhaustive when (navState) {
                CountryPickerNavigationState.NavigateBack -> {
                    navigateBack()
                }
                CountryPickerNavigationState.FinishActivity -> {
                    requireActivity().finish()
                }
                is CountryPickerNavigationState.SetResultAndNavigateBack -> {
                    setResultAndNavigateBack(navState.countryDomainModel)
                }
            }
        }
    }

    private fun setResultAndNavigateBack(countryDomainModel: CountryDomainModel) {
        // The receiving screen must use these same key strings, and bundleOf throws
        // IllegalArgumentException if CountryDomainModel is not a type a Bundle can hold.
        val bundle = bundleOf("country_picker_result_key" to countryDomainModel)
        setFragmentResult("country_picker_request_key", bundle)
        navController.navigateUp()
    }

    private fun navigateBack() {
        navController.navigateUp()
    }
}
