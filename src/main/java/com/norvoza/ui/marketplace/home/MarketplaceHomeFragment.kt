/*
 * Hosts the marketplace home Compose screen and turns the view model's navigation states into
 * screen changes. Clicks on the screen go to the view model, which emits a navigation state. The
 * fragment collects those states and either moves within the navigation graph, starts the top-up
 * host activity at a chosen start page, or finishes the activity. Picking a contact is a round
 * trip: the fragment navigates to the selector, listens for its fragment result and passes the
 * phone number and name back to the view model.
 */
package com.norvoza.ui.marketplace.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.norvoza.R
import com.norvoza.core.extensions.compose
import com.norvoza.core.extensions.navigateSafe
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.ui.marketplace.home.compose.MarketplaceHomeScreen
import com.norvoza.ui.marketplace.mobile_topup.host.MobileTopUpHostActivity
import com.norvoza.ui.marketplace.mobile_topup.host.MobileTopUpHostStartPage
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MarketplaceHomeFragment : Hilt_MarketplaceHomeFragment() {

    private val viewModel: MarketplaceHomeViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        compose {
            // Only callbacks are passed in, so the screen reports clicks and the view model
            // decides where each one leads.
            MarketplaceHomeScreen(
                onBackClick = viewModel::onBackClicked,
                onMenuItemClick = viewModel::onMenuItemClicked,
                onPurchaseHistoryClick = viewModel::onPurchaseHistoryClicked
            )
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    private fun setupObservers() {
        // addObserver requires the view model to be a lifecycle observer, which lets it react to
        // this fragment's lifecycle events.
        lifecycle.addObserver(viewModel)
        observeNavigationState()
    }

    private fun observeNavigationState() {
        // The STARTED minimum state is passed so that navigation calls are made while the fragment
        // is at least started.
        viewModel.navigationState.observeWithLifecycle(
            fragment = this,
            minActiveState = Lifecycle.State.STARTED
        ) {
            when (it) {
                is MarketplaceHomeNavigationState.ShareCreditScreen ->
                    if (it.hasUserVisitedShareCreditIntro) {
                        findNavController().navigateSafe(R.id.action_marketplace_home_to_share_credit)
                    } else {
                        findNavController().navigateSafe(R.id.action_marketplace_home_to_share_credit_intro)
                    }

                MarketplaceHomeNavigationState.PurchaseHistoryScreen -> startActivity(
                    MobileTopUpHostActivity.getIntent(
                        requireActivity(),
                        MobileTopUpHostStartPage.PurchaseHistory
                    )
                )

                MarketplaceHomeNavigationState.ContactSelectorScreen -> openContactSelector()

                MarketplaceHomeNavigationState.MobileTopIntroScreen -> startActivity(
                    MobileTopUpHostActivity.getIntent(
                        requireActivity(),
                        MobileTopUpHostStartPage.Intro
                    )
                )

                is MarketplaceHomeNavigationState.MobileTopUpProductsScreen -> startActivity(
                    MobileTopUpHostActivity.getIntent(
                        requireActivity(),
                        MobileTopUpHostStartPage.Products(
                            phoneNumber = it.phoneNumber,
                            contactName = it.contactName
                        )
                    )
                )

                // Back is handled by finishing the host activity rather than by popping the
                // navigation back stack.
                MarketplaceHomeNavigationState.NavigateBack -> requireActivity().finish()
            }
        }
    }

    private fun openContactSelector() {
        findNavController().navigateSafe(R.id.action_marketplace_home_to_contact_selector)
        // The listener is keyed to this fragment's lifecycle, so a result set by the selector is
        // delivered once this fragment is at least started again.
        parentFragmentManager.setFragmentResultListener(
            "contact_selector_request_key",
            this
        ) { _, bundle ->
            val phoneNumber = bundle.getString("phone_number_result_key").orEmpty()
            val contactName = bundle.getString("contact_name_result_key").orEmpty()

            viewModel.onContactSelected(phoneNumber, contactName)
        }
    }
}
