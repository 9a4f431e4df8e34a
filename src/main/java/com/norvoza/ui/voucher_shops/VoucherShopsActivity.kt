/*
 * Hosts the voucher shops screen by rendering VoucherShopsScreen from the view model's uiState and
 * passing back presses to the view model. onCreate builds the UI first, then registers the view
 * model as a lifecycle observer and subscribes to its error events and navigation state. An
 * unauthorized error logs the user out, a no-network error shows a slow connection dialog, and any
 * other error shows a toast. A NavigateBack navigation state finishes the activity.
 */
package com.norvoza.ui.voucher_shops

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import com.norvoza.R
import com.norvoza.core.extensions.compose
import com.norvoza.core.extensions.logout
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.extensions.showSlowInternetDialog
import com.norvoza.core.extensions.showToast
import com.norvoza.data.network.ApiConstants
import com.norvoza.ui.voucher_shops.compose.VoucherShopsScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VoucherShopsActivity : Hilt_VoucherShopsActivity() {
    companion object {
        /**
         * Callers start the screen with this Intent, which carries no extras, so the screen takes
         * no input.
         */
        fun getIntent(context: Context): Intent {
            return Intent(context, VoucherShopsActivity::class.java)
        }
    }

    private val viewModel: VoucherShopsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initializeUI()
        setupObservers()
    }

    private fun initializeUI() {
        compose {
            val uiState by viewModel.uiState.collectAsState()
            // Remembering the method reference keyed on viewModel keeps the same callback object
            // across recompositions, so the screen is not handed a new lambda on every frame.
            val onBackPressed = remember(viewModel) { viewModel::onBackPressed }

            VoucherShopsScreen(
                state = uiState,
                onBackPressed = onBackPressed
            )
        }
    }

    private fun setupObservers() = with(this) {
        setupLifecycleObservers()
        setupViewModelObservers()
        observeNavigationState()
    }

    private fun setupViewModelObservers() = with(viewModel) {
        // A null from getContentIfNotConsumed ends handling of that event, so nothing is shown for
        // it.
        error.observe(this@VoucherShopsActivity) { event ->
            val error = event.getContentIfNotConsumed() ?: return@observe
            when (error.statusCode) {
                ApiConstants.API_ERROR_CODE_NOT_AUTHORIZED -> logout()
                else -> if (!isFinishing) {
                    // The no-network case is found by comparing the message text with the
                    // api_err_no_network string, so it gets a dialog instead of a toast; neither
                    // is shown while the activity is finishing.
                    if (error.localizedMessage == getString(R.string.api_err_no_network))
                        showSlowInternetDialog(error.localizedMessage)
                    else
                        showToast(error.localizedMessage)
                }
            }
        }
    }

    private fun setupLifecycleObservers() = with(viewModel) {
        // Here this is the view model, so the view model receives the activity's lifecycle events
        // before the other observers subscribe.
        lifecycle.addObserver(this)
    }

    private fun observeNavigationState() {
        viewModel.navigationState.observeWithLifecycle(
            lifecycleOwner = this@VoucherShopsActivity,
            minActiveState = Lifecycle.State.CREATED
        ) { state ->
            // Used as an expression so the compiler checks the when is exhaustive
            when (state) {
                // Finishing removes this activity, so the user returns to the screen that started
                // it.
                VoucherShopsNavigationState.NavigateBack -> finish()
            }.let { }
        }
    }

}
