/*
 * Supplies the JS playground screen with stored composable lambdas for its title, input hint and
 * send button label, plus a preview. The title, hint and label each resolve a string resource when
 * they are composed, so they follow the current locale. The preview builds its state on the JS
 * playground route with an empty flag map.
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

// Composable lambdas shared by the JS playground screen and its preview.
internal object `ComposableSingletons$TestingPanelJsPlaygroundScreenKt` {
    internal val topBarTitle: @Composable () -> Unit = { Talk360TopBarTitle(stringResource(R.string.testing_panel_js_playground)) }

    /**
     * The hint uses a fixed theme colour instead of inheriting the surrounding content colour.
     */
    internal val inputHint: @Composable () -> Unit = { Text(text = stringResource(R.string.testing_panel_js_playground_hint), color = talk360SpaceBlue80, style = MaterialTheme.typography.body1) }

    internal val sendButtonLabel: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.testing_panel_js_playground_send), style = MaterialTheme.typography.subtitle2) }

    /**
     * The preview passes a sample address as the state's third argument and a back handler that
     * does nothing.
     */
    internal val screenPreview: @Composable () -> Unit = { TestingPanelJsPlaygroundScreen(state = TestingPanelState(TestingPanelNavigation.JS_PLAYGROUND, hashMapOf(), "http://info.cern.ch/hypertext/WWW/TheProject.html"), onBackPressed = {}) }
}
