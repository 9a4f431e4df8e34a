/*
 * Draws the testing panel by choosing one child screen from the current UI state, and turns each
 * child's button, text and toggle callbacks into TestingPanelUiEvent values sent to a single
 * onEvent sink. Entry into a child screen goes through onMenuItemClicked, which only the menu
 * screen receives. Every back action sends the same ChildScreenBackClicked event, so whatever
 * handles events is responsible for changing currentScreen back to the menu.
 */
package com.norvoza.ui.testing_panel.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import com.norvoza.javascriptInterfaces.JavascriptMethodHandler
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.testing_panel.TestingPanelMenuItem
import com.norvoza.ui.testing_panel.TestingPanelUiEvent
import com.norvoza.ui.testing_panel.TestingPanelUiState
import com.norvoza.ui.testing_panel.WebViewCallback

/**
 * Holds no state of its own: the caller owns TestingPanelUiState and recomposes this with new
 * state after handling events. handler and callback default to null, so previews and callers
 * without a web view can leave them out.
 */
@Composable
fun TestingPanelScreen(
    state: TestingPanelUiState,
    modifier: Modifier = Modifier,
    handler: JavascriptMethodHandler? = null,
    callback: WebViewCallback? = null,
    onMenuItemClicked: (TestingPanelMenuItem) -> Unit,
    onEvent: (TestingPanelUiEvent) -> Unit
) {
    // Any currentScreen value without its own branch falls through to the empty else branch and
    // renders nothing.
    when (state.currentScreen) {
        TestingPanelMenuItem.MENU -> {
            TestingPanelMenuScreen(
                state = state,
                modifier = modifier,
                onCloseTestingPanelClicked = { onEvent(TestingPanelUiEvent.CloseTestingPanelClicked) },
                onMenuItemClicked = onMenuItemClicked
            )
        }

        TestingPanelMenuItem.ONBOARDING_URI -> {
            TestingPanelOnboardingUriScreen(
                state = state,
                modifier = modifier,
                onBackPressed = { onEvent(TestingPanelUiEvent.ChildScreenBackClicked) },
                onSaveClicked = { onEvent(TestingPanelUiEvent.SaveOnboardingUriClicked) },
                onTextChanged = { text ->
                    onEvent(TestingPanelUiEvent.OnboardingUriTextChanged(text))
                }
            )
        }

        // The flags screen reports a flag's index and its new checked value, and both go into the
        // event unchanged.
        TestingPanelMenuItem.FEATURE_FLAGS -> {
            TestingPanelFeatureFlagsScreen(
                state = state,
                modifier = modifier,
                onBackPressed = { onEvent(TestingPanelUiEvent.ChildScreenBackClicked) },
                onItemSelected = { index, isChecked ->
                    onEvent(
                        TestingPanelUiEvent.FeatureFlagItemSelected(
                            index,
                            isChecked
                        )
                    )
                },
                onResetClicked = {
                    onEvent(TestingPanelUiEvent.ResetFeatureFlagsClicked)
                }
            )
        }

        // Only this branch uses handler and callback, and it forwards them as given, including
        // null.
        TestingPanelMenuItem.JS_PLAYGROUND -> {
            TestingPanelJsPlaygroundScreen(
                state = state,
                modifier = modifier,
                handler = handler,
                callback = callback,
                onBackPressed = { onEvent(TestingPanelUiEvent.ChildScreenBackClicked) },
            )
        }

        // This screen receives no state, only its back and clear-cache actions.
        TestingPanelMenuItem.MULTIZONAL_RATES -> {
            TestingPanelMultizonalRatesScreen(
                modifier = modifier,
                onBackPressed = { onEvent(TestingPanelUiEvent.ChildScreenBackClicked) },
                onClearCacheClicked = { onEvent(TestingPanelUiEvent.ClearMultizonalRatesCacheClicked) }
            )
        }

        else -> {}
    }
}

/**
 * Previews the panel with a default state, no-op callbacks and no web view handler or callback.
 */
@PreviewScreenSizes
@Composable
private fun TestingPanelMenuScreenPreview() {
    Talk360Theme {
        TestingPanelScreen(
            state = TestingPanelUiState(),
            onMenuItemClicked = {},
            onEvent = {}
        )
    }
}
