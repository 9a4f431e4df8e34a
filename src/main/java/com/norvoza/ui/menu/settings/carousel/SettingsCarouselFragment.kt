/*
 * Hosts the settings carousel screen. The Compose UI forwards back and go-to-settings clicks to
 * the view model, which emits navigation events. This fragment collects those events and either
 * finishes the activity or navigates to the settings destination. Observers are registered in
 * onViewCreated, once the view exists.
 */
package com.norvoza.ui.menu.settings.carousel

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
import com.norvoza.ui.menu.settings.carousel.compose.SettingsCarouselScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsCarouselFragment : Hilt_SettingsCarouselFragment() {

    private val viewModel: SettingsCarouselViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = compose {
        SettingsCarouselScreen(
            onBackPressed = viewModel::onBackClicked,
            onGoToCallSettingButtonClicked = viewModel::onGoToCallSettingButtonClicked,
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
        // The view model is attached as an observer of the fragment's own lifecycle, not of the
        // view lifecycle.
        lifecycle.addObserver(viewModel)
        observeNavigationState()
    }

    private fun observeNavigationState() {
        viewModel.navigationState.observeWithLifecycle(this, Lifecycle.State.STARTED) { state ->
            with(Do) {
                when (state) {
                    // Going back finishes the whole hosting activity rather than popping only this
                    // destination from the back stack.
                    SettingsCarouselNavigationState.NavigateBack -> requireActivity().finish()
                    // The inclusive popUpTo removes the carousel from the back stack, so leaving
                    // settings does not return here. Single-top keeps a second settings entry from
                    // stacking when settings is already on top.
                    SettingsCarouselNavigationState.NavigateToSettings -> findNavController().navigateSafe(
                        R.id.action_call_settings_carousel_to_settings,
                        navOptions = NavOptions.Builder().setPopUpTo(R.id.callSettingsCarouselScreen, true).setLaunchSingleTop(true).build(),
                    )
                }
            }
        }
    }
}
