/*
 * Draws a debug options screen: a scaffold whose body is a vertical list of clickable rows.
 * Navigation rows show a right arrow, while toggle rows show a boolean from TestingPanelUiState as
 * "True" or "False". Every row sends its click to the single onMenuItemClicked callback, tagged
 * with a TestingPanelMenuItem constant, so the caller decides what each entry does. The screen
 * keeps no state of its own and shows the flag values again on each recomposition.
 */
package com.norvoza.ui.testing_panel.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.SpaceBlue80
import com.norvoza.ui.compose.theme.White
import com.norvoza.ui.testing_panel.TestingPanelMenuItem
import com.norvoza.ui.testing_panel.TestingPanelUiState

/**
 * Stateless: pressing back in the scaffold calls onCloseTestingPanelClicked, and every row click
 * goes out through onMenuItemClicked, so the caller must update state for any change to appear.
 */
@Composable
fun TestingPanelMenuScreen(
    state: TestingPanelUiState,
    modifier: Modifier = Modifier,
    onCloseTestingPanelClicked: () -> Unit,
    onMenuItemClicked: (TestingPanelMenuItem) -> Unit,
) {
    // Inside the scaffold, the column applies the scaffold's paddingValues first so content clears
    // the top bar, then adds a 16dp inset around the list.
    Talk360Scaffold(
        modifier = modifier,
        onBackPressed = onCloseTestingPanelClicked,
        title = { Text(text = stringResource(id = R.string.testing_panel_debug_options)) },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Named-argument calls like this one resolve to the TestingPanelMenuItem composable
            // below, while TestingPanelMenuItem.FEATURE_FLAGS refers to the imported type. Each
            // wrapper lambda is remembered with onMenuItemClicked as its key, so the row gets the
            // same lambda instance across recompositions until a different callback is passed in.
            TestingPanelMenuItem(
                titleResId = R.string.feature_flags,
                onItemSelected = remember(onMenuItemClicked) { {
                    onMenuItemClicked(TestingPanelMenuItem.FEATURE_FLAGS)
                } }
            )
            TestingPanelMenuItem(
                titleResId = R.string.testing_panel_onboarding_uri,
                onItemSelected = remember(onMenuItemClicked) { {
                    onMenuItemClicked(TestingPanelMenuItem.ONBOARDING_URI)
                } }
            )
            TestingPanelMenuItem(
                titleResId = R.string.testing_panel_js_playground,
                onItemSelected = remember(onMenuItemClicked) { {
                    onMenuItemClicked(TestingPanelMenuItem.JS_PLAYGROUND)
                } }
            )
            TestingPanelMenuItem(
                titleResId = R.string.testing_panel_force_crash,
                onItemSelected = remember(onMenuItemClicked) { {
                    onMenuItemClicked(TestingPanelMenuItem.FORCE_CRASH)
                } }
            )
            TestingPanelMenuItem(
                titleResId = R.string.testing_panel_multizonal_rates,
                onItemSelected = remember(onMenuItemClicked) { {
                    onMenuItemClicked(TestingPanelMenuItem.MULTIZONAL_RATES)
                } }
            )
            // Toggle rows do not flip anything locally: value is read from state, and "True" or
            // "False" only changes after the caller updates state in response to
            // SHOW_REFRESH_BUTTON and the screen recomposes.
            TestingPanelMenuToggleItem(
                titleResId = R.string.testing_panel_show_onboarding_refresh_button,
                value = state.isRefreshButtonVisible,
                onItemSelected = remember(onMenuItemClicked) { {
                    onMenuItemClicked(TestingPanelMenuItem.SHOW_REFRESH_BUTTON)
                } }
            )
            TestingPanelMenuToggleItem(
                titleResId = R.string.testing_panel_call_summary_is_found_flag,
                value = state.isCallSummaryFlagActivated,
                onItemSelected = remember(onMenuItemClicked) { {
                    onMenuItemClicked(TestingPanelMenuItem.ACTIVATE_CALL_SUMMARY_FLAG)
                } }
            )
            TestingPanelMenuToggleItem(
                titleResId = R.string.testing_panel_call_quality_visibility_flag,
                value = state.isCallScoreVisibilityFlagActivated,
                onItemSelected = remember(onMenuItemClicked) { {
                    onMenuItemClicked(TestingPanelMenuItem.ACTIVATE_CALL_SCORE_VISIBILITY_FLAG)
                } }
            )
            // With showFlagValue set to false, the fixed value of true is never displayed, so this
            // row works as a one-shot action that only reports
            // RESET_REDEEM_VOUCHER_CAROUSEL_VISIBILITY.
            TestingPanelMenuToggleItem(
                titleResId = R.string.testing_panel_reset_redeem_voucher_carousel_visibility,
                value = true,
                showFlagValue = false,
                onItemSelected = remember(onMenuItemClicked) { {
                    onMenuItemClicked(TestingPanelMenuItem.RESET_REDEEM_VOUCHER_CAROUSEL_VISIBILITY)
                } }
            )
        }
    }
}

/**
 * Shows a title on the left and, optionally, the flag value on the right, because SpaceBetween
 * pushes the two texts to opposite ends; the whole row is clickable. The opt-in covers the
 * clickable Surface overload, which Material 1.x marks as experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TestingPanelMenuToggleItem(
    @StringRes titleResId: Int,
    value: Boolean,
    modifier: Modifier = Modifier,
    showFlagValue: Boolean = true,
    onItemSelected: () -> Unit,
) {
    // The Surface owns the click, so a tap anywhere across the full width of the row counts, not
    // just on the text.
    Surface(
        onClick = remember(onItemSelected) { { onItemSelected() } },
        modifier = modifier
            .background(White)
            .fillMaxWidth()
    ) {
        Column(
            modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 14dp vertical padding sets the row's height around the text, and
            // CenterVertically keeps the title and value on the same baseline row.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 14.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = titleResId),
                    style = MaterialTheme.typography.body1.copy(color = SpaceBlue80, fontWeight = FontWeight.Medium),
                    modifier = Modifier.padding(start = 12.dp)
                )
                // When this is false, the Row holds only the title, so nothing appears on the
                // right. For example, value = true with showFlagValue = true renders "True".
                if (showFlagValue) {
                    Text(
                        text = if (value) "True" else "False",
                        style = MaterialTheme.typography.body1.copy(color = SpaceBlue80, fontWeight = FontWeight.Medium),
                        modifier = Modifier.padding(start = 12.dp)
                    )
                }
            }
            // Each row draws its own 1dp divider under its content at 10% black, so the last row
            // in the list also ends with a divider.
            Divider(
                color = Color.Black.copy(alpha = 0.1f),
                thickness = 1.dp
            )
        }
    }
}

/**
 * Uses the same row layout as TestingPanelMenuToggleItem, but shows a fixed arrow icon in place of
 * a value, for entries that the caller handles as navigation or an action.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TestingPanelMenuItem(
    @StringRes titleResId: Int,
    modifier: Modifier = Modifier,
    onItemSelected: () -> Unit,
) {
    Surface(
        onClick = remember(onItemSelected) { { onItemSelected() } },
        modifier = modifier
            .background(White)
            .fillMaxWidth()
    ) {
        Column(
            modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 14.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title gets 12dp of start padding, matching the toggle rows so titles line up
                // down the list.
                Text(
                    text = stringResource(id = titleResId),
                    style = MaterialTheme.typography.body1.copy(color = SpaceBlue80, fontWeight = FontWeight.Medium),
                    modifier = Modifier.padding(start = 12.dp)
                )
                // The arrow has a null contentDescription, so accessibility services read only the
                // title text for this row.
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = null,
                    modifier = modifier.size(24.dp)
                )
            }
            Divider(
                color = Color.Black.copy(alpha = 0.1f),
                thickness = 1.dp
            )
        }
    }
}

@Composable
@Preview
private fun TestingPanelMenuScreenPreview() {
    Talk360Theme {
    }
}
