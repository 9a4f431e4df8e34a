/*
 * Holds ready-made composable lambdas for the feature flags screen: a top bar title, a reset
 * button label and a preview that renders the screen with sample state. Each one is a single
 * stored value, so callers reuse the same lambda instance instead of building a new one on every
 * composition.
 */
package com.norvoza.ui.testing_panel.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360TopBarTitle
import com.norvoza.ui.testing_panel.TestingPanelNavigation
import com.norvoza.ui.testing_panel.TestingPanelState

// Composable lambdas shared by the feature flags screen and its preview.
internal object `ComposableSingletons$TestingPanelFeatureFlagsScreenKt` {
    internal val topBarTitle: @Composable () -> Unit = { Talk360TopBarTitle(stringResource(R.string.feature_flags)) }

    /**
     * The RowScope receiver lets this be passed directly as a content slot that is laid out inside
     * a Row, such as a Material button's content.
     */
    internal val resetButtonLabel: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.reset), style = MaterialTheme.typography.subtitle2) }

    /**
     * The preview seeds four flag keys, all set to 0, and passes callbacks that do nothing, so the
     * screen renders with nothing behind its handlers.
     */
    internal val screenPreview: @Composable () -> Unit = { TestingPanelFeatureFlagsScreen(state = TestingPanelState(TestingPanelNavigation.FEATURE_FLAGS, hashMapOf("affiliate_code" to 0, "claim_voucher" to 0, "claim_voucher_buy_credit" to 0, "share_credit" to 0), ""), onBackClick = {}, onFeatureFlagChange = { _, _ -> }, onResetClick = {}) }
}
