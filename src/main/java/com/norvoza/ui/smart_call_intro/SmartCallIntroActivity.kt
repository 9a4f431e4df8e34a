/*
 * Hosts the smart-call intro screen, drawing it from the view model's UI state and sending each
 * user action to a view-model handler. The view model replies through a separate navigation
 * stream, set up in onCreate next to the content. That stream either closes the screen or opens
 * settings and then closes it.
 */
package com.norvoza.ui.smart_call_intro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.menu.settings.host.SettingsHostActivity
import com.norvoza.ui.smart_call_intro.compose.SmartCallIntroScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SmartCallIntroActivity : Hilt_SmartCallIntroActivity() {

    private val viewModel: SmartCallIntroViewModel by viewModels()

    companion object {
        fun getIntent(context: Context) = Intent(context, SmartCallIntroActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        activity = this
        super.onCreate(savedInstanceState)
        setContent {
            Talk360Theme {
                // collectAsState recomposes the screen with the newest state each time uiState
                // emits.
                val uiState = viewModel.uiState.collectAsState()
                SmartCallIntroScreen(
                    state = uiState.value,
                    onBackPressed = viewModel::onBackClicked,
                    onEnableClicked = viewModel::onEnableClicked,
                    onGoToSettingsClicked = viewModel::onGoToSettingsClicked,
                    onConfirmEnableYesClicked = viewModel::onSmartCallConfirmEnableYesClicked,
                    onConfirmEnableNoClicked = viewModel::onSmartCallConfirmEnableNoClicked,
                )
            }
        }
        setupObservers()
    }

    private fun setupObservers() {
        observeNavigationState()
    }

    private fun observeNavigationState() {
        // Observing only while at least STARTED keeps navigation from running while the activity
        // is stopped.
        viewModel.navigationState.observeWithLifecycle(
            lifecycleOwner = this,
            minActiveState = Lifecycle.State.STARTED
        ) { destination ->
            when (destination) {
                SmartCallIntroNavigationState.NavigateBack -> finish()
                SmartCallIntroNavigationState.NavigateToSettings -> {
                    startActivity(SettingsHostActivity.getIntent(this))
                    // Finishing after launching settings removes this intro from the back stack,
                    // so pressing back in settings does not return here.
                    finish()
                }

                // A null destination means no pending navigation, so it is ignored.
                null -> {}
            }
        }
    }
}
