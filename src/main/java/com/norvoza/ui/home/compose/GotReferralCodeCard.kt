/*
 * Draws a tappable card that invites the user to enter a referral code. GotReferralCodeCard
 * handles the click and the card's frame: a minimum height, rounded clipping and a thin white
 * border. It hands the inner layout to GotReferralCodeCardContent. That content is a
 * ConstraintLayout on a horizontal yellow gradient, holding a title, a chevron beside the title
 * and an illustration at the right edge. Neither function holds state; the caller supplies only
 * the click callback and an optional modifier.
 */
package com.norvoza.ui.home.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.norvoza.R
import com.norvoza.core.extensions.GradientDirection
import com.norvoza.core.extensions.talk360Gradient
import com.norvoza.ui.compose.components.Talk360AutoSizeText
import com.norvoza.ui.compose.components.Talk360Surface
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
import com.norvoza.ui.compose.theme.White
import com.norvoza.ui.compose.theme.Yellow20
import com.norvoza.ui.compose.theme.Yellow80
@Composable
fun GotReferralCodeCard(
    modifier: Modifier = Modifier,
    onGotReferralCodeCardClicked: () -> Unit
) {
    // Clip comes before the border and both use the same 8dp shape, so the gradient is cut to the
    // rounded outline the border traces. The caller's modifier is applied first, ahead of this
    // frame.
    Talk360Surface(
        onClick = onGotReferralCodeCardClicked,
        modifier = modifier
            .defaultMinSize(minHeight = 90.dp)
            .clip(RoundedCornerShape(8.dp))
            .border(width = 0.5.dp, color = White, shape = RoundedCornerShape(8.dp)),
        showRipple = true,
        content = { GotReferralCodeCardContent() }
    )
}

@Composable
internal fun GotReferralCodeCardContent() {
    // The gradient is applied before the padding, so it paints the full width, including the 12dp
    // side insets, while the children sit inside those insets.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .talk360Gradient(
                colors = listOf(Yellow80, Yellow20),
                gradientDirection = GradientDirection.HORIZONTAL
            )
            .padding(horizontal = 12.dp),
    ) {
        val (title, chevron, illustration) = createRefs()
        Talk360AutoSizeText(
            text = AnnotatedString(stringResource(R.string.referral_card_cta)),
            style = MaterialTheme.typography.h1.copy(
                color = Talk360SpaceBlue80,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start
            ),
            maxLines = 3,
            fontSize = 20.sp,
            modifier = Modifier
                .width(155.dp)
                .wrapContentHeight()
                .constrainAs(title) {
                    // Tying both top and bottom to the parent with 16dp margins centres the title
                    // vertically and keeps at least 16dp above and below it.
                    top.linkTo(parent.top, 16.dp)
                    bottom.linkTo(parent.bottom, 16.dp)
                    start.linkTo(parent.start)
                    width = Dimension.fillToConstraints
                }
                .padding(start = 4.dp),
        )
        Image(
            painter = painterResource(R.drawable.ic_chevron_right),
            contentDescription = null,
            modifier = Modifier.constrainAs(chevron) {
                // The chevron starts 8dp past the title's end and sits 8dp above the title's
                // bottom, so it follows the title wherever the text's height ends.
                bottom.linkTo(title.bottom, 8.dp)
                start.linkTo(title.end, 8.dp)
            },
        )
        Image(
            painter = painterResource(R.drawable.ic_home_got_referral_code),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(illustration) {
                    // Top and bottom links centre the illustration vertically; only its end is
                    // tied, so it stays against the card's right edge.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
                .padding(top = 2.dp, bottom = 2.dp),
        )
    }
}

@Preview
@Composable
private fun GotReferralCodeCardPreview() {
    Talk360Theme {
        // The trailing lambda fills the click callback, here with a no-op.
        GotReferralCodeCard {}
    }
}
