/*
 * Shows the mobile top-up intro screen as Compose content and passes back and contact-button
 * clicks to the view model. It turns the view model's navigation events into actions: opening a
 * web screen with a URL, opening the contact selector and reading its result, or finishing the
 * activity.
 */
package com.norvoza.ui.marketplace.mobile_topup.intro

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
import com.norvoza.ui.marketplace.mobile_topup.intro.compose.MobileTopUpIntroScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MobileTopUpIntroFragment : Hilt_MobileTopUpIntroFragment() {
    private val viewModel: MobileTopUpIntroViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = compose {
        // collectAsState recomposes the screen each time uiState emits a new value.
        val uiState by viewModel.uiState.collectAsState()
        MobileTopUpIntroScreen(
            state = uiState,
            onBackPressed = viewModel::onBackClicked,
            onSelectContactButtonClicked = viewModel::onSelectContactButtonClicked
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    private fun setupObservers() {
        // The fragment's lifecycle, not the view's, drives the view model's lifecycle callbacks.
        lifecycle.addObserver(viewModel)
        observeNavigationState()
    }

    private fun observeNavigationState() {
        // Collection is tied to viewLifecycleOwner with STARTED as the minimum state, which is why
        // observers are set up only once the view exists.
        viewModel.navigationState.observeWithLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        ) { navigationState ->
            Do exhaustive when (navigationState) {
                is MobileTopUpIntroNavigationState.MobileTopUpProductsScreen -> findNavController().navigateSafe(
                    R.id.action_mobile_top_up_intro_to_web,
                    Bundle().apply {
                        // The destination must read the URL under this same key.
                        putString("extra_mobile_top_up_web_url", navigationState.url)
                    }
                )

                MobileTopUpIntroNavigationState.ContactSelectorScreen -> {
                    // A result is delivered once this fragment is back at least STARTED, so
                    // registering after navigating still receives it. The selector must set its
                    // result on this parent fragment manager under the same request key.
                    findNavController().navigateSafe(
                        R.id.action_mobile_top_up_intro_to_contact_selector
                    )
                    // Receives the contact picked in the contact selector screen.
                    parentFragmentManager.setFragmentResultListener(
                        "contact_selector_request_key",
                        this
                    ) { _, bundle ->
                        val phoneNumber = bundle.getString("phone_number_result_key").orEmpty()
                        // orEmpty turns missing keys into empty strings, so onContactSelected
                        // never gets null.
                        val contactName = bundle.getString("contact_name_result_key").orEmpty()
                        viewModel.onContactSelected(phoneNumber, contactName)
                    }
                }

                // Back closes the whole activity rather than popping the navigation stack.
                MobileTopUpIntroNavigationState.NavigateBack -> requireActivity().finish()
            }
        }
    }
}
