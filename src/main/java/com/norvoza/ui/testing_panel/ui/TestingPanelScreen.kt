/*
 * Shows one child screen of the testing panel, chosen by the current navigation value in the
 * state. Each child's UI callbacks are turned into TestingPanelEvent values and sent through the
 * single onEvent sink. Menu item clicks are the exception and go straight to onMenuItemClicked.
 * The same state object is passed unchanged to whichever child is shown, so the caller switches
 * screens by updating state.currentScreen.
 */
package com.norvoza.ui.testing_panel.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.norvoza.javascriptInterfaces.JavascriptMethodHandler
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.testing_panel.TestingPanelEvent
import com.norvoza.ui.testing_panel.TestingPanelNavigation
import com.norvoza.ui.testing_panel.TestingPanelState
import com.norvoza.ui.testing_panel.WebViewCallback

@Composable
fun TestingPanelScreen(
    state: TestingPanelState,
    modifier: Modifier = Modifier,
    handler: JavascriptMethodHandler? = null,
    callback: WebViewCallback? = null,
    onMenuItemClicked: (menu: TestingPanelNavigation) -> Unit,
    onEvent: (TestingPanelEvent) -> Unit,
) {

    // Any destination without its own branch falls to else and shows nothing, so a new
    // TestingPanelNavigation value needs a branch here before it can appear.
    when (state.currentScreen) {
        TestingPanelNavigation.MENU -> {
            TestingPanelMenuScreen(
                state = state,
                modifier = modifier,
                onCloseTestingPanelClicked = {
                    onEvent(TestingPanelEvent.CloseTestingPanelClicked)
                },
                onMenuItemClicked = onMenuItemClicked
            )
        }
        // Back, save and each text change become separate events, so this screen adds no logic
        // beyond wrapping its callbacks.
        TestingPanelNavigation.ONBOARDING_URI -> {
            TestingPanelOnboardingUriScreen(
                state = state,
                modifier = modifier,
                onBackNavigation = {
                    onEvent(TestingPanelEvent.ChildScreenBackClicked)
                },
                onSaveUriClicked = {
                    onEvent(TestingPanelEvent.SaveOnboardingUriClicked)
                },
                onOnboardingUriTextChanged = { text ->
                    onEvent(TestingPanelEvent.OnboardingUriTextChanged(text = text))
                }
            )
        }
        // The selection callback passes both the list index and the flag, so the event carries the
        // item's position along with its value.
        TestingPanelNavigation.FEATURE_FLAGS -> {
            TestingPanelFeatureFlagsScreen(
                state = state,
                modifier = modifier,
                onBackNavigation = {
                    onEvent(TestingPanelEvent.ChildScreenBackClicked)
                },
                onFeatureFlagItemSelected = { index, flag ->
                    onEvent(TestingPanelEvent.FeatureFlagItemSelected(index, flag))
                },
                onResetAllFeatureFlagsClicked = {
                    onEvent(TestingPanelEvent.ResetFeatureFlagsClicked)
                }
            )
        }
        // Only this branch uses handler and callback, and either may be null because both default
        // to null in the signature.
        TestingPanelNavigation.JS_PLAYGROUND -> {
            TestingPanelJsPlaygroundScreen(
                state = state,
                modifier = modifier,
                handler = handler,
                callback = callback,
                onBackNavigation = {
                    onEvent(TestingPanelEvent.ChildScreenBackClicked)
                }
            )
        }
        else -> {
            // Other screens render nothing here.
        }
    }
}

/**
 * Shows the menu with a default state and empty callbacks inside Talk360Theme, once in light mode
 * and once in dark.
 */
@PreviewLightDark
@Composable
private fun TestingPanelMenuScreenPreview() {
    Talk360Theme {
        TestingPanelMenuScreen(
            state = TestingPanelState(),
            onCloseTestingPanelClicked = {},
            onMenuItemClicked = {}
        )
    }
}
