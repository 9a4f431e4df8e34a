/*
 * Builds the smart call intro screen from stateless composables: a scrollable column (hint, image,
 * title and subtitle, feature list) sits above a pair of buttons pinned to the bottom, with an
 * optional confirmation dialog on top. SmartCallIntroScreen reads two flags from
 * SmartCallIntroUiState: canEnableSmartCall turns the enable button on or off, and
 * showSmartCallConfirmEnableDialog decides whether the dialog is composed. Every user action
 * leaves through a lambda, and nothing here changes state. The caller must update the state in
 * response, for example by clearing the dialog flag after a yes or no, before the screen changes.
 * Each private helper draws one section.
 */
package com.norvoza.ui.smart_call_intro.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.components.Talk360TextButton
import com.norvoza.ui.compose.theme.Talk360Blue50
import com.norvoza.ui.compose.theme.Talk360BlueVariant40
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.SpaceBlue50
import com.norvoza.ui.compose.theme.SpaceBlue80
import com.norvoza.ui.menu.settings.settings.compose.SmartCallConfirmEnableDialog
import com.norvoza.ui.smart_call_intro.SmartCallIntroUiState

/**
 * Renders purely from state and callbacks, so recomposing with a new SmartCallIntroUiState is the
 * only way the screen changes. The dialog is composed after the scaffold, as a sibling, so it does
 * not take part in the layout constraints below.
 */
@Composable
fun SmartCallIntroScreen(
    state: SmartCallIntroUiState,
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    onEnableClicked: () -> Unit,
    onGoToSettingsClicked: () -> Unit,
    onConfirmEnableYesClicked: () -> Unit,
    onConfirmEnableNoClicked: () -> Unit,
) {
    // System bar padding is applied to the scaffold's own modifier, so the back navigation and all
    // content stay clear of the status and navigation bars.
    Talk360Scaffold(
        modifier = modifier
            .navigationBarsPadding()
            .statusBarsPadding(),
        onBackPressed = onBackPressed
    ) { paddingValues ->
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = 32.dp,
                    vertical = 0.dp,
                )
        ) {
            // Two references split the screen vertically: content takes whatever height the
            // buttons leave free.
            val (content, buttons) = createRefs()
            Box(
                modifier = Modifier
                    .constrainAs(content) {
                        top.linkTo(parent.top)
                        bottom.linkTo(buttons.top)
                        // Without fillToConstraints the box would wrap its content, and a long
                        // LazyColumn could run under the buttons. With it, the list is bounded
                        // between the parent top and the buttons' top and scrolls inside that
                        // space.
                        height = Dimension.fillToConstraints
                    }
            ) {
                SmartCallIntroContent()
            }
            SmartCallIntroButtons(
                enabled = state.canEnableSmartCall,
                onEnableClicked = onEnableClicked,
                onGoToSettingsClicked = onGoToSettingsClicked,
                modifier = Modifier
                    .constrainAs(buttons) {
                        // Only the bottom is linked, so the buttons keep their natural height and
                        // stay 16dp above the parent's bottom however far the content scrolls.
                        bottom.linkTo(parent.bottom, margin = 16.dp)
                    }
            )
        }
    }

    // The dialog stays visible for as long as this flag is true. The yes and no callbacks have to
    // change the state for it to close.
    if (state.showSmartCallConfirmEnableDialog) {
        SmartCallConfirmEnableDialog(
            onYesClicked = onConfirmEnableYesClicked,
            onNoClicked = onConfirmEnableNoClicked
        )
    }
}

/**
 * Each section and each gap is its own lazy item. The 16dp bottom content padding leaves room
 * after the last feature when the list is scrolled to its end.
 */
@Composable
private fun SmartCallIntroContent(
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(
            top = 0.dp,
            start = 0.dp,
            end = 0.dp,
            bottom = 16.dp
        )
    ) {
        // The fixed spacers set the vertical rhythm: 16dp above the hint, 24dp around the image,
        // and 8dp before the feature list.
        item { Spacer(modifier = Modifier.height(16.dp)) }
        item { SmartCallSuggestionHint() }
        item { Spacer(modifier = Modifier.height(24.dp)) }
        item { SmartCallIntroImage() }
        item { Spacer(modifier = Modifier.height(24.dp)) }
        item { SmartCallIntroDescription() }
        item { Spacer(modifier = Modifier.height(8.dp)) }
        item { SmartCallFeatureList() }
    }
}

/**
 * Full width together with centred alignment keeps the hint centred even when it wraps onto
 * several lines.
 */
@Composable
private fun SmartCallSuggestionHint() {
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.smart_call_no_internet_title),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body2.copy(color = Talk360Blue50, fontWeight = FontWeight.SemiBold),
    )
}

/**
 * The image is centred in a full-width box. A null contentDescription marks it as decorative, so
 * accessibility services skip it.
 */
@Composable
private fun SmartCallIntroImage() {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Image(painter = painterResource(R.drawable.ic_smart_call), contentDescription = null)
    }
}

/**
 * Stacks the centred title and subtitle with an 8dp gap, using the h1 and body1 styles in
 * different blues.
 */
@Composable
private fun SmartCallIntroDescription() {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(R.string.smart_call_intro_title),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h1.copy(color = SpaceBlue80),
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.smart_call_intro_subtitle),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1.copy(color = SpaceBlue50),
        )
    }
}

/**
 * Four rows share the same check icon and are separated by 16dp spacers. The order of the calls
 * sets the order shown on screen.
 */
@Composable
private fun SmartCallFeatureList(
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        SmartCallFeatureItem(
            iconRes = R.drawable.ic_check_small,
            text = stringResource(R.string.smart_call_feature_weak_connection),
            isHighlighted = false
        )
        Spacer(modifier = Modifier.height(16.dp))
        SmartCallFeatureItem(
            iconRes = R.drawable.ic_check_small,
            text = stringResource(R.string.smart_call_feature_phone_dialer),
            isHighlighted = false
        )
        Spacer(modifier = Modifier.height(16.dp))
        SmartCallFeatureItem(
            iconRes = R.drawable.ic_check_small,
            text = stringResource(R.string.smart_call_feature_contact_save),
            isHighlighted = false
        )
        Spacer(modifier = Modifier.height(16.dp))
        SmartCallFeatureItem(
            iconRes = R.drawable.ic_check_small,
            text = stringResource(R.string.smart_call_feature_free_minutes),
            isHighlighted = false
        )
    }
}

/**
 * isHighlighted switches the text colour and weight, and adds a second text line below the first.
 */
@Composable
private fun SmartCallFeatureItem(
    iconRes: Int,
    text: String,
    isHighlighted: Boolean,
    modifier: Modifier = Modifier
) {
    // Top alignment keeps the icon level with the first line when the text wraps.
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .width(24.dp)
                .height(24.dp)
        )
        Spacer(modifier = Modifier.width(16.dp))
        // weight(1f) gives the text column the width left after the 24dp icon and the 16dp spacer.
        // On a 296dp row the text gets 256dp and wraps there instead of pushing the row wider.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = text,
                style = MaterialTheme.typography.body1.copy(
                    color = if (isHighlighted) Talk360BlueVariant40 else SpaceBlue50,
                    fontWeight = if (isHighlighted) FontWeight.SemiBold else FontWeight.Normal
                )
            )
            // Highlighted items get an extra line below the title
            if (isHighlighted) {
                Text(
                    text = stringResource(R.string.smart_call_feature_on_the_move),
                    style = MaterialTheme.typography.body1.copy(
                        color = SpaceBlue50,
                        fontWeight = FontWeight.Normal
                    )
                )
            }
        }
    }
}

/**
 * The enable button follows the enabled flag, but the settings button is always clickable. The
 * leading 8dp spacer keeps a gap between the scrolled content and the buttons.
 */
@Composable
private fun SmartCallIntroButtons(
    enabled: Boolean,
    onEnableClicked: () -> Unit,
    onGoToSettingsClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
    ) {
        Spacer(modifier = Modifier.height(8.dp))

        Talk360TextButton(
            text = stringResource(R.string.smart_call_intro_enable_button),
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            onClick = onEnableClicked
        )

        Spacer(modifier = Modifier.height(12.dp))

        // A 50 percent corner radius rounds the short sides fully into a pill. The transparent
        // background with a 1dp border gives it a lighter look than the enable button above it.
        OutlinedButton(
            onClick = onGoToSettingsClicked,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(percent = 50),
            border = BorderStroke(width = 1.dp, color = Talk360Blue50),
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = Color.Transparent,
                contentColor = Talk360Blue50
            ),
            contentPadding = PaddingValues(all = 12.dp)
        ) {
            Text(
                text = stringResource(R.string.smart_call_intro_go_to_settings_button),
                style = MaterialTheme.typography.subtitle2.copy(
                    fontWeight = FontWeight.SemiBold,
                ),
            )
        }
    }
}

/**
 * Renders the screen inside the theme with the enable button on. The defaults of the other state
 * fields apply, and every callback is a no-op.
 */
@Composable
private fun SmartCallIntroScreenPreview() {
    Talk360Theme {
        SmartCallIntroScreen(
            SmartCallIntroUiState(
                canEnableSmartCall = true
            ),
            onBackPressed = {},
            onEnableClicked = {},
            onGoToSettingsClicked = {},
            onConfirmEnableYesClicked = {},
            onConfirmEnableNoClicked = {}
        )
    }
}
