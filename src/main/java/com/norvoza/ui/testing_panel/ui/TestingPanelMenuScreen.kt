/*
 * Builds the Compose menu screen for a testing panel: a scaffold with a fixed header and a close
 * action, holding a column of tappable rows. No row navigates by itself. Each one passes a fixed
 * TestingPanelNavigation value to onMenuItemClicked, so the caller decides what happens. Data
 * flows one way: the screen only reads state.isRefreshButtonVisible to show it, and a new value
 * must come back as a new state. Two row composables share one layout and differ only in their
 * trailing element, and a preview renders the screen with default state and no-op callbacks.
 */
package com.norvoza.ui.testing_panel.ui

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
import com.norvoza.ui.compose.theme.spaceBlue80
import com.norvoza.ui.compose.theme.white
import com.norvoza.ui.testing_panel.TestingPanelNavigation
import com.norvoza.ui.testing_panel.TestingPanelState

/**
 * Rows appear top to bottom in the order they are called below. The header title is a literal
 * string, while the row titles come from string resources.
 */
@Composable
fun TestingPanelMenuScreen(
    state: TestingPanelState,
    modifier: Modifier = Modifier,
    onCloseTestingPanelClicked: () -> Unit,
    onMenuItemClicked: (TestingPanelNavigation) -> Unit
) {
    // The scaffold's paddingValues are applied before the extra 16dp, so the menu clears the
    // header first and is then inset evenly.
    Talk360Scaffold(
        modifier = modifier,
        isHeaderEnabled = true,
        onCloseClick = onCloseTestingPanelClicked,
        headerText = {
            Text(text = "Testing Panel")
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each row's lambda wraps onMenuItemClicked with one constant, so adding a destination
            // means adding a row here and handling its value in the caller.
            TestingPanelMenuItem(
                titleResId = R.string.feature_flags,
                onItemSelected = {
                    onMenuItemClicked(TestingPanelNavigation.FEATURE_FLAGS)
                }
            )
            TestingPanelMenuItem(
                titleResId = R.string.testing_panel_onboarding_uri,
                onItemSelected = {
                    onMenuItemClicked(TestingPanelNavigation.ONBOARDING_URI)
                }
            )
            TestingPanelMenuItem(
                titleResId = R.string.testing_panel_js_playground,
                onItemSelected = {
                    onMenuItemClicked(TestingPanelNavigation.JS_PLAYGROUND)
                }
            )
            TestingPanelMenuItem(
                titleResId = R.string.testing_panel_force_crash,
                onItemSelected = {
                    onMenuItemClicked(TestingPanelNavigation.FORCE_CRASH)
                }
            )
            // Tapping this row does not flip the shown value. It only sends SHOW_REFRESH_BUTTON,
            // and the text changes only when the caller recomposes with a state whose
            // isRefreshButtonVisible differs.
            TestingPanelMenuToggleItem(
                titleResId = R.string.testing_panel_show_onboarding_refresh_button,
                value = state.isRefreshButtonVisible,
                onItemSelected = {
                    onMenuItemClicked(TestingPanelNavigation.SHOW_REFRESH_BUTTON)
                }
            )

        }
    }
}

/**
 * Shows a clickable row with the title at the start and the boolean as "True" or "False" at the
 * end, followed by a divider. The opt-in is needed because this clickable Surface overload is
 * marked experimental in Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TestingPanelMenuToggleItem(
    @StringRes titleResId: Int,
    value: Boolean,
    modifier: Modifier = Modifier,
    onItemSelected: () -> Unit
) {
    // Passing onClick to Surface makes the whole row, not just its text, the tap target.
    Surface(
        onClick = onItemSelected,
        modifier = modifier
            .background(white)
            .fillMaxWidth()
    ) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // SpaceBetween pushes the title to the start edge and the value to the end edge. The
            // 14dp vertical padding sets the row height around the text.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 14.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(titleResId),
                    modifier = Modifier.padding(start = 12.dp),
                    style = MaterialTheme.typography.body1.copy(
                        color = spaceBlue80,
                        fontWeight = FontWeight.Medium
                    )
                )
                // takeIf yields "True" when value is true, and null otherwise, so the elvis falls
                // back to "False". For example, value = false gives null, which becomes "False".
                Text(
                    text = "True".takeIf { value } ?: "False",
                    modifier = Modifier.padding(start = 12.dp),
                    style = MaterialTheme.typography.body1.copy(
                        color = spaceBlue80,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
            // The thin black line at 10% alpha separates stacked rows, since each row draws its
            // own divider underneath.
            Divider(color = Color.Black.copy(alpha = 0.1f), thickness = 1.dp)
        }
    }
}


/**
 * Same layout as the toggle row, but with a trailing arrow image instead of a boolean text, used
 * for entries that lead somewhere else.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TestingPanelMenuItem(
    @StringRes titleResId: Int,
    modifier: Modifier = Modifier,
    onItemSelected: () -> Unit
) {
    Surface(
        onClick = onItemSelected,
        modifier = modifier
            .background(white)
            .fillMaxWidth()
    ) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 14.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(titleResId),
                    modifier = Modifier.padding(start = 12.dp),
                    style = MaterialTheme.typography.body1.copy(
                        color = spaceBlue80,
                        fontWeight = FontWeight.Medium
                    )
                )
                // A null contentDescription marks the arrow as decorative, so accessibility
                // services skip it and read only the title.
                Image(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = null,
                    modifier = modifier.size(24.dp)
                )
            }
            Divider(color = Color.Black.copy(alpha = 0.1f), thickness = 1.dp)
        }
    }
}

/**
 * Renders the menu in the IDE preview with a background so the white rows are visible.
 */
@Preview(showBackground = true)
@Composable
private fun TestingPanelMenuScreenPreview() {
    // The theme wrapper supplies the MaterialTheme typography that the rows copy their text style
    // from.
    Talk360Theme {
        TestingPanelMenuScreen(
            state = TestingPanelState(),
            onMenuItemClicked = {},
            onCloseTestingPanelClicked = {}
        )
    }
}
