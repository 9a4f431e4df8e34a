/*
 * Renders a tappable card that offers data and airtime purchases and changes its colors for
 * recurring users. MarketplaceCard wraps the content in a clickable surface with rounded corners
 * and a border, then passes the recurring flag and the icon list to MarketplaceCardContent. That
 * function picks gradient and divider colors from the flag and lays out two texts, artwork, a
 * divider and an icon row in a ConstraintLayout. The two previews render the default and recurring
 * variants inside the theme.
 */
package com.norvoza.ui.home.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.norvoza.core.extensions.GradientDirection
import com.norvoza.core.extensions.talk360Gradient
import com.norvoza.ui.compose.common.MarketplaceCardIcons
import com.norvoza.ui.compose.components.Talk360AutoSizeText
import com.norvoza.ui.compose.components.Talk360Surface
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.CardGreen30
import com.norvoza.ui.compose.theme.Green30
import com.norvoza.ui.compose.theme.Grey20
import com.norvoza.ui.compose.theme.GreyButtonColor
import com.norvoza.ui.compose.theme.SpaceBlue20
import com.norvoza.ui.compose.theme.Talk360SpaceBlue70
import com.norvoza.ui.compose.theme.White
import com.norvoza.R

/**
 * iconResIds defaults to an empty list, so callers and previews may omit it. isRecurringUser
 * switches the border between White and GreyButtonColor.
 */
@Composable
fun MarketplaceCard(
    @DrawableRes iconResIds: List<Int> = emptyList(),
    isRecurringUser: Boolean = false,
    modifier: Modifier = Modifier,
    onMarketplaceCardClicked: () -> Unit
) {
    // Clipping comes before the border so content and ripple stay inside the 8dp corners.
    // defaultMinSize only sets a floor of 90dp, so taller content still makes the card grow.
    Talk360Surface(
        modifier = modifier
            .defaultMinSize(minHeight = 90.dp)
            .clip(RoundedCornerShape(8.dp))
            .border(
                1.dp,
                if (isRecurringUser) White else GreyButtonColor,
                RoundedCornerShape(8.dp),
            ),
        onClick = onMarketplaceCardClicked,
        showRipple = true,
    ) {
        MarketplaceCardContent(isRecurringUser, iconResIds)
    }
}

@Composable
private fun MarketplaceCardContent(
    isRecurringUser: Boolean,
    @DrawableRes iconResIds: List<Int>
) {
    // A non-recurring user gets two identical stops, so the horizontal gradient draws as a flat
    // GreyButtonColor fill.
    val colors = when {
        isRecurringUser -> listOf(CardGreen30, Green30)
        else -> listOf(GreyButtonColor, GreyButtonColor)
    }

    val dividerColor = when {
        isRecurringUser -> Grey20
        else -> SpaceBlue20
    }

    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .talk360Gradient(colors, GradientDirection.HORIZONTAL)
            .padding(start = 12.dp, top = 20.dp, end = 12.dp, bottom = 14.dp)
    ) {
        // Later constraints refer to each other by these five references, so a renamed or removed
        // reference breaks the links that point to it.
        val (subHeading, footer, image, divider, icons) = createRefs()

        Text(
            stringResource(R.string.shop360_buy_data_airtime),
            modifier = Modifier
                .width(160.dp)
                .padding(start = 4.dp)
                .constrainAs(subHeading) {
                    // The parent edge sits inside the 20dp top padding, so the heading starts 20 +
                    // 8 = 28dp below the card's top.
                    top.linkTo(parent.top, margin = 8.dp)
                    start.linkTo(parent.start)
                },
            maxLines = 2,
            style = MaterialTheme.typography.h1.copy(color = Talk360SpaceBlue70, fontWeight = FontWeight.SemiBold)
        )
        Talk360AutoSizeText(
            text = AnnotatedString(stringResource(R.string.shop360_send_mobile_top_ups_to_family_and_friends)),
            maxLines = 3,
            modifier = Modifier
                .width(180.dp)
                .padding(start = 4.dp)
                .constrainAs(footer) {
                    top.linkTo(subHeading.bottom, margin = 8.dp)
                    start.linkTo(subHeading.start)
                    // With fillToConstraints the footer's width comes from the space between the
                    // heading's start and 8dp before the image, so wider artwork leaves less room
                    // for the text.
                    end.linkTo(image.start, margin = 8.dp)

                    width = Dimension.fillToConstraints
                },
            fontSize = 14.sp,
            style = MaterialTheme.typography.body1.copy(color = Talk360SpaceBlue70, fontWeight = FontWeight.Normal),
        )
        // The image is pinned to the top-end corner, and the null description keeps it silent for
        // accessibility services.
        Image(
            painterResource(R.drawable.ic_marketplace_card),
            modifier = Modifier.constrainAs(image) {
                top.linkTo(parent.top)
                end.linkTo(parent.end)
            },
            contentDescription = null
        )

        // The divider hangs 6dp below the image rather than below the text, so the artwork's
        // height decides where the divider falls. A 1dp-high box with a 1dp border draws the line,
        // and fillToConstraints stretches it to the full padded width.
        Box(
            modifier = Modifier
                .constrainAs(divider) {
                    top.linkTo(image.bottom, margin = 6.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)

                    width = Dimension.fillToConstraints
                }
                .border(1.dp, dividerColor)
                .height(1.dp)
                .width(1.dp)
        )
        // The row is linked to both the divider bottom and the parent bottom, so it is centred in
        // whatever height remains. It has a fixed height of 45dp with 2dp of top padding.
        MarketplaceCardIcons(
            iconResIds,
            modifier = Modifier
                .constrainAs(icons) {
                    top.linkTo(divider.bottom, margin = 8.dp)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .height(45.dp)
                .padding(top = 2.dp)
        )
    }
}

@Preview
@Composable
private fun MarketplaceCardPreview() {
    Talk360Theme {
        // The trailing lambda fills onMarketplaceCardClicked, and no icons are passed.
        MarketplaceCard {}
    }
}

@Preview
@Composable
private fun MarketplaceCardRecurringUserPreview() {
    Talk360Theme {
        MarketplaceCard(isRecurringUser = true) {}
    }
}
