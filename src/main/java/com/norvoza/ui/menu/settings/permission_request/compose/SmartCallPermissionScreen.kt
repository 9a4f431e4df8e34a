/*
 * Renders a permission-request screen from a SmartCallPermissionUiState: an icon, title and
 * description stacked near the top, and one or two buttons pinned to the bottom.
 * SmartCallPermissionScreen builds a ConstraintLayout inside Talk360Scaffold and hands that
 * layout's scope to SmartCallPermissionButtons, so the buttons are placed in the same layout as
 * the header. A second, outlined button appears only when state.secondaryButtonText is non-null.
 * Clicks and back presses go straight to the caller's lambdas, and no state is held here.
 */
package com.norvoza.ui.menu.settings.permission_request.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.components.Talk360TextButton
import com.norvoza.ui.compose.theme.Talk360Blue50
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.SpaceBlue60
import com.norvoza.ui.compose.theme.SpaceBlue80
import com.norvoza.ui.menu.settings.permission_request.SmartCallPermissionUiState

/**
 * Stateless: every text and image comes from resource ids in state, and each user action calls one
 * of the three supplied lambdas.
 */
@Composable
fun SmartCallPermissionScreen(
    state: SmartCallPermissionUiState,
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    onPrimaryClicked: () -> Unit,
    onSecondaryClicked: () -> Unit,
) {
    // The navigation bar inset is added on top of the caller's modifier, so the bottom-anchored
    // buttons stay above the system navigation bar.
    Talk360Scaffold(
        modifier = modifier.navigationBarsPadding(),
        onBackPressed = onBackPressed,
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            // Only the header gets a reference here; the button references are created by the
            // helper in the same layout scope.
            val header = createRef()
            // Top content area, pinned just below the top of the layout
            Column(
                modifier = Modifier.constrainAs(header) {
                    top.linkTo(parent.top, margin = 4.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services skip it.
                Image(painter = painterResource(id = state.icon), contentDescription = null)
                Text(
                    modifier = Modifier.padding(top = 24.dp, start = 16.dp, end = 16.dp),
                    text = stringResource(id = state.title),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h2.copy(color = SpaceBlue80),
                )
                Text(
                    modifier = Modifier.padding(top = 12.dp, start = 16.dp, end = 16.dp),
                    text = stringResource(id = state.description),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1.copy(color = SpaceBlue60),
                )
            }
            // Passing this gives the helper the ConstraintLayoutScope, since constrainAs and
            // createRef can only be called inside that scope.
            SmartCallPermissionButtons(this, state, onPrimaryClicked, onSecondaryClicked)
        }
    }
}

/**
 * Picks one of two bottom layouts from state and places the buttons with constraints relative to
 * the parent layout.
 */
@Composable
private fun SmartCallPermissionButtons(scope: ConstraintLayoutScope, state: SmartCallPermissionUiState, onPrimaryClicked: () -> Unit, onSecondaryClicked: () -> Unit) {
    with(scope) {
        // A non-null secondary text gives a two-button stack; otherwise only the primary button is
        // drawn.
        if (state.secondaryButtonText != null) {
            val primaryButton = createRef()
            val secondaryButton = createRef()

            Talk360TextButton(
                modifier = Modifier
                    .constrainAs(primaryButton) {
                        // The primary button is chained to the top of the secondary one with an
                        // 8dp gap, so the stack builds upward from the bottom edge.
                        bottom.linkTo(secondaryButton.top, margin = 8.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // fillToConstraints stretches the width between the start and end links,
                        // and the 16dp horizontal padding then insets the visible button.
                        width = Dimension.fillToConstraints
                    }
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                text = stringResource(id = state.primaryButtonText),
                onClick = onPrimaryClicked,
            )
            // RoundedCornerShape(50) means 50 percent corners, which gives the button fully
            // rounded pill ends.
            OutlinedButton(
                onClick = onSecondaryClicked,
                shape = RoundedCornerShape(50),
                contentPadding = PaddingValues(12.dp),
                border = ButtonDefaults.outlinedBorder.copy(
                    width = 1.dp,
                    brush = Brush.linearGradient(
                        listOf(
                            Talk360Blue50,
                            Talk360Blue50,
                        ),
                    ),
                ),
                modifier = Modifier
                    .constrainAs(secondaryButton) {
                        // The secondary button anchors the whole stack 16dp above the bottom of
                        // the layout.
                        bottom.linkTo(parent.bottom, margin = 16.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
            ) {
                Text(
                    text = stringResource(id = state.secondaryButtonText),
                    style = MaterialTheme.typography.button.copy(color = Talk360Blue50),
                )
            }
        } else {
            val primaryButton = createRef()

            Talk360TextButton(
                modifier = Modifier
                    .constrainAs(primaryButton) {
                        // With no secondary button, the primary button takes the same 16dp bottom
                        // slot the secondary would have used.
                        bottom.linkTo(parent.bottom, margin = 16.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                text = stringResource(id = state.primaryButtonText),
                onClick = onPrimaryClicked,
            )
        }
    }
}

/**
 * Each preview annotation renders separately, one on a black background and one on a white
 * background.
 */
@Preview(name = "Dark", showBackground = true, backgroundColor = 0xFF000000)
@Preview(name = "Light", showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun PreviewSettingsScreen() {
    Talk360Theme {}
}
