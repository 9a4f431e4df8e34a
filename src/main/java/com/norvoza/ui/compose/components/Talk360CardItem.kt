/*
 * Renders a tappable card of fixed 120dp height that shows a drawable above a centered text label,
 * with an optional red circular count badge over the image's top-end corner. Talk360CardItem
 * builds the card inside Talk360Surface and hands it the click callback. It draws the badge
 * through BadgeView only for positive counts. A preview composable wraps the card in the theme for
 * the design tool.
 */
package com.norvoza.ui.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.ui.compose.theme.GreyButtonColor
import com.norvoza.ui.compose.theme.Red50
import com.norvoza.ui.compose.theme.SpaceBlue80
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.White
/**
 * Both resource ids are resolved at composition, so they must point to an existing drawable and
 * string. A badgeCount of 0 (the default) or any negative value hides the badge, while 3 shows
 * "3".
 */
@Composable
fun Talk360CardItem(
    imageResId:Int,
    textResId:Int,
    modifier: Modifier = Modifier,
    textColor : Color = SpaceBlue80,
    badgeCount:Int = 0,
    onCardItemClicked: () -> Unit
) {

    // The 120dp height is applied on top of the caller's modifier. The border and the fill use the
    // same grey, and onClick receives onCardItemClicked unchanged.
    Talk360Surface(
        modifier = modifier.height(120.dp),
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(1.dp, GreyButtonColor),
        color = GreyButtonColor,
        rippleColorContrast = true,
        onClick = onCardItemClicked
    ) {
        //content
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp)
        ) {
            // TopEnd alignment places the badge, drawn after the image, over the image's top-end
            // corner. The Box takes its size from its largest child.
            Box(
                contentAlignment = Alignment.TopEnd
            ) {
                //image
                Image(
                    painter = painterResource(imageResId),
                    contentDescription = null,
                )
                //if badge count is greater than 0 display badge
                if (badgeCount > 0) {
                    BadgeView(badgeCount)
                }
            }

            // The label color comes from textColor, which defaults to SpaceBlue80. Weight and
            // centering are layered onto the theme's body1 style by copy.
            Text(
                text = stringResource(id = textResId),
                style = MaterialTheme.typography.body1.copy(
                    color = textColor,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                ),
            )
        }
    }
}

/**
 * Draws the count through toString on a fixed 20dp red circle, so 7 gives "7". The count is not
 * checked here; callers decide when to show the badge.
 */
@Composable
fun BadgeView(count:Int) {
    Box(
        modifier = Modifier
            .size(20.dp)
            .background(color = Red50, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = count.toString(),
            style = MaterialTheme.typography.body2.copy(
                color = White,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            ),
        )
    }
}

/**
 * Nests the card inside a second, transparent surface with 16dp padding. It passes badgeCount 1 so
 * the badge branch shows in the preview.
 */
@Preview
@Composable
private fun Talk360CardItemPreview() {
    Talk360Theme {
        Talk360Surface(
            onClick = { },
            modifier = Modifier.height(120.dp),
            shape = RoundedCornerShape(8.dp),
            border = BorderStroke(1.dp, GreyButtonColor),
            color = Color.Transparent,
            contentColor = GreyButtonColor,
            rippleColorContrast = true,
            contentPadding = PaddingValues(16.dp),
        ) {
            Talk360CardItem(
                badgeCount = 1,
                imageResId = R.drawable.ic_recent,
                textResId = R.string.tab_item_recents,
                onCardItemClicked = {}
            )
        }
    }
}
