/*
 * Hosts the share-credit intro screen in Compose and sends its back and get-started clicks to the
 * view model. It then turns the navigation events that the view model emits into either a back
 * press or a move to the home destination.
 */
package com.norvoza.ui.share_credit.intro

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
import com.norvoza.ui.share_credit.intro.compose.ShareCreditIntroScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ShareCreditIntroFragment : Hilt_ShareCreditIntroFragment() {

    private val viewModel: ShareCreditIntroViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = compose {
        ShareCreditIntroScreen(
            onBackClicked = viewModel::onBackClicked,
            onGetStartedButtonClicked = viewModel::onGetStartedButtonClicked
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    private fun setupObservers() {
        // Registering the view model as an observer of the fragment lifecycle is what makes its
        // onCreate run, which marks the intro as visited in preferences.
        lifecycle.addObserver(viewModel)
        observeNavigationState()
    }

    private fun observeNavigationState() {
        // Collection is tied to the STARTED state. The view model's channel keeps each event until
        // a collector receives it, so a click made outside that state can still be handled later.
        viewModel.navigationState.observeWithLifecycle(
            this,
            Lifecycle.State.STARTED
        ) {
            when (it) {
                ShareCreditIntroNavigationState.NavigateBack -> requireActivity().onBackPressed()
                ShareCreditIntroNavigationState.NavigateToHome -> findNavController().navigateSafe(
                    resId = R.id.action_share_credit_intro_to_home
                )
            }
        }
    }
}
