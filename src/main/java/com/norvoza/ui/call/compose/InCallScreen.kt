/*
 * Draws the in-call screen as a full-screen scaffold that shows one of two layouts, picked by
 * state.inCallActionStatus.keypadVisible: a call-info layout or a keypad layout. User input leaves
 * only through callbacks. onInCallAction receives InCallAction values, onHangUpClick ends the
 * call, and playDTMFTone receives each key's source code. The only local state is the typed keypad
 * text held in InCallScreen. In the action row, getActionByIndex maps each button's position to an
 * action, so the order of state.callActions must match that mapping.
 */
package com.norvoza.ui.call.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.norvoza.ui.call.InCallAction
import com.norvoza.ui.call.InCallUiState
import com.norvoza.ui.compose.common.PermissionExplanationDialog
import com.norvoza.ui.compose.components.Talk360CircularButton
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.Midnight
import com.norvoza.ui.compose.theme.White
@Composable
fun InCallScreen(
    modifier: Modifier = Modifier,
    state: InCallUiState,
    playDTMFTone: (Int) -> Unit,
    onHangUpClick: () -> Unit,
    onInCallAction: (InCallAction) -> Unit
) {
    // The text is remembered at InCallScreen level, so it survives recomposition and hiding and
    // showing the keypad. It is only ever appended to and is never cleared here.
    var enteredKeyValue by remember { mutableStateOf("") }
    // The status bar's top inset, in dp. It sizes the backdrop strip below and pushes both top
    // pills under the status bar.
    val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    Talk360Scaffold(
        modifier = modifier
            .fillMaxSize()
            .navigationBarsPadding(),
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .background(Midnight),
            contentAlignment = Alignment.TopStart
        ) {
            // This strip has the same color as the background and a height equal to the inset, so
            // the area behind the status bar stays Midnight.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(statusBarHeight)
                    .background(Midnight)
                    .align(Alignment.TopCenter)
            )
            // The pills, name texts, quick actions and action row are shown only while the keypad
            // is hidden. The keypad replaces all of them.
            if (!state.inCallActionStatus.keypadVisible) {
                // The quality pill needs a non-null connectionQuality. The score is nested inside
                // it, so the score appears only when both quality and score are non-null.
                state.connectionQuality?.let { quality ->
                    InCallConnectionQualityPill(
                        quality = quality,
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(start = 16.dp, top = 16.dp + statusBarHeight)
                    )
                    // The score text uses statusBarsPadding plus an 18dp top padding, not
                    // statusBarHeight added to the padding. It shares the pill's top-start
                    // alignment but sits 48dp from the start edge.
                    state.connectionQualityScore?.let { score ->
                        Text(
                            modifier = Modifier
                                .statusBarsPadding()
                                .align(Alignment.TopStart)
                                .padding(
                                    start = 48.dp,
                                    top = 18.dp
                                ),
                            text = "Score: $score",
                            style = MaterialTheme.typography.h1.copy(color = White)
                        )
                    }
                }

                // The minutes pill appears only when minutesLeft is non-null. A tap is reported as
                // MinutesLeftClicked.
                state.minutesLeft?.let {
                    InCallMinutesLeftPill(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(end = 16.dp, top = 16.dp + statusBarHeight),
                        minutes = it,
                        onClick = {
                            onInCallAction(InCallAction.MinutesLeftClicked)
                        }
                    )
                }

                // The 68dp top offset does not include statusBarHeight, so this column does not
                // move when the status bar inset changes.
                Column(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 68.dp)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The column aligns its children to the start, so the texts are centered one
                    // by one here.
                    InCallTextsView(modifier = Modifier.align(Alignment.CenterHorizontally), state = state)
                    Spacer(modifier = Modifier.height(60.dp))
                    // Each quick-action tap sends exactly one InCallAction. The mobile top-up
                    // entry depends on showMarketplaceFeature.
                    InCallQuickActions(
                        modifier = Modifier.padding(horizontal = 24.dp),
                        showMobileTopUp = state.showMarketplaceFeature,
                        onAddCreditsClick = {
                            onInCallAction(InCallAction.AddCredits)
                        },
                        onShareCreditClick = {
                            onInCallAction(InCallAction.ShareCredit)
                        },
                        onMobileTopUpClick = {
                            onInCallAction(InCallAction.MobileTopUp)
                        }
                    )
                }
                // The buttons are anchored to the bottom of the Box, 40dp above its edge,
                // independent of the column above.
                InCallActions(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 40.dp),
                    state = state,
                    onInCallAction = onInCallAction,
                    onHangUpClick = onHangUpClick
                )
            } else {
                // Each key press does two things in order: it appends its value to enteredKeyValue
                // and plays the tone for its source. For example, pressing 5 and then # shows
                // "5#".
                InCallKeypadView(
                    modifier = Modifier.fillMaxSize(),
                    text = enteredKeyValue,
                    onHangUpClick = onHangUpClick,
                    onInCallEvent = onInCallAction,
                    onKeyEntered = { value, source ->
                        enteredKeyValue += value
                        playDTMFTone(source)
                    }
                )
            }
        }

        // The dialog is placed outside the Box, so it can appear over either layout. Continue and
        // dismiss are both reported as InCallActions.
        if (state.isPermissionExplanationDialogVisible) {
            PermissionExplanationDialog(
                permissionsToExplain = state.permissionsToExplain,
                onContinueClicked = {
                    onInCallAction(InCallAction.PermissionExplanationDialogContinueClicked)
                },
                onDismiss = {
                    onInCallAction(InCallAction.PermissionExplanationDialogDismissed)
                }
            )
        }
    }
}

/**
 * Shows the contact name, or the phone number when the name is empty. The number is shown as a
 * second line only when a name exists, so it never appears twice. The call duration from
 * state.getDuration() comes last.
 */
@Composable
fun InCallTextsView(
    modifier: Modifier = Modifier,
    state: InCallUiState
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(56.dp))
        Text(
            text = state.contactName.ifEmpty { state.phoneNumber },
            style = MaterialTheme.typography.h1.copy(color = White)
        )
        if (state.contactName.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = state.phoneNumber,
                style = MaterialTheme.typography.subtitle2.copy(color = White)
            )
        }

        Spacer(modifier = Modifier.height(48.dp))
        Text(
            text = state.getDuration(),
            style = MaterialTheme.typography.subtitle2.copy(color = White)
        )
    }
}

/**
 * Renders one button per state.callActions entry, then the hang-up button. Each button gets weight
 * 1f, so four entries each take a quarter of the row.
 */
@Composable
private fun InCallActions(
    state: InCallUiState,
    modifier: Modifier = Modifier,
    onInCallAction: (InCallAction) -> Unit,
    onHangUpClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Selection is looked up by position through state.getSelectionState(index), and the
            // click action through getActionByIndex. Both depend on the list order.
            state.callActions.forEachIndexed { index, InCallActionData ->
                InCallActionButton(
                    modifier = Modifier.weight(1f),
                    inCallActionData = InCallActionData,
                    selected = state.getSelectionState(index),
                    onActionClick = {
                        onInCallAction(getActionByIndex(index))
                    }
                )
            }
        }

        Spacer(modifier = Modifier.height(32.dp))

        // Hang-up bypasses onInCallAction and calls onHangUpClick directly.
        Talk360CircularButton(
            modifier = Modifier.size(60.dp),
            onClick = onHangUpClick
        )
    }
}

/**
 * The mapping is purely positional. Index 0 mutes, 1 shows the keypad and 2 turns on the speaker.
 * Every other index, such as 3 or a fifth button's 4, falls to TurnOnBluetooth.
 */
private fun getActionByIndex(index: Int): InCallAction {
    return when (index) {
        0 -> InCallAction.MuteCall
        1 -> InCallAction.ShowKeypad
        2 -> InCallAction.TurnOnSpeaker
        else -> InCallAction.TurnOnBluetooth
    }
}

@Preview
@Composable
private fun PreviewInCallScreen() {
    Talk360Theme {
    }
}
