/*
 * Provides the onboarding URI screen with stored composable lambdas for its title, input hint and
 * save button label, and a preview. The title, hint and label each resolve a string resource when
 * they are composed. The hint uses a fixed theme colour, and both text lambdas use theme
 * typography. The preview starts on the onboarding URI route, with a sample address in the state's
 * third field.
 */
package com.norvoza.ui.testing_panel.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360TopBarTitle
import com.norvoza.ui.compose.theme.talk360SpaceBlue80
import com.norvoza.ui.testing_panel.TestingPanelNavigation
import com.norvoza.ui.testing_panel.TestingPanelState

// Composable lambdas shared by the onboarding URI screen and its preview.
internal object `ComposableSingletons$TestingPanelOnboardingUriScreenKt` {
    internal val topBarTitle: @Composable () -> Unit = { Talk360TopBarTitle(stringResource(R.string.testing_panel_onboarding_uri)) }

    internal val inputHint: @Composable () -> Unit = { Text(text = stringResource(R.string.testing_panel_onboarding_uri_hint), color = talk360SpaceBlue80, style = MaterialTheme.typography.body1) }

    /**
     * The RowScope receiver lets this lambda be passed straight to a content slot that lays out
     * its children in a Row.
     */
    internal val saveButtonLabel: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.testing_panel_onboarding_uri_save), style = MaterialTheme.typography.subtitle2) }

    /**
     * onUriChange and onSaveClick do nothing, so editing or saving in the preview changes no
     * state.
     */
    internal val screenPreview: @Composable () -> Unit = { TestingPanelOnboardingUriScreen(state = TestingPanelState(TestingPanelNavigation.ONBOARDING_URI, hashMapOf(), "https://www.calling.example"), onBackClick = {}, onUriChange = {}, onSaveClick = {}) }
}
