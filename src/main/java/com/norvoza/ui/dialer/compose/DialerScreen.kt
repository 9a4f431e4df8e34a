/*
 * Renders the dialer screen from one DialerUiState and reports user input upward as
 * DialerScreenAction values through a single callback. DialerScreen wraps the content in a
 * scaffold whose top bar shows account credit. It also shows the permission explanation and
 * invalid-number dialogs when their state flags are set. DialerScreenContent stacks the number
 * entry, keypad and call button and turns their events into actions. The composables keep no state
 * of their own: displayed values come from state, and changes go out through onDialerScreenAction.
 */
package com.norvoza.ui.dialer.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.norvoza.R
import com.norvoza.core.utils.KeyPadUtils
import com.norvoza.ui.compose.common.PermissionExplanationDialog
import com.norvoza.ui.compose.components.AccountCreditsView
import com.norvoza.ui.compose.components.Talk360CircularButton
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.components.keypad.KeyPadView
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.GreenButtonColor
import com.norvoza.ui.dialer.DialerScreenAction
import com.norvoza.ui.dialer.DialerUiState

/**
 * Each event lambda is wrapped in remember keyed on onDialerScreenAction, so a new lambda instance
 * is created only when the callback itself changes, not on every recomposition.
 */
@Composable
fun DialerScreen(
    state: DialerUiState,
    onDialerScreenAction: (DialerScreenAction) -> Unit,
) {
    Talk360Scaffold(
        topBarActions = @Composable {
            AccountCreditsView(
                state = state.accountCreditsViewState,
                onBuyCreditClick = remember(onDialerScreenAction) {
                    {
                        onDialerScreenAction(DialerScreenAction.BuyCreditClicked)
                    }
                },
                model = state.balanceParametersModel,
            )
        }
    ) {
        DialerScreenContent(
            state = state,
            onDialerScreenAction = onDialerScreenAction,
            values = it
        )

        // This dialog is drawn inside the scaffold content, while the invalid-number dialog below
        // sits outside the scaffold.
        if (state.isPermissionExplanationDialogVisible()) {
            PermissionExplanationDialog(
                permissionsToExplain = state.permissionsToExplain,
                onContinueClicked = remember(onDialerScreenAction) {
                    {
                        onDialerScreenAction(DialerScreenAction.PermissionExplanationDialogContinueClicked)
                    }
                },
                onDismiss = remember(onDialerScreenAction) {
                    {
                        onDialerScreenAction(DialerScreenAction.PermissionExplanationDialogDismissed)
                    }
                }
            )
        }
    }

    if (state.showInvalidPhoneNumberDialog) {
        InvalidPhoneNumberDialog(
            onEditNumberClicked = remember(onDialerScreenAction) {
                {
                    onDialerScreenAction(DialerScreenAction.EditNumberClicked)
                }
            },
            onCallAnywayClicked = remember(onDialerScreenAction) {
                {
                    onDialerScreenAction(DialerScreenAction.CallAnywayClicked)
                }
            }
        )
    }
}

@Composable
private fun DialerScreenContent(
    state: DialerUiState,
    onDialerScreenAction: (DialerScreenAction) -> Unit,
    values: PaddingValues
) {
    // Scaffold padding is applied before fillMaxSize so the content stays clear of the top bar,
    // and the extra 8dp bottom padding is added inside that area.
    Column(
        modifier = Modifier
            .padding(values)
            .fillMaxSize()
            .padding(bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Weights are relative, so the height left after the 60dp call button and spacing is split
        // 0.25 to 0.62: the entry view gets about 29% and the keypad about 71%.
        DialerTextEntryView(
            modifier = Modifier.weight(0.25f),
            text = state.text,
            country = state.country,
            countryFlagPath = state.countryFlagPath,
            callRate = state.callRate,
            onTextEntryFieldValueChange = remember(onDialerScreenAction) {
                {
                    onDialerScreenAction(DialerScreenAction.PhoneNumberInputChanged(it))
                }
            }
        )

        // When the pressed key is "+", the index is reduced by one before dispatch, so a "+"
        // reported at index 10 is sent as KeySelected(9), while other keys keep their index.
        KeyPadView(
            modifier = Modifier
                .weight(0.62f)
                .fillMaxHeight(),
            keys = KeyPadUtils.getBasicKeys(),
            useAlphaBets = false,
            onKeySelected = remember(onDialerScreenAction) {
                { key, index ->
                    onDialerScreenAction(
                        DialerScreenAction.KeySelected(
                            if (key == "+") index - 1 else index
                        )
                    )
                }
            },
        )
        // The button is enabled only for non-empty text. Its click lambda is also keyed on state,
        // so it is rebuilt when state changes and sends the current text rather than text from an
        // earlier composition.
        Talk360CircularButton(
            modifier = Modifier
                .size(60.dp)
                .align(Alignment.CenterHorizontally),
            icon = R.drawable.ic_call_button,
            color = GreenButtonColor,
            enabled = state.text.isNotEmpty(),
            onClick = remember(onDialerScreenAction, state) {
                {
                    onDialerScreenAction(DialerScreenAction.CallClicked(state.text))
                }
            }
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewDialerScreen() {
    Talk360Theme {
    }
}
