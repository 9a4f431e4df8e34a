/*
 * Draws the in-call screen for a phone-network call entirely from a PstnCallUiState and holds no
 * state of its own. Hang-up goes to its own callback; every other button and dialog choice is sent
 * as a PstnCallAction through one onInCallAction callback. PstnCallScreen wraps the scaffold and
 * shows dialogs according to flags on the state. PstnCallScreenContent chooses between the online
 * layout (name, duration, quick actions, restart button) and an offline message, and draws the
 * hang-up button at the bottom in both cases. getDuration turns the state's status into the text
 * shown under the name.
 */
package com.norvoza.ui.call.pstn.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.ui.call.compose.InCallQuickActions
import com.norvoza.ui.call.compose.formatCallDuration
import com.norvoza.ui.call.pstn.PstnCallAction
import com.norvoza.ui.call.pstn.PstnCallUiState
import com.norvoza.ui.compose.common.PermissionExplanationDialog
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.components.Talk360TextButton
import com.norvoza.ui.compose.theme.Midnight
import com.norvoza.ui.compose.theme.Talk360SpaceBlue20
import com.norvoza.ui.compose.theme.White
import com.norvoza.ui.menu.settings.settings.compose.SettingsInfoDialog

/**
 * Dialogs are driven only by state flags and are not mutually exclusive, so several can show at
 * once if several flags are set. The info, roaming and explanation dialogs are emitted after the
 * scaffold, so they are composed outside its padded Box.
 */
@Composable
fun PstnCallScreen(
    modifier: Modifier = Modifier,
    state: PstnCallUiState,
    onHangUpClick: () -> Unit,
    onInCallAction: (PstnCallAction) -> Unit
) {
    // The top inset is read once here and passed down, so the strip drawn here and the one in
    // PstnCallScreenContent get the same height.
    val statusBarTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

    Talk360Scaffold(
        modifier = modifier
            .fillMaxSize()
            .navigationBarsPadding(),
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(Midnight),
        ) {
            // Paints the status-bar area Midnight. PstnCallScreenContent draws an identical strip
            // again inside its own Box, at the same size and position.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(statusBarTop)
                    .background(Midnight)
                    .align(Alignment.TopCenter)
            )

            PstnCallScreenContent(
                state = state,
                statusBarTop = statusBarTop,
                onHangUpClick = onHangUpClick,
                onInCallAction = onInCallAction,
                modifier = Modifier.fillMaxSize()
            )

            // Permission explanation dialog
            if (state.isPermissionExplanationDialogVisible) {
                // Each remember is keyed on onInCallAction, so the dialog keeps the same lambda
                // across recompositions while the callback instance is unchanged. Passing a new
                // callback instance builds new lambdas.
                PermissionExplanationDialog(
                    permissionsToExplain = state.permissionsToExplain,
                    onContinueClicked = remember(onInCallAction) {
                        { onInCallAction(PstnCallAction.PermissionExplanationDialogContinueClicked) }
                    },
                    onDismiss = remember(onInCallAction) {
                        { onInCallAction(PstnCallAction.PermissionExplanationDialogDismissed) }
                    }
                )
            }
        }
    }

    // Dialogs outside of scaffold
    state.infoDialogModel?.let { infoDialogModel ->
        SettingsInfoDialog(
            modifier = Modifier,
            model = infoDialogModel,
            onInfoButtonClick = remember(onInCallAction) {
                { onInCallAction(PstnCallAction.InfoDialogButtonClicked) }
            }
        )
    }

    // The roaming dialog offers two choices: switch to an internet call or carry on with the
    // phone-network call. Each choice maps to its own action, and the screen itself never clears
    // showRoamingDialog.
    if (state.showRoamingDialog) {
        PstnRoamingDialog(
            modifier = Modifier,
            onSwitchToInternetCall = remember(onInCallAction) {
                { onInCallAction(PstnCallAction.RoamingDialogSwitchToInternetCallClicked) }
            },
            onContinuePstn = remember(onInCallAction) {
                { onInCallAction(PstnCallAction.RoamingDialogContinuePstnClicked) }
            }
        )
    }

    // Continue and dismiss are reported as separate actions, so the handler can tell an explicit
    // continue apart from closing the dialog.
    if (state.showExplanationDialog) {
        PstnExplanationDialog(
            modifier = Modifier,
            onContinue = remember(onInCallAction) {
                { onInCallAction(PstnCallAction.ExplanationDialogContinueClicked) }
            },
            onDismiss = remember(onInCallAction) {
                { onInCallAction(PstnCallAction.ExplanationDialogDismiss) }
            }
        )
    }
}

/**
 * Fills the given modifier with a Midnight Box. Text and buttons are stacked in a top-aligned
 * Column, and the hang-up control is pinned separately to the bottom, so it stays in place whether
 * or not the internet branch is shown.
 */
@Composable
fun PstnCallScreenContent(
    state: PstnCallUiState,
    statusBarTop: Dp,
    onHangUpClick: () -> Unit,
    onInCallAction: (PstnCallAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Midnight),
    ) {
        // Status bar background overlay
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(statusBarTop)
                .background(Midnight)
                .align(Alignment.TopCenter)
        )

        // The 68dp top padding is fixed and does not include statusBarTop, so the content does not
        // move with the inset height.
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 68.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // isInternetAvailable decides the whole upper layout. When it is false, the duration,
            // quick actions and restart button are all hidden, even if the call has started.
            if (state.isInternetAvailable) {
                InCallTextsView(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    state = state
                )

                Spacer(modifier = Modifier.height(60.dp))

                // Quick actions appear only after the call has started. The mobile top-up entry is
                // further gated by showMarketplaceFeature.
                if (state.isCallStarted) {
                    InCallQuickActions(
                        modifier = Modifier.padding(horizontal = 24.dp),
                        showMobileTopUp = state.showMarketplaceFeature,
                        onAddCreditsClick = remember(onInCallAction) {
                            { onInCallAction(PstnCallAction.AddCredits) }
                        },
                        onShareCreditClick = remember(onInCallAction) {
                            { onInCallAction(PstnCallAction.ShareCredit) }
                        },
                        onMobileTopUpClick = remember(onInCallAction) {
                            { onInCallAction(PstnCallAction.MobileTopUp) }
                        }
                    )
                }

                // This requires !isCallStarted, while the quick actions require isCallStarted. As
                // a result, the restart button and the quick actions never appear together.
                if (state.showMyCallDidNotStart && !state.isCallStarted) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Talk360TextButton(
                        text = stringResource(R.string.in_call_restart),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 28.dp),
                        onClick = remember(onInCallAction) {
                            { onInCallAction(PstnCallAction.MyCallDidNotStartClicked) }
                        }
                    )
                }
            } else {
                // Offline state
                Column(
                    modifier = modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The offline branch repeats the name block from InCallTextsView. It uses a
                    // 62dp gap and the no-internet title in place of the duration line.
                    Spacer(Modifier.height(56.dp))
                    // The first line falls back to the number when there is no contact name. For
                    // example, contactName "" and phoneNumber "+1 555" gives "+1 555" here, and
                    // the check below then skips the second line, so the number is not shown
                    // twice.
                    Text(
                        text = state.contactName.ifEmpty { state.phoneNumber },
                        style = MaterialTheme.typography.h1.copy(color = White)
                    )
                    if (state.contactName.isNotEmpty()) {
                        Spacer(Modifier.height(8.dp))
                        Text(
                            text = state.phoneNumber,
                            style = MaterialTheme.typography.subtitle2.copy(color = White)
                        )
                    }
                    Spacer(Modifier.height(62.dp))
                    Text(
                        text = stringResource(R.string.smart_call_no_internet_title),
                        style = MaterialTheme.typography.h1.copy(
                            color = Talk360SpaceBlue20,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center
                        ),
                        modifier = Modifier.padding(horizontal = 40.dp)
                    )
                }
                // This spacer sits after the offline column, inside the outer Column.
                Spacer(Modifier.height(48.dp))
            }
        }

        // The hang-up control is drawn in both the online and offline branches, centred 40dp above
        // the bottom edge.
        InCallPstnActions(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(bottom = 40.dp),
            canHangUpFromApp = state.canHangUpFromApp,
            callStarted = state.isCallStarted,
            onClick = onHangUpClick
        )
    }
}

/**
 * Shows the contact name, with the number below it only when a name exists, then the duration or
 * status text 48dp lower, all centred horizontally.
 */
@Composable
fun InCallTextsView(
    modifier: Modifier = Modifier,
    state: PstnCallUiState
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(56.dp))
        Text(
            text = state.contactName.ifEmpty { state.phoneNumber },
            style = MaterialTheme.typography.h1.copy(color = White)
        )
        if (state.contactName.isNotEmpty()) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = state.phoneNumber,
                style = MaterialTheme.typography.subtitle2.copy(color = White)
            )
        }
        Spacer(Modifier.height(48.dp))
        // Text comes from getDuration, so before a duration exists this line shows the status
        // text, or nothing.
        Text(
            text = state.getDuration(),
            style = MaterialTheme.typography.subtitle2.copy(color = White)
        )
    }
}

/**
 * Builds the single hang-up button. Whether it can be pressed is controlled by canHangUpFromApp,
 * and its icon depends on whether the call has started.
 */
@Composable
private fun InCallPstnActions(
    modifier: Modifier = Modifier,
    canHangUpFromApp: Boolean,
    callStarted: Boolean,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // enabled and alpha both follow canHangUpFromApp. A button that cannot be used is drawn at
        // 0.5 opacity and ignores clicks.
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .size(60.dp)
                .alpha(if (canHangUpFromApp) 1.0f else 0.5f),
            enabled = canHangUpFromApp,
        ) {
            // The hangup icon is used once the call has started and the disconnect icon before
            // that. canHangUpFromApp does not affect which icon is chosen.
            val iconRes =
                if (callStarted) R.drawable.ic_button_hangup else R.drawable.ic_button_disconnect

            // contentDescription is null, so the icon itself gives no text to accessibility
            // services.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(60.dp),
            )
        }
    }
}

// Formatted call duration, falling back to the status text.
fun com.norvoza.ui.call.pstn.PstnCallUiState.getDuration(): String {
    // When duration is non-null it is formatted with formatCallDuration. Otherwise status.status
    // is used, and when that is also null the result is "". For example, a null duration with
    // status "Calling" gives "Calling".
    return status.duration?.let { formatCallDuration(it) } ?: status.status ?: ""
}
