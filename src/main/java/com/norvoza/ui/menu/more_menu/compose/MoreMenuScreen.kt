/*
 * Renders the more menu screen from a MoreMenuUiState and passes every user tap upward through two
 * callbacks instead of acting on it. MoreMenuScreen builds a scaffold whose top bar shows the
 * account credit view. Below it sits a scrollable column holding MoreMenuContent (intercom tabs
 * above the menu list) and, when known, the app version. A loader is layered over that column
 * while state.loading is true.
 */
package com.norvoza.ui.menu.more_menu.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.norvoza.R
import com.norvoza.domain.features.common.IntercomTab
import com.norvoza.ui.compose.common.IntercomTabs
import com.norvoza.ui.compose.components.AccountCreditsView
import com.norvoza.ui.compose.components.FullScreenLoader
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.Talk360SpaceBlue30
import com.norvoza.ui.menu.more_menu.MoreMenuItem
import com.norvoza.ui.menu.more_menu.MoreMenuUiState

@Composable
fun MoreMenuScreen(
    state: MoreMenuUiState,
    modifier: Modifier = Modifier,
    onMenuItemClicked: (MoreMenuItem) -> Unit,
    onIntercomTabClicked: (IntercomTab) -> Unit,
) {
    // The credit view's buy action is reported as MoreMenuItem.BUY_CREDIT, so callers handle it
    // through the same onMenuItemClicked path as the items in the list.
    Talk360Scaffold(
        modifier = modifier,
        title = ComposableSingletonsMoreMenuScreen.topBarTitle,
        topBarActions = {
            AccountCreditsView(
                state = state.accountCreditsViewState,
                model = state.balanceParametersModel,
                onBuyCreditClick = {
                    onMenuItemClicked(MoreMenuItem.BUY_CREDIT)
                }
            )
        }
    ) { paddingValues ->
        Box(
            modifier = modifier
                .padding(paddingValues)
                .fillMaxSize()
                .padding(start = 0.dp, top = 26.dp, end = 0.dp, bottom = 15.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Vertical scrolling keeps the version text reachable when the tabs and menu are
            // taller than the space left by the scaffold padding and the 26dp top and 15dp bottom
            // insets.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                MoreMenuContent(state, onMenuItemClicked, onIntercomTabClicked)

                // The version line is left out entirely when appVersion is null; otherwise the
                // value fills the app_version string resource's argument.
                state.appVersion?.let {
                    Text(
                        text = stringResource(R.string.app_version, it),
                        modifier = Modifier
                            .padding(top = 23.dp)
                            .wrapContentHeight(),
                        style = MaterialTheme.typography.body1.copy(
                            color = Talk360SpaceBlue30,
                            textAlign = TextAlign.Center,
                        )
                    )
                }
            }

            // The loader is declared after the column inside the same Box, so it draws on top of
            // the menu rather than replacing it, and the menu stays composed underneath.
            if (state.loading) {
                FullScreenLoader()
            }
        }
    }
}

@Composable
private fun MoreMenuContent(
    state: MoreMenuUiState,
    onMenuItemClicked: (MoreMenuItem) -> Unit,
    onIntercomTabClicked: (IntercomTab) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Unread counts are read straight from state, so the tab badges change whenever a new
        // state is passed in.
        IntercomTabs(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            onIntercomTabClicked = onIntercomTabClicked,
            inboxMessageCount = state.inboxMessageCount,
            supportMessageCount = state.supportMessageCount
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The menu list gets the full state and the item callback but not the intercom callback,
        // which only the tabs above use.
        MoreMenu(state = state, onMenuItemClicked = onMenuItemClicked)
    }
}

@PreviewLightDark
@Composable
private fun PreviewMoreMenuScreen() {
    // The preview renders the theme with no screen content inside it.
    Talk360Theme {
    }
}
