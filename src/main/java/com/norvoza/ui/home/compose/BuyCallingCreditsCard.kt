/*
 * Renders a tappable home-screen promo card for buying calling credits. BuyCallingCreditsCard
 * wraps the shared content in a surface that gets rounded clipping, a thin white border, a ripple
 * and the caller's click callback. BuyCallingCreditsCardContent draws the card body over a
 * horizontal green gradient, with title and body text on the left and an illustration on the
 * right. The preview renders only the content inside the theme, so it shows no border, clipping or
 * click handling.
 */
package com.norvoza.ui.home.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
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

import com.norvoza.R
import com.norvoza.core.extensions.GradientDirection
import com.norvoza.core.extensions.talk360Gradient
import com.norvoza.ui.compose.components.Talk360AutoSizeText
import com.norvoza.ui.compose.components.Talk360Surface
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.CardGreen30
import com.norvoza.ui.compose.theme.Green30
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
import com.norvoza.ui.compose.theme.White
@Composable
fun BuyCallingCreditsCard(
    modifier: Modifier = Modifier,
    onBuyCallingCreditsCardClicked: () -> Unit
) {
    // The clip comes before the border, and both use the same 8.dp corner shape, so the content is
    // cut to the outline the border draws. defaultMinSize lets the card grow taller than 157.dp
    // but never shorter.
    Talk360Surface(
        modifier = modifier
            .defaultMinSize(minHeight = 157.dp)
            .clip(RoundedCornerShape(8.dp))
            .border(0.5.dp, color = White, shape = RoundedCornerShape(8.dp)),
        onClick = onBuyCallingCreditsCardClicked,
        showRipple = true
    ) {
        BuyCallingCreditsCardContent()
    }
}

@Composable
private fun BuyCallingCreditsCardContent() {
    // The gradient modifier comes before padding, so the gradient fills the full width, including
    // the 12.dp side insets that only push the children inward.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .talk360Gradient(
                colors = listOf(
                    CardGreen30,
                    Green30
                ),
                gradientDirection = GradientDirection.HORIZONTAL
            )
            .padding(horizontal = 12.dp)
    ) {
        // Gives two references, one each for the text column and the image, which the constrainAs
        // blocks below use.
        val (column, image) = createRefs()
        Column(
            modifier = Modifier.constrainAs(column) {
                // Linking both top and bottom to the parent centres the column vertically, and the
                // start link alone pins it to the left edge.
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With a fixed 160.dp width and maxLines of 2, a longer title wraps once and is cut
            // off after the second line.
            Text(
                text = stringResource(id = R.string.home_buy_credits_large_title),
                modifier = Modifier
                    .width(160.dp)
                    .padding(start = 4.dp),
                maxLines = 2,
                style = MaterialTheme.typography.h1.copy(
                    color = Talk360SpaceBlue80,
                    fontWeight = FontWeight.SemiBold
                )
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The body gets a fixed 180.dp width, 20.dp wider than the title, and is capped at two
            // lines like the title.
            Talk360AutoSizeText(
                text = AnnotatedString(stringResource(id = R.string.home_buy_credits_large_body)),
                fontSize = 14.sp,
                maxLines = 2,
                modifier = Modifier
                    .width(180.dp)
                    .padding(start = 4.dp),
                style = MaterialTheme.typography.body1.copy(
                    color = Talk360SpaceBlue80,
                    fontWeight = FontWeight.Medium
                )
            )
        }
        // A null contentDescription marks the image as decorative for accessibility services. Its
        // top and bottom links centre it vertically, and the end link pins it to the right edge.
        Image(
            painter = painterResource(id = R.drawable.ic_buy_call_credits),
            modifier = Modifier
                .constrainAs(image) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                }
                .padding(top = 2.dp),
            contentDescription = null,
        )
    }
}

/**
 * Only the content is previewed, so changes to the surface modifiers in BuyCallingCreditsCard do
 * not show here.
 */
@Preview
@Composable
private fun BuyCallingCreditsCardPreview() {
    Talk360Theme {
        BuyCallingCreditsCardContent()
    }
}
