/*
 * Renders the call settings screen from a CallSettingsUiState and sends every user gesture back as
 * a CallSettingsScreenAction through one callback. CallSettingsScreen wraps a scaffold around
 * CallSettingsOptions, which builds one ToggleSwitchOption row per available setting, and adds a
 * permission-explanation dialog and an info dialog on top. The composables keep no state of their
 * own, so a switch, row or dialog only changes when the caller sends a new state after handling an
 * action.
 */
package com.norvoza.ui.menu.call_settings.settings.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.norvoza.R
import com.norvoza.ui.compose.common.PermissionExplanationDialog
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.components.Tal360Switch
import com.norvoza.ui.compose.theme.SpaceBlue60
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.menu.call_settings.settings.CallSettingsScreenAction
import com.norvoza.ui.menu.call_settings.settings.CallSettingsUiState

/**
 * The caller's modifier goes to the scaffold and is also passed down to CallSettingsOptions, where
 * each row applies it to the info icon and the switch box.
 */
@Composable
fun CallSettingsScreen(
    state: CallSettingsUiState,
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    onCallSettingsScreenAction: (CallSettingsScreenAction) -> Unit,
) {
    Talk360Scaffold(
        modifier = modifier,
        onBackPressed = onBackPressed,
        title = {
            Text(
                text = stringResource(id = R.string.call_settings_title)
            )
        }
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 16.dp)
        ) {
            CallSettingsOptions(
                state = state,
                onCallSettingsScreenAction = onCallSettingsScreenAction,
                modifier = modifier
            )
        }
        // While the flag is true the dialog lists state.permissionsToExplain. Continue and dismiss
        // send two different actions, so the caller can decide what each one does.
        if (state.isPermissionExplanationDialogVisible) {
            val permissionsToExplain = state.permissionsToExplain
            PermissionExplanationDialog(
                permissionList = permissionsToExplain,
                onContinueClick = remember(onCallSettingsScreenAction) {
                    { onCallSettingsScreenAction.invoke(CallSettingsScreenAction.PermissionExplanationDialogContinueClicked) }
                },
                onDismiss = remember(onCallSettingsScreenAction) {
                    { onCallSettingsScreenAction.invoke(CallSettingsScreenAction.PermissionExplanationDialogDismissed) }
                },
            )
        }
    }
    // This dialog sits outside the scaffold and shows whenever infoDialogModel is non-null. Its
    // button only sends InfoDialogButtonClicked, so it stays open until the caller clears the
    // model.
    state.infoDialogModel?.let {
        CallSettingsInfoDialog(
            modifier = Modifier,
            model = it,
            onDismiss = remember(onCallSettingsScreenAction) {
                { onCallSettingsScreenAction.invoke(CallSettingsScreenAction.InfoDialogButtonClicked) }
            }
        )
    }
}

@Composable
fun CallSettingsOptions(
    state: CallSettingsUiState,
    onCallSettingsScreenAction: (CallSettingsScreenAction) -> Unit,
    modifier: Modifier,
) {
    // A null value hides this row entirely, while false shows it with the switch off.
    state.isInternationalSmartCall?.let { isSmartCallEnabled ->
        ToggleSwitchOption(
            title = stringResource(id = R.string.call_settings_international_smart_call),
            checked = isSmartCallEnabled,
            onToggle = remember(onCallSettingsScreenAction) {
                {
                    // `it` is the new checked value reported by the switch, not the current state
                    // value.
                    onCallSettingsScreenAction.invoke(
                        CallSettingsScreenAction.InternationalSmartCallToggle(it)
                    )
                }
            },
            modifier = modifier,
            onInfoClicked = remember(onCallSettingsScreenAction) {
                {
                    onCallSettingsScreenAction.invoke(CallSettingsScreenAction.InternationalSmartCallInfoClicked)
                }
            }
        )
    }
    // This row needs both conditions: isSmartTopUpCanBeEnabled must be exactly true (null counts
    // as false), and isSmartTopUp must be non-null. For example, canBeEnabled = true with
    // isSmartTopUp = null shows no row.
    if (state.isSmartTopUpCanBeEnabled == true) {
        state.isSmartTopUp?.let { isSmartTopUpEnabled ->
            ToggleSwitchOption(
                title = stringResource(id = R.string.call_settings_smart_top_up),
                checked = isSmartTopUpEnabled,
                onToggle = remember(onCallSettingsScreenAction) {
                    {
                        onCallSettingsScreenAction.invoke(
                            CallSettingsScreenAction.SmartTopUpToggle(
                                it
                            )
                        )
                    }
                },
                modifier = modifier,
                onInfoClicked = remember(onCallSettingsScreenAction) {
                    {
                        onCallSettingsScreenAction.invoke(CallSettingsScreenAction.SmartTopUpInfoClicked)
                    }
                }
            )
        }
    }
}

@Composable
fun ToggleSwitchOption(
    title: String,
    checked: Boolean,
    onToggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onInfoClicked: () -> Unit
) {
    // The Row takes a fresh Modifier rather than the parameter, so the caller's modifier never
    // reaches the row container.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the title all width left over after the icon, spacer and switch. The
        // explicit textAlign = Start argument overrides the Center alignment inside the style.
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.body1.copy(
                color = SpaceBlue60,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        )
        Box(contentAlignment = Alignment.TopStart) {
            // Because padding comes after size, the icon draws 12dp inside a 20dp tap target. The
            // unbounded ripple can spread past that target. A null contentDescription gives the
            // icon no spoken label.
            Image(
                painter = painterResource(id = R.drawable.ic_info),
                contentDescription = null,
                modifier = modifier
                    .size(20.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = { onInfoClicked() }
                    )
                    .padding(4.dp)
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // The fixed 52dp height makes this box the tallest child, which sets the row height. The
        // other children are centred vertically against it.
        Box(contentAlignment = Alignment.CenterStart, modifier = modifier.height(52.dp)) {
            Tal360Switch(checked = checked, onToggle = onToggle)
        }
    }
}

/**
 * The preview uses a default CallSettingsUiState and no-op callbacks, so which rows and dialogs
 * appear depends on that constructor's default values.
 */
@Preview
@Composable
private fun PreviewCallSettingsScreen() {
    Talk360Theme {
        CallSettingsScreen(
            state = CallSettingsUiState(),
            onBackPressed = {},
            onCallSettingsScreenAction = {}
        )
    }
}
