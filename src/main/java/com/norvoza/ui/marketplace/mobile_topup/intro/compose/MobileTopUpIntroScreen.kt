/*
 * Builds the mobile top-up intro screen: a titled scaffold with back handling, holding a
 * ConstraintLayout that pins the select-contact button to the bottom and gives the intro content
 * all the space above it. The content is a centred, scrolling column of an illustration, two
 * messages, a divider and the marketplace card icons taken from the UI state. Back presses and
 * button clicks go straight to the caller's callbacks, and the screen keeps no state of its own
 * beyond the scroll position.
 */
package com.norvoza.ui.marketplace.mobile_topup.intro.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.norvoza.R
import com.norvoza.ui.compose.common.MarketplaceCardIcons
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.heroBold
import com.norvoza.ui.compose.theme.SpaceBlue20
import com.norvoza.ui.compose.theme.Talk360SpaceBlue70
import com.norvoza.ui.marketplace.mobile_topup.intro.MobileToUpUiState

@Composable
fun MobileTopUpIntroScreen(
    state: MobileToUpUiState,
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    onSelectContactButtonClicked: () -> Unit,
) {
    Talk360Scaffold(
        modifier,
        onBackPressed = onBackPressed,
        title = { Text(text = stringResource(R.string.mobile_top_up_intro_title)) },
    ) {
        ConstraintLayout(
            modifier =
                Modifier
                    .padding(horizontal = 14.dp)
                    .fillMaxSize(),
        ) {
            // Both references must exist before either constraint block runs, because the
            // content's constraints point at the button's top.
            val (content, button) = createRefs()

            // The intro content fills the space above the select-contact button
            MobileTopUpIntroContent(
                modifier = Modifier.constrainAs(content, ConstrainAboveButton(button)),
                iconResIds = state.marketplaceCardIcons,
            )

            // Only bottom, start and end are linked, so the button keeps its own height, sits at
            // the parent's bottom and is centred horizontally; its top edge then sets where the
            // content ends.
            Button(
                onClick = onSelectContactButtonClicked,
                modifier =
                    Modifier.constrainAs(button) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
            ) {
                Text(text = stringResource(R.string.mobile_top_up_select_contact))
            }
        }
    }
}

@Composable
internal fun MobileTopUpIntroContent(
    modifier: Modifier = Modifier,
    iconResIds: List<Int>,
) {
    // Together with the 14 dp padding on the ConstraintLayout, the content is inset 28 dp on each
    // side, and verticalScroll lets it scroll when it is taller than the space left above the
    // button.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()).padding(horizontal = 14.dp).fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription makes accessibility services treat the illustration as
        // decorative.
        Image(
            painter = painterResource(id = R.drawable.ic_marketplace_mobile_topup_intro),
            contentDescription = null,
        )

        Spacer(modifier = Modifier.height(24.dp))

        // The padding narrows the heading further: 40 dp here plus the column's 14 dp and the
        // layout's 14 dp gives 68 dp on each side.
        Text(
            text = stringResource(R.string.mobile_top_up_intro_message_1),
            modifier = Modifier.padding(horizontal = 40.dp),
            textAlign = TextAlign.Center,
            style =
                heroBold.copy(
                    color = Talk360SpaceBlue70,
                    textAlign = TextAlign.Center,
                ),
        )

        Spacer(modifier = Modifier.height(48.dp))

        Text(
            text = stringResource(R.string.mobile_top_up_intro_message_2),
            modifier = Modifier.padding(horizontal = 20.dp),
            textAlign = TextAlign.Center,
            style =
                MaterialTheme.typography.body1.copy(
                    color = Talk360SpaceBlue70,
                ),
        )

        Spacer(modifier = Modifier.height(17.dp))

        // A 1 dp border on a 1 dp-high box renders as a full-width horizontal divider between the
        // second message and the icons.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .border(1.dp, SpaceBlue20)
                    .height(1.dp),
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The icon resource ids come unchanged from state.marketplaceCardIcons, which the screen
        // passes down, and the row is given a 45 dp height.
        MarketplaceCardIcons(
            iconResIds,
            Modifier.height(45.dp),
        )
    }
}

@Preview
@Composable
private fun PreviewMobileTopUpIntroScreen() {
    Talk360Theme {}
}
