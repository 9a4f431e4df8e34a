/*
 * Draws a clickable home-screen card that invites the user to earn credits through referrals.
 * ReferralCard supplies the frame: a minimum height, clipped rounded corners, a border, a fill
 * colour and a ripple on click. It delegates the inner layout to ReferralCardContent, which puts
 * an icon at the start and a title with body text beside it. The preview renders the card inside
 * the app theme with a no-op click handler.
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360Surface
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.GreyButtonColor
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
@Composable
fun ReferralCard(
    modifier: Modifier = Modifier,
    onReferralClicked: () -> Unit
) {
    // Clip and border use the same 8dp rounded shape, so the content is cut to the outline the
    // border draws. The border is the same colour as the fill, so it blends into the background
    // rather than showing as a contrasting edge.
    Talk360Surface(
        modifier = modifier
            .defaultMinSize(minHeight = 157.dp)
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, GreyButtonColor, RoundedCornerShape(8.dp)),
        color = GreyButtonColor,
        onClick = onReferralClicked,
        showRipple = true
    ) {
        ReferralCardContent()
    }
}

@Composable
internal fun ReferralCardContent() {
   // Only the end edge gets padding (16dp), so the icon sits flush against the start, top and
   // bottom edges.
   ConstraintLayout(
       modifier = Modifier
           .fillMaxWidth()
           .padding(bottom = 0.dp, top = 0.dp, start = 0.dp, end = 16.dp)
    ) {
        val (text, icon) = createRefs()

        // Linking both top and bottom to the parent centres the icon vertically. A null
        // contentDescription marks it as decorative for accessibility services.
        Image(
            modifier = Modifier.constrainAs(icon) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
            },
            painter = painterResource(id = R.drawable.ic_home_referral_agent),
            contentDescription = null
        )

        // The text column spans from the icon's end to the parent's end. fillToConstraints sizes
        // its width to exactly that gap, so long strings wrap instead of overflowing.
        Column(modifier = Modifier.constrainAs(text) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(icon.end)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            Text(
                style = MaterialTheme.typography.h1.copy(
                    color = Talk360SpaceBlue80,
                    fontWeight = FontWeight.SemiBold
                ),
                text = stringResource(R.string.home_earn_credits_title),
                modifier = Modifier.wrapContentHeight(),
            )

            // This keeps an 8dp gap between the title and the body text.
            Spacer(modifier = Modifier.height(8.dp))

            Text(
                modifier = Modifier.wrapContentHeight(),
                style = MaterialTheme.typography.body1.copy(
                    color = Talk360SpaceBlue80,
                    fontWeight = FontWeight.Normal
                ),
                text = stringResource(R.string.home_earn_credits_body)
            )
        }
    }
}

@Preview(showBackground = true, showSystemUi = false, apiLevel = 28)
@Composable
private fun ReferralCardPreview() {
    Talk360Theme {
        // A no-op click is passed because the preview has nothing to navigate to.
        ReferralCard(onReferralClicked = {})
    }
}
