/*
 * Shows a country picker as a fully expanded bottom sheet that can't be dragged, whose Compose
 * content draws the view model's state and passes selection, query and back events to it. When the
 * view exists, the fragment takes the NavController from its parent NavHostFragment, sets
 * transitions, registers the view model for lifecycle events and reacts to navigation states. A
 * chosen country is returned as a fragment result before navigating up. The nav controller must be
 * set before any navigation state is handled.
 */
package com.norvoza.ui.country_picker

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.norvoza.R
import com.norvoza.core.extensions.Do
import com.norvoza.core.extensions.compose
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.ui.country_picker.compose.CountryPickerScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CountryPickerDialogFragment : Hilt_CountryPickerDialogFragment() {

    private val viewModel: CountryPickerViewModel by viewModels()
    private lateinit var navController: NavController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return compose {
            // collectAsState recomposes the screen each time uiState emits a new value.
            val uiState by viewModel.uiState.collectAsState()

            CountryPickerScreen(
                state = uiState,
                useDefaultTopBar = true,
                onCountryItemSelected = viewModel::onCountryItemSelected,
                onQueryUpdated = viewModel::onQueryEntered,
                onBackPressed = viewModel::onBackClicked,
            )
        }
    }

    @SuppressLint("GestureBackNavigation")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The casts require the superclass to create a BottomSheetDialog, otherwise a
        // ClassCastException is thrown.
        return super.onCreateDialog(savedInstanceState).apply {
            (this as BottomSheetDialog).setOnShowListener {
                // The behavior is changed only when the dialog shows, so every show opens fully
                // expanded and can't be swiped away.
                val behavior = (it as BottomSheetDialog).behavior
                behavior.isDraggable = false
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first because the navigation handlers below use the lateinit navController.
        setupNavController()
        setupTransitions()
        setupObservers()
    }

    private fun setupNavController() {
        // Throws if this fragment isn't hosted directly by a NavHostFragment.
        val parentNavHost = parentFragment as NavHostFragment
        navController = parentNavHost.navController
    }

    private fun setupTransitions() {
        // Animations
        val transitionInflater = TransitionInflater.from(requireContext())
        enterTransition = transitionInflater.inflateTransition(R.transition.slide_up)
        exitTransition = transitionInflater.inflateTransition(R.transition.slide_up)
    }

    private fun setupObservers() {
        // The view model must implement LifecycleObserver to receive this fragment's lifecycle
        // events.
        lifecycle.addObserver(viewModel)
        observeNavigationState()
    }

    private fun observeNavigationState() {
        // Events are handled while the lifecycle is at least CREATED.
        viewModel.navigationState
            .observeWithLifecycle(this, Lifecycle.State.CREATED) { navigationState ->
                Do exhaustive when (navigationState) {
                    is CountryPickerNavigationState.SetResultAndNavigateBack -> setResultAndNavigateBack(
                        navigationState.countryDomainModel
                    )
                    CountryPickerNavigationState.NavigateBack -> navigateBack()
                    CountryPickerNavigationState.FinishActivity -> requireActivity().finish()
                }
            }
    }

    private fun setResultAndNavigateBack(countryDomainModel: CountryDomainModel) {
        // The listener reading this result must use the same request key and bundle key.
        setFragmentResult(
            "country_picker_request_key",
            Bundle().apply { putParcelable("country_picker_result_key", countryDomainModel) }
        )
        // Popping after setting the result lets the previous destination receive the country.
        navController.navigateUp()
    }

    private fun navigateBack() {
        navController.navigateUp()
    }
}
