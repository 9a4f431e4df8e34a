/*
 * Shows the call-settings carousel as a Compose screen and turns the view model's navigation
 * events into actions on the activity or the navigation controller. Button callbacks go straight
 * to the view model, which queues an event. onViewCreated then registers the view model as a
 * lifecycle observer and starts collecting those events, tied to the STARTED state.
 */
package com.norvoza.ui.menu.call_settings.carousel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.norvoza.R
import com.norvoza.core.extensions.Do
import com.norvoza.core.extensions.compose
import com.norvoza.core.extensions.navigateSafe
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.ui.menu.call_settings.carousel.compose.CallSettingsCarouselScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsCarouselFragment : Hilt_SettingsCarouselFragment() {
    private val viewModel: CallSettingsCarouselViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return compose {
            CallSettingsCarouselScreen(
                onBackClicked = viewModel::onBackClicked,
                onGoToCallSettingButtonClicked = viewModel::onGoToCallSettingButtonClicked
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    private fun setupObservers() = with(viewModel) {
        // The view model implements DefaultLifecycleObserver, so it is added here to the
        // fragment's own lifecycle, not the view lifecycle.
        lifecycle.addObserver(this)

        observeNavigationState()
    }

    private fun observeNavigationState() {
        // Events are handled only through this lifecycle-bound collection at
        // Lifecycle.State.STARTED.
        viewModel.navigationState.observeWithLifecycle(this, Lifecycle.State.STARTED) { state ->
            Do exhaustive when (state) {
                // Back finishes the whole hosting activity rather than popping the navigation back
                // stack.
                CallSettingsCarouselNavigationState.NavigateBack -> requireActivity().finish()

                CallSettingsCarouselNavigationState.NavigateToCallSettings -> {
                    // setPopUpTo with inclusive true removes the carousel destination itself and
                    // does not save its state, so pressing back from settings skips the carousel.
                    // Single-top keeps a second tap from stacking another settings destination.
                    findNavController().navigateSafe(
                        R.id.action_call_settings_carousel_to_settings, navOptions = NavOptions.Builder()
                            .setPopUpTo(R.id.callSettingsCarouselScreen, true, false)
                            .setLaunchSingleTop(true)
                            .build()
                    )
                }
            }
        }
    }
}
