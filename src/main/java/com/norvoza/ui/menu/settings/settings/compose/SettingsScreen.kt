/*
 * Renders the settings page from one SettingsUiState snapshot and keeps no state of its own apart
 * from a remembered interaction source. Each tap is turned into a SettingsScreenAction and passed
 * to a single callback, and the back press goes to onBackPressed. SettingsScreen lays out a
 * calling section, whose rows SettingsOptions builds from ToggleSwitchOption. Below it come an
 * optional Loader and reload button, then a language row drawn by LanguageInfo. Three dialogs
 * appear only while their state fields ask for them, and their buttons report back through the
 * same callback, so what is shown changes only when the caller supplies new state.
 */
package com.norvoza.ui.menu.settings.settings.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.SubcomposeAsyncImage
import com.norvoza.R
import com.norvoza.ui.compose.common.PermissionExplanationDialog
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.components.Tal360Switch
import com.norvoza.ui.compose.components.Talk360TextButton
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.SpaceBlue60
import com.norvoza.ui.compose.theme.SpaceBlue80
import com.norvoza.ui.menu.settings.settings.SettingsScreenAction
import com.norvoza.ui.menu.settings.settings.SettingsUiState

@Composable
fun SettingsScreen(
    state: SettingsUiState,
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    onSettingsScreenAction: (SettingsScreenAction) -> Unit,
) {
    // The permission dialog is placed inside the scaffold content, while the info and Smart Call
    // dialogs further down are emitted after the scaffold in the same composable.
    Talk360Scaffold(
        modifier = modifier,
        onBackPressed = onBackPressed,
        title = ComposableSingletonsSettingsScreenKt.topBarTitle,

    ) {
        // navigationBarsPadding keeps the content above the system navigation bar while the layout
        // fills the screen.
        ConstraintLayout(
            modifier = Modifier
                .navigationBarsPadding()
                .fillMaxWidth()
                .fillMaxHeight()
        ) {
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                SectionTitle(R.string.call_settings_calling_title)
                // The screen's own modifier is forwarded here and ends up on each option's info
                // icon and switch box.
                SettingsOptions(
                    state = state,
                    onSettingsScreenAction = onSettingsScreenAction,
                    modifier = modifier
                )
                // The fetches show a loader; a failed one offers a reload, which fetches both again.
                if (state.isLoading) Loader()
                // Comparing with true means a null value hides the button, just as false does.
                if (state.shouldReloadPageButtonBeVisible == true) {
                    Talk360TextButton(
                        text = stringResource(R.string.reload_page),
                        modifier = Modifier.fillMaxWidth(),
                    ) { onSettingsScreenAction(SettingsScreenAction.RefreshPage) }
                }
                SectionTitle(R.string.call_settings_language_title)
                // The whole row is clickable, so tapping the flag or the name sends
                // GoToLanguageSettings; padding comes after clickable, so the touch area includes
                // the 12dp above and below.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSettingsScreenAction(SettingsScreenAction.GoToLanguageSettings) }
                        .padding(vertical = 12.dp),
                ) {
                    // With no selected language both arguments are null, giving an empty label
                    // beside a 20dp blank space instead of a flag.
                    LanguageInfo(
                        text = state.selectedLanguage?.countryName,
                        imageUrl = state.selectedLanguage?.countryFlagPath,
                    )
                }
            }
        }

        // Continue and dismiss only report actions, so the dialog closes only when the state
        // holder sets this flag back to false.
        if (state.isPermissionExplanationDialogVisible) {
            PermissionExplanationDialog(
                permissionsToExplain = state.permissionsToExplain,
                onContinueClicked = {
                    onSettingsScreenAction(SettingsScreenAction.PermissionExplanationDialogContinueClicked)
                },
                onDismiss = {
                    onSettingsScreenAction(SettingsScreenAction.PermissionExplanationDialogDismissed)
                }
            )
        }
    }

    // The dialog shows while a model is present; clearing it after InfoDialogButtonClicked is left
    // to whoever handles the action.
    state.infoDialogModel?.let {
        SettingsInfoDialog(
            modifier = Modifier,
            model = it,
            onInfoButtonClick = { onSettingsScreenAction(SettingsScreenAction.InfoDialogButtonClicked) },
        )
    }

    // Yes and No are reported as separate actions; the dialog stays visible until
    // showSmartCallConfirmEnableDialog becomes false.
    if (state.showSmartCallConfirmEnableDialog) {
        SmartCallConfirmEnableDialog(
            onYesClicked = { onSettingsScreenAction(SettingsScreenAction.SmartCallConfirmEnableYesClicked) },
            onNoClicked = { onSettingsScreenAction(SettingsScreenAction.SmartCallConfirmEnableNoClicked) }
        )
    }
}

/**
 * Up to four rows are emitted in a fixed order: Smart Call, International Smart Call, Smart Top-Up
 * and hide my number. Each is gated by a nullable feature flag compared with true, so a null flag
 * hides its row.
 */
@Composable
fun SettingsOptions(
    state: SettingsUiState,
    onSettingsScreenAction: (SettingsScreenAction) -> Unit,
    modifier: Modifier,
) {
    if (state.isSmartCallFeatureEnabled == true) {
        val smartCallTitle = stringResource(R.string.call_settings_smart_call)
        // Here the row appears whenever the feature flag is true, and a null enabled value is
        // shown as switched off.
        val isSmartCallEnabled = state.isSmartCallEnabled == true
        ToggleSwitchOption(
            title = smartCallTitle,
            checked = isSmartCallEnabled,
            onToggle = { onSettingsScreenAction(SettingsScreenAction.SmartCallToggle(it)) },
            modifier = modifier,
            onInfoClicked = { onSettingsScreenAction(SettingsScreenAction.SmartCallInfoClicked) }
        )
    }

    if (state.isInternationalSmartCallFeatureEnabled == true) {
        // Unlike Smart Call, this row needs both the flag and a non-null value: flag true with
        // isInternationalSmartCall null shows no row at all.
        state.isInternationalSmartCall?.let {
            val internationalSmartCallTitle =
                stringResource(R.string.call_settings_international_smart_call)
            ToggleSwitchOption(
                title = internationalSmartCallTitle,
                checked = it,
                onToggle = {
                    onSettingsScreenAction(
                        SettingsScreenAction.InternationalSmartCallToggle(it)
                    )
                },
                modifier = modifier,
                onInfoClicked = { onSettingsScreenAction(SettingsScreenAction.InternationalSmartCallInfoClicked) }
            )
        }
    }

    if (state.isSmartTopUpCanBeEnabled == true) {
        // As with the international row, isSmartTopUpCanBeEnabled true but isSmartTopUp null
        // leaves the row out.
        state.isSmartTopUp?.let {
            val smartTopUpTitle = stringResource(R.string.call_settings_smart_top_up)
            ToggleSwitchOption(
                title = smartTopUpTitle,
                checked = it,
                onToggle = {
                    onSettingsScreenAction(SettingsScreenAction.SmartTopUpToggle(it))
                },
                modifier = modifier,
                onInfoClicked = { onSettingsScreenAction(SettingsScreenAction.SmartTopUpInfoClicked) }
            )
        }
    }

    if (state.isAnonymousCallingFeatureEnabled == true) {
        val anonymousCallTitle = stringResource(R.string.call_settings_hide_my_number)
        // A null isAnonymousCallingEnabled shows the switch as off, as the Smart Call row does.
        val isAnonymousCallEnabled = state.isAnonymousCallingEnabled == true
        ToggleSwitchOption(
            title = anonymousCallTitle,
            checked = isAnonymousCallEnabled,
            onToggle = { onSettingsScreenAction(SettingsScreenAction.AnonymousCallingToggle(it)) },
            modifier = modifier,
            onInfoClicked = { onSettingsScreenAction(SettingsScreenAction.AnonymousCallIngInfoClicked) }
        )
    }
}

/**
 * Lays out one row: the title takes all leftover width through weight(1f), followed by an info
 * icon, an 8dp gap and the switch. The 52dp box around the switch sets the row's height.
 */
@Composable
fun ToggleSwitchOption(
    title: String,
    checked: Boolean,
    onToggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onInfoClicked: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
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
            // Modifier order matters here: size(20dp) comes before clickable, so the tap target is
            // the full 20dp, while the padding after it leaves 12dp for the drawn icon; the
            // unbounded ripple can spread past those bounds.
            Image(
                modifier = modifier
                    .size(20.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = { onInfoClicked() }
                    )
                    .padding(4.dp),
                painter = painterResource(R.drawable.ic_info),
                contentDescription = null
            )
        }
        Spacer(modifier = Modifier.width(8.dp))

        Box(
            contentAlignment = Alignment.CenterStart,
            modifier = modifier
                .height(52.dp)
        ) {
            // The new checked value is handed straight to onToggle; this function does not keep
            // it, so the displayed position comes from the checked argument on the next
            // composition.
            Tal360Switch(
                checked = checked,
                onCheckedChange = onToggle
            )
        }
    }
}

/**
 * The 16dp top padding is what separates the calling and language sections on the screen.
 */
@Composable
private fun SectionTitle(titleResId: Int) {
    Text(
        modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
        text = stringResource(titleResId),
        style = MaterialTheme.typography.subtitle1.copy(color = SpaceBlue80, fontWeight = FontWeight.SemiBold)
    )
}

/**
 * Both arguments default to null, so the row can be drawn with neither a flag nor a name.
 */
@Composable
fun LanguageInfo(text: String? = null, imageUrl: String? = null) {
    // Clipping happens before padding, so the 16dp rounded corners apply to the row including its
    // padded area.
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .clip(RoundedCornerShape(16.dp))
            .padding(top = 2.dp, end = 8.dp, bottom = 2.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically

    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Image
            if (imageUrl != null) {
                // The spinner is shown while the URL loads, and the loaded image is 30dp square.
                SubcomposeAsyncImage(
                    imageUrl,
                    modifier = Modifier.size(30.dp),
                    contentDescription = null,
                    loading = { CircularProgressIndicator() }
                )
            } else {
                // The 20dp empty box keeps the label indented when there is no flag, though by
                // less than the 30dp image would.
                Box(modifier = Modifier.size(20.dp))
            }
            // Text
            Text(
                text = text.orEmpty(),
                modifier = Modifier.padding(start = 4.dp),
                style = MaterialTheme.typography.body1.copy(
                    color = SpaceBlue80,
                    fontWeight = FontWeight.Medium
                )
            )

        }
    }
}


@Composable
fun Loader(modifier: Modifier = Modifier) {
    // With 50dp of padding above and below the 45dp spinner, the loader takes at least 145dp of
    // height across the full width.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 50.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(45.dp),
            color = SpaceBlue80,
        )
    }
}

@Preview(showBackground = true, device = "spec:width=720px,height=1700px,dpi=500")
@Composable
private fun PreviewSettingsScreen() = Talk360Theme {

}
